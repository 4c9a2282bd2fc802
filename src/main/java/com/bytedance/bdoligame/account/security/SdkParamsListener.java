/*
 * Forwards each device registration change to the ISdk built in AccountSecurityInitializer.init
 * and logs it under that initializer's tag; the other two callbacks do nothing.
 */
package com.bytedance.bdoligame.account.security;

import app.core.base.log.AppLogger;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.sys.ces.out.ISdk;

class SdkParamsListener implements DeviceRegisterManager.DeviceRegistrationListener {
	final ISdk sdk;

	final AccountSecurityInitializer owner;

	SdkParamsListener(AccountSecurityInitializer initializer, ISdk iSdk) {
		owner = initializer;
		sdk = iSdk;
	}

	/**
	 * s and s1 go to setParams in the same did, iid order that init uses.
	 */
	@Override public void onDeviceRegistrationInfoChanged(String s, String s1) {
		sdk.setParams(s, s1);
		AppLogger.log(owner.tag, "ISdk监听回调初始化：did" + s + " iid" + s1);
	}

	@Override public void onRemoteConfigUpdate(boolean b, boolean b1) {}

	@Override public void onDidLoadLocally(boolean b) {}
}
