/*
 * Builds one ISdk for the app id from AppInfoProvider and seeds it with the device id and install
 * id read from IBdtrackerService. It then passes DeviceRegisterManager.setAppContext a
 * SdkParamsListener that holds the same sdk, whose onDeviceRegistrationInfoChanged pushes any
 * newer pair into it. The tag field is shared with that listener so both log under one name.
 */
package com.bytedance.bdoligame.account.security;

import android.content.Context;

import app.core.base.log.AppLogger;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.sys.ces.out.ISdk;
import com.ss.sys.ces.out.StcSDKFactory;
import lib.account.sdk.api.security.SecurityHandler;

/// 初始化 ISdk 的 did 和 iid，并在设备注册信息变化时更新
public class AccountSecurityInitializer implements SecurityHandler {
	/**
	 * Package-private so SdkParamsListener can log under the same tag.
	 */
	String tag = "AccountSecImpl";

	@Override public boolean init(Context context) {
		IBdtrackerService applogService = ServiceManager.getService(IBdtrackerService.class);
		AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
		// Long.parseLong throws NumberFormatException if getAid is not a decimal number, so init
		// fails before any params are set.
		ISdk sdk = StcSDKFactory.getSDK(context, Long.parseLong(appInfoProvider.getAid()), 0);
			String did = applogService.getDeviceId();
			String iid = applogService.getInstallId();
			sdk.setParams(did, iid);
			AppLogger.log(tag, "ISdk首次初始化：did" + did + " iid" + iid);
			DeviceRegisterManager.setAppContext(new SdkParamsListener(this, sdk));
		// Returns true on every path that reaches here; failures surface only as exceptions.
		return true;
	}
}
