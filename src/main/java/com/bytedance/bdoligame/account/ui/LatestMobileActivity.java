/*
 * Screen for reusing the phone number passed in the real_phone extra. It shows that number masked
 * and, on confirm, hands it to the account service with a LatestMobileCallback, just as
 * InputMobileActivity's next button does. use_other_mobile replaces this screen with
 * InputMobileActivity. Opening the screen sends a login_window event, as NewMobileLoginActivity
 * does.
 */
package com.bytedance.bdoligame.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import app.ui.lifecycle.BaseActivity;

public class LatestMobileActivity extends BaseActivity implements View.OnClickListener {
	
	View confirmButton;
	
	TextView confirmText;
	
	String realPhone;

	String TAG = "LatestMobileActivity";
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.use_other_mobile) {
			startActivity(new Intent(this, InputMobileActivity.class));
			finish();
		} else if (id == R.id.confirm) {
			// Disabled and relabelled to sending_code before the request; this class never
			// re-enables it.
			confirmButton.setEnabled(false);
			confirmText.setText(getString(R.string.sending_code));
			com.bytedance.sdk.account.a.f_2 accountService = com.bytedance.sdk.account.c.d_2.a(LaunchApplication.getAppContext());
			LatestMobileCallback callback = new LatestMobileCallback(this);
			// realPhone is null if the intent lacked the extra, and is passed on as it is.
			accountService.a(this.realPhone, null, 24, callback);
		}
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest_mobile_activity);
		UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
		if (getIntent() != null) {
			realPhone = getIntent().getStringExtra("real_phone");
		}
		// setupViews reads realPhone, so the extra must be read first.
		setupViews();

		com.bytedance.mpaas.applog.AppLogEvents.sendEvent("login_window", null);
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onCreate", false);
	}
	
	@Override protected void onDestroy() {
		super.onDestroy();
		com.bytedance.bdturing.BdTuringManager.getInstance().dismiss();
	}
	
	void setupViews() {
		TextView maskMobileNumber = findViewById(R.id.latest_mobile_number);
		confirmButton = findViewById(R.id.confirm);
		confirmText = findViewById(R.id.confirm_content);
		View useOtherMobileButton = findViewById(R.id.use_other_mobile);

		maskMobileNumber.setText(maskPhone(realPhone));
		confirmButton.setOnClickListener(this);
		useOtherMobileButton.setOnClickListener(this);
	}
	
	/**
	 * Keeps the first four and last four characters of an 11-character number and puts the
	 * hide_code string in place of characters 4 to 6. Example: 12345678901 becomes 1234,
	 * hide_code, 8901. Null or any other length returns null, which leaves the label empty.
	 */
	final String maskPhone(String phone) {
		if (phone == null || phone.length() != 11) {
			return null;
		}
		return phone.substring(0, 4) + getString(R.string.hide_code) + phone.substring(7, 11);
	}

	@Override public void onResume() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onResume", false);
	}

	@Override public void onStart() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onStart", false);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.LatestMobileActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
