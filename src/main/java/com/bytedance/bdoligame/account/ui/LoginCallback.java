/*
 * Handles both outcomes of the request made in InputCaptchaActivity.doLogin. f clears web cookies,
 * calls IImService.toLogin, reports a successful login_result and then branches on response.i.q.e.
 * When that is true it saves the phone and opens the userInterest route; otherwise
 * MineServiceCallback picks the next screen. a shows an error toast, reports the failure and
 * restores the activity's login controls.
 */
package com.bytedance.bdoligame.account.ui;

import com.bytedance.news.common.service.manager.ServiceManager;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bytedance.bdoligame.account.R;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.mpaas.im.IImService;
import com.bytedance.mpaas.mine.IMineService;
import com.bytedance.router.SmartRouter;
import app.core.base.log.AppLogger;

class LoginCallback extends com.bytedance.sdk.account.f.b.a.a_2 {
	final InputCaptchaActivity activity;

	LoginCallback(InputCaptchaActivity inputCaptchaActivity) {
		activity = inputCaptchaActivity;
	}

	public void f(com.bytedance.sdk.account.a.a.d_2<com.bytedance.sdk.account.f.a.d_2> response) {
		com.bytedance.bytewebview.CookieCleaner.getInstance().clearCookies();

		IImService im = ServiceManager.getService(IImService.class);
		if (im != null) {
			im.toLogin();
		} else {
			AppLogger.log(activity.TAG, "IImService is null");
		}
		com.bytedance.sdk.account.c.d_2.d(activity).refresh("polling");
		// result_type 1 and the user id from response.i.q.a; user_type is 1 when response.i.q.e is
		// true, else 0.
		activity.reportLoginResult(1, response.i.q.a, response.i.q.e ? 1 : 0, 0, "");


		IMineService mineService = ServiceManager.getService(IMineService.class);
		if (response.i.q.e) {
			mineService.setMobilePhone(activity.realPhone);
			Intent intent = SmartRouter.buildRoute(activity, "//mine/userInterest").buildIntent();
			// The activity finishes only if the route built an intent; otherwise it stays open.
			if (intent != null) {
				intent.putExtra("source", 0);
				intent.putExtra("nextScheme", "//app/main");
				activity.startActivity(intent);
				activity.finish();
			}
		} else if (mineService != null) {
			// When mineService is null, nothing more happens and the activity stays open.
			mineService.hasSelectGameGenres(new MineServiceCallback(this));
		}
	}

	public void a(com.bytedance.sdk.account.a.a.d_2<com.bytedance.sdk.account.f.a.d_2> response, int i) {
		// Shows response.e when it is present, else the not_network_error string.
		String error = response.e;
		if (error != null) {
			UiUtils.showIconToast(true, Toast.LENGTH_SHORT, error);
		} else {
			UiUtils.showIconToast(true, Toast.LENGTH_SHORT, activity.getString(R.string.not_network_error));
		}
		AppLogger.log(activity.TAG, "login error" + response.f);

		activity.reportLoginResult(0, 0, 0, response.d, response.f);

		// Undoes doLogin's disabled button and swapped labels so the user can retry; the alpha
		// stays at 1.
		activity.loginButton.setEnabled(true);
		activity.loginContent.setVisibility(View.VISIBLE);
		activity.loginNowContent.setVisibility(View.GONE);
	}
}
