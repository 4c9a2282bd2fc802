/*
 * Second login step: shows the show_phone extra and mirrors the characters typed into one EditText
 * into four TextView slots with matching underline views. Once four characters are present, or the
 * login button is pressed, doLogin hands the code and the real_phone extra to the account service
 * with LoginCallback. A CaptchaCountDownTimer, started in setListeners and restarted on each
 * resend, gates the resend button. Those helper classes read and write the package-private fields
 * here, so those fields are shared state. login_request and login_result events go out through
 * AppLogEvents.
 */
package com.bytedance.bdoligame.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import app.core.base.log.AppLogger;
import app.ui.lifecycle.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class InputCaptchaActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read by CaptchaCountDownTimer and LoginCallback for their log output.
	 */
	String TAG = "InputCaptchaActivity";

	private TextView captchaText1;

	private TextView captchaText2;

	private TextView captchaText3;

	private TextView captchaText4;

	private EditText captchaInput;

	private TextView mobileNumberText;

	/**
	 * Package-private: CaptchaCountDownTimer enables, disables and relabels it on each tick.
	 */
	TextView resendButton;

	private TextView editButton;

	/**
	 * Dimmed to 0.4 alpha until a full code is entered; doLogin disables it and LoginCallback
	 * re-enables it on failure.
	 */
	View loginButton;

	/**
	 * Must match the four slots put in captchaTexts and captchaLines, since onCaptchaTextChanged
	 * indexes both maps up to this count.
	 */
	int digitCount = 4;

	/**
	 * Keyed 1 to 4, not from 0, so every loop over these maps runs from 1 up to size().
	 */
	private HashMap<Integer, TextView> captchaTexts = new HashMap<>();

	private HashMap<Integer, View> captchaLines = new HashMap<>();

	private View captchaLine1;

	private View captchaLine2;

	private View captchaLine3;

	private View captchaLine4;

	private View allCaptchaView;

	/**
	 * loginContent and loginNowContent are swapped by doLogin and swapped back by LoginCallback
	 * when the attempt fails.
	 */
	TextView loginContent;

	TextView loginNowContent;

	/**
	 * Number passed to the account service for resend and login; showPhone is only displayed.
	 */
	String realPhone;

	private String showPhone;

	/**
	 * 61000 ms in 1000 ms steps, the extra second letting the first tick show 60. Created with the
	 * activity, so each start() restarts this same timer from the full length.
	 */
	CountDownTimer countDownTimer = new CaptchaCountDownTimer(this, 61000, 1000);

	/**
	 * One instance reused for every doLogin call.
	 */
	com.bytedance.sdk.account.f.b.a.a_2 loginCallback = new LoginCallback(this);

	private void initViews() {
		resendButton = findViewById(R.id.get_captcha_again);
		allCaptchaView = findViewById(R.id.all_captcha_view);
		mobileNumberText = findViewById(R.id.mobile_number);
		editButton = findViewById(R.id.edit);
		loginButton = findViewById(R.id.login);

		loginContent = findViewById(R.id.login_content);
		loginNowContent = findViewById(R.id.login_now_content);

		captchaInput = findViewById(R.id.captcha);
		captchaText1 = findViewById(R.id.captcha1);
		captchaText2 = findViewById(R.id.captcha2);
		captchaText3 = findViewById(R.id.captcha3);
		captchaText4 = findViewById(R.id.captcha4);
		captchaTexts.put(1, captchaText1);
		captchaTexts.put(2, captchaText2);
		captchaTexts.put(3, captchaText3);
		captchaTexts.put(4, captchaText4);

		captchaLine1 = findViewById(R.id.captcha1_line);
		captchaLine2 = findViewById(R.id.captcha2_line);
		captchaLine3 = findViewById(R.id.captcha3_line);
		captchaLine4 = findViewById(R.id.captcha4_line);
		captchaLines.put(1, captchaLine1);
		captchaLines.put(2, captchaLine2);
		captchaLines.put(3, captchaLine3);
		captchaLines.put(4, captchaLine4);

		// showPhone must already be read from the intent, which onCreate does before calling
		// initViews.
		mobileNumberText.setText(showPhone);

		loginButton.setAlpha(0.4f);
	}

	private void reportLoginRequest() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("login_type", 2);
			com.bytedance.mpaas.applog.AppLogEvents.sendEvent("login_request", jsonObject);
		} catch (Exception e) {
			AppLogger.log(TAG, "loginRequestEvent error " + e.toString());
		}
	}

	private void adjustCaptchaWidth() {
		if (getWindowManager() == null) {
			return;
		}
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		float textWidth = resendButton.getPaint().measureText(getString(R.string.sixty) + getString(R.string.get_captcha_time));
		// Each slot gets a quarter of the width left after the widest resend label and a 110 dp
		// margin. Example: a 1080 px screen, a 200 px label and 330 px of margin give (1080 - 200
		// - 330) / 4 = 137.5, cast to 137 px.
		float captchaWidth = (screenWidth - textWidth - UiUtils.dpToPx(this, 110f)) / 4f;
		for (int i = 1; i <= captchaTexts.size(); i++) {
			TextView captchaText = captchaTexts.get(i);
			View captchaLine = captchaLines.get(i);
			if (captchaText != null && captchaLine != null) {
				ViewGroup.LayoutParams params = captchaText.getLayoutParams();
				params.width = (int)captchaWidth;
				captchaText.setLayoutParams(params);

				params = captchaLine.getLayoutParams();
				params.width = (int)captchaWidth;
				captchaLine.setLayoutParams(params);
				// Underlines start disabled; onCaptchaTextChanged enables one per entered
				// character.
				captchaLine.setEnabled(false);
			}
		}
	}

	@Override public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.edit) {
			startActivity(new Intent(this, InputMobileActivity.class));
			finish();
		} else if (vId == R.id.all_captcha_view) {
			showSoftKeyboard();
		} else if (vId == R.id.get_captcha_again) {
			// Disabled before the timer restarts, so the same lockout as on entry applies until
			// CaptchaCountDownTimer re-enables it.
			resendButton.setEnabled(false);
			countDownTimer.start();
			com.bytedance.sdk.account.a.f_2 accountService = com.bytedance.sdk.account.c.d_2.a(LaunchApplication.getAppContext());
			CaptchaSendCodeCallback callback = new CaptchaSendCodeCallback(this);
			// Same arguments as the first send in InputMobileActivity and LatestMobileActivity,
			// with CaptchaSendCodeCallback receiving the result.
			accountService.a(realPhone, null, 24, callback);
		} else if (vId == R.id.login) {
			doLogin(captchaInput.getText().toString());
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onCreate", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_captcha_activity);
		UiUtils.setTransparentStatusBarWithLightIcons(getWindow());
		if (getIntent() != null) {
			showPhone = getIntent().getStringExtra("show_phone");
			realPhone = getIntent().getStringExtra("real_phone");
		}

		// Order matters: initViews fills the fields and maps that adjustCaptchaWidth sizes and
		// setListeners attaches to, and setListeners starts the countdown.
		initViews();
		adjustCaptchaWidth();
		setListeners();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onCreate", false);
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Stops ticks so the timer no longer writes to this activity's views once it is destroyed.
		countDownTimer.cancel();
		com.bytedance.bdturing.BdTuringManager.getInstance().dismiss();
	}

	private void doLogin(String code) {
		// Full alpha but disabled marks a request in flight; LoginCallback.a re-enables it and
		// restores the login_content label on failure.
		loginButton.setAlpha(1);
		loginButton.setEnabled(false);
		loginContent.setVisibility(View.GONE);
		loginNowContent.setVisibility(View.VISIBLE);
		com.bytedance.sdk.account.a.f_2 accountService = com.bytedance.sdk.account.c.d_2.a(LaunchApplication.getAppContext());
		accountService.a(realPhone, code, null, loginCallback);
		reportLoginRequest();
	}

	void setListeners() {
		// Focus and the always-visible soft input mode are set before any listener is attached;
		// the countdown starts here, once per onCreate.
		setupInputMode();
		captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
		editButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		allCaptchaView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		countDownTimer.start();
	}

	void setupInputMode() {
		captchaInput.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	void showSoftKeyboard() {
		captchaInput.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(captchaInput, 0);
	}

	/**
	 * Empty text clears every slot and shows the cursor. Otherwise character i goes into slot i
	 * with its underline enabled, and the slots after the text are cleared. Example: "37" fills
	 * slots 1 and 2, clears 3 and 4 and dims the login button; "3712" reaches digitCount and calls
	 * doLogin at once.
	 */
	void onCaptchaTextChanged(String s) {
		if (s.isEmpty()) {
			captchaInput.requestFocus();
			captchaInput.setCursorVisible(true);
			for (int i = 1; i <= captchaTexts.size(); i++) {
				TextView captchaText = captchaTexts.get(i);
				View captchaLine = captchaLines.get(i);
				if (captchaText != null && captchaLine != null) {
					captchaText.setText("");
					captchaLine.setEnabled(false);
				}
			}
		} else {
			captchaInput.setCursorVisible(false);
			for (int i = 1; i <= s.length(); i++) {
				captchaLines.get(i).setEnabled(true);
				captchaTexts.get(i).setText(s.substring(i - 1, i));
			}

			if (s.length() == digitCount) {
				doLogin(s);
			} else {
				loginButton.setAlpha(0.4f);
				loginButton.setEnabled(false);
				for (int i = s.length() + 1; i <= digitCount; i++) {
					captchaLines.get(i).setEnabled(false);
					captchaTexts.get(i).setText("");
				}
			}
		}
	}

	/**
	 * Called from LoginCallback: isSuccess 1 with the user id on success, 0 with the failure
	 * status and message otherwise; isNewUser is 1 or 0. Any JSON or send error is only logged.
	 */
	void reportLoginResult(int isSuccess, long userId, int isNewUser, int failStatus, String failMsg) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("login_type", 2);
			jsonObject.put("result_type", isSuccess);
			jsonObject.put("user_id", userId);
			jsonObject.put("user_type", isNewUser);
			jsonObject.put("fail_status", failStatus);
			jsonObject.put("fail_msg", failMsg);
			com.bytedance.mpaas.applog.AppLogEvents.sendEvent("login_result", jsonObject);
		} catch (Exception e) {
			AppLogger.log(TAG, "loginRequestEvent error " + e.toString());
		}
	}

	/**
	 * Each lifecycle override wraps its super call in ActivityAgent.onTrace start and end markers,
	 * except onWindowFocusChanged, which only marks the start.
	 */
	@Override public void onResume() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onResume", true);
		super.onResume();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onResume", false);
	}

	@Override public void onStart() {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onStart", false);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		ActivityAgent.onTrace("com.bytedance.bdoligame.account.ui.InputCaptchaActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}
}
