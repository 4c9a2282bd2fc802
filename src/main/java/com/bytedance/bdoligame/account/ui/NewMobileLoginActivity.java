/*
 * Shows the new_mobile_login_activity layout, applies
 * UiUtils.setTransparentStatusBarWithLightIcons and gives the jump_to_login view a
 * NewMobileLoginClickListener. A login_window event is sent on creation, as in
 * LatestMobileActivity. The lifecycle overrides add only ActivityAgent.onTrace markers, start and
 * end around onCreate, onStart and onResume, and a start marker before onWindowFocusChanged's
 * super call.
 */
package com.bytedance.bdoligame.account.ui;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import app.ui.lifecycle.BaseActivity;

public class NewMobileLoginActivity extends BaseActivity {
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_mobile_login_activity);
		UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
		findViewById(R.id.jump_to_login).setOnClickListener(new NewMobileLoginClickListener(this));

		// No parameters go with the event, null being passed in place of a JSON object; it is sent
		// once per onCreate, after the click listener is set.
		com.bytedance.mpaas.applog.AppLogEvents.sendEvent("login_window", null);
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onCreate", false);
	}

	@Override public void onResume() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onResume", false);
	}

	@Override public void onStart() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onStart", false);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.NewMobileLoginActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
