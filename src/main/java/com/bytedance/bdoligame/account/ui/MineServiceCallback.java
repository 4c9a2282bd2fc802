package com.bytedance.bdoligame.account.ui;

import com.bytedance.mpaas.mine.IMineService;
import com.bytedance.router.i_2;
import com.bytedance.router.j_2;

class MineServiceCallback implements IMineService.GenresCallback {
	final LoginCallback owner;

	MineServiceCallback(LoginCallback loginCallback) {
		owner = loginCallback;
	}

	/**
	 * Either way the captcha screen is finished, so returning does not land on it again.
	 */
	@Override public void onResult(boolean selected) {
		if (selected) {
			j_2.a(owner.activity, "//app/main").b();
		} else {
			j_2.a(owner.activity, "//mine/gameInterest").b();
		}
		owner.activity.finish();
	}

	@Override public void onError(int code) {
		i_2 builder = j_2.a(owner.activity, "//mine/gameInterest");
		builder.a("error_type", code);
		builder.b();
		owner.activity.finish();
	}
}
