/*
 * Screen where a phone number is typed by hand. The clear button empties the input. The next
 * button, after an 11-character length check, switches its label to sending_code and hands the
 * number to the account service with an InputMobileCallback, while invalid input only shows a
 * toast. InputCaptchaActivity's edit button and LatestMobileActivity's use_other_mobile button
 * both open this screen and finish themselves.
 */
package com.bytedance.bdoligame.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import app.ui.lifecycle.BaseActivity;

public class InputMobileActivity extends BaseActivity implements View.OnClickListener {
	
	ImageView clearButton;
	
	private EditText mobileInput;
	
	View nextButton;
	
	TextView nextText;
	
	/**
	 * Package-private copy of the submitted number, set only after the length check passes.
	 */
	String phoneNumber;

	String TAG = "InputMobileActivity";
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_phone_number) {
			mobileInput.setText("");
		} else if (id == R.id.next) {
			if (isValidPhone(mobileInput.getText().toString())) {
				// Disabled before the request so a second tap cannot send again; nothing in this
				// class re-enables it.
				nextButton.setEnabled(false);
				nextText.setText(getString(R.string.sending_code));
				phoneNumber = mobileInput.getText().toString();
				com.bytedance.sdk.account.a.f_2 accountService = com.bytedance.sdk.account.c.d_2.a(LaunchApplication.getAppContext());
				InputMobileCallback callback = new InputMobileCallback(this);
				accountService.a(mobileInput.getText().toString(), null, 24, callback);
			} else {
				UiUtils.showIconToast(true, Toast.LENGTH_SHORT, getString(R.string.invalid_mobile_number));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_mobile_activity);
		UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
		bindViews();
		setListeners();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onCreate", false);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		com.bytedance.bdturing.BdTuringManager.getInstance().dismiss();
	}

	private boolean isValidPhone(String phoneNumber) {
		// Only the length is checked: null, or anything other than exactly 11 characters, is
		// rejected, and the characters themselves are not inspected.
		return phoneNumber != null && phoneNumber.length() == 11;
	}
	
	void setListeners() {
		// Needs bindViews to have run, as onCreate does, because these fields are null before it.
		nextButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		mobileInput.addTextChangedListener(new MobileTextWatcher(this));
	}
	
	void bindViews() {
		mobileInput = findViewById(R.id.mobile_number);
		clearButton = findViewById(R.id.clear_phone_number);
		nextButton = findViewById(R.id.next);
		nextText = findViewById(R.id.next_content);
		
		// Clear button hidden and next dimmed to 0.39 at start; later edits reach the
		// MobileTextWatcher attached in setListeners.
		clearButton.setVisibility(View.GONE);
		nextButton.setAlpha(0.39f);
	}

	@Override
	public void onResume() {
		// The lifecycle overrides only wrap their super calls in ActivityAgent.onTrace markers.
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onResume", false);
	}

	@Override
	public void onStart() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onStart", false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputMobileActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
