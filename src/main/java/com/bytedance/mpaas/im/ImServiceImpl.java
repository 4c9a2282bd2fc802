/*
 * Implements IImService by handing connection calls to IMStateCenter and the wsclient singleton,
 * and login and logout to IMClient and ImInitializer.
 */
package com.bytedance.mpaas.im;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.mpaas.app.LaunchApplication;

public class ImServiceImpl implements IImService {
    @Override
    public void connectWS() {
        IMStateCenter.connectWebSocket();
    }

    @Override
    public void disConnectWS() {
        com.bytedance.im.sugar.wsclient.b_2.b().a();
    }

    @Override
    public boolean isConnecting() {
        return com.bytedance.im.sugar.wsclient.b_2.b().c();
    }

    @Override
    public void toLogin() {
        if (!IMClient.getInstance().isLoggedIn()) {
            ImInitializer.init(LaunchApplication.application);
        }
    }

    @Override
    public void toLoginOut() {
        IMClient.getInstance().logout();
        disConnectWS();
        // Clearing the flag lets the next toLogin run ImInitializer.init fully again instead of
        // returning early.
        ImInitializer.initialized = false;
    }
}
