/*
 * Drives the resend button of InputCaptchaActivity during the captcha countdown, writing directly
 * into that activity's package-private fields.
 */
package com.bytedance.bdoligame.account.ui;

import android.os.CountDownTimer;
import android.util.Log;

import com.bytedance.bdoligame.account.R;

class CaptchaCountDownTimer extends CountDownTimer {
	final InputCaptchaActivity activity;

	CaptchaCountDownTimer(InputCaptchaActivity captchaActivity, long l, long l1) {
		super(l, l1);
		activity = captchaActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Log.e(activity.TAG, "" + millisUntilFinished);
		// Under one second the countdown is treated as done: it cancels itself and restores the
		// resend button, since onFinish does nothing.
		if (millisUntilFinished < 1000) {
			activity.countDownTimer.cancel();
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText(activity.getString(R.string.get_captcha_again));
			activity.resendButton.setTextColor(activity.getResources().getColor(R.color.text_color));
		} else {
			String goRightText = millisUntilFinished / 1000 + activity.getString(R.string.get_captcha_time);
			activity.resendButton.setText(goRightText);
			// With the activity's 61000 ms length, the first tick comes just under 61000, shows 60
			// and, being above 60000, disables and greys the button; later ticks only update the
			// number.
			if (millisUntilFinished > 60000) {
				activity.resendButton.setEnabled(false);
				activity.resendButton.setTextColor(activity.getResources().getColor(R.color.tips_color));
			}
		}
	}

	@Override
	public void onFinish() {
	}
}
