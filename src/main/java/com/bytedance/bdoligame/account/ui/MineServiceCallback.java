/*
 * Picks the next screen after a login where response.i.q.e was false, from the IMineService genre
 * check. It opens the main route if genres were already selected, the gameInterest route
 * otherwise, and gameInterest with the code as error_type on error. Every path finishes
 * InputCaptchaActivity.
 */
package com.bytedance.bdoligame.account.ui;

import com.bytedance.mpaas.mine.IMineService;
import com.bytedance.router.RouteBuilder;
import com.bytedance.router.SmartRouter;

class MineServiceCallback implements IMineService.GenresCallback {
	final LoginCallback owner;

	MineServiceCallback(LoginCallback loginCallback) {
		owner = loginCallback;
	}

	@Override public void onResult(boolean selected) {
		if (selected) {
			SmartRouter.buildRoute(owner.activity, "//app/main").open();
		} else {
			SmartRouter.buildRoute(owner.activity, "//mine/gameInterest").open();
		}
		owner.activity.finish();
	}

	@Override public void onError(int code) {
		RouteBuilder builder = SmartRouter.buildRoute(owner.activity, "//mine/gameInterest");
		builder.withIntParam("error_type", code);
		builder.open();
		owner.activity.finish();
	}
}
