/*
 * Brings up the IM stack once, in order: IMClient init with the built options, then the
 * ImClientBridge, then the WebSocket listener, then user setup through IMStateCenter. The static
 * initialized flag guards repeat calls, and ImServiceImpl.toLoginOut clears it.
 */
package com.bytedance.mpaas.im;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.HandlerThread;

import com.bytedance.im.core.bridge.ClientOptions;
import com.bytedance.im.core.bridge.IMClient;

import java.util.concurrent.Executors;

public class ImInitializer {
    public static boolean initialized = false;

    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    public static void init(Application application) {
        if (initialized) {
            return;
        }
        // The flag is set before any setup, so a later call returns early even if this one throws.
        initialized = true;

        ClientOptions config = new ClientOptions();
        config.httpBaseUrl = ImConfig.getHttpBaseUrl();
        config.readTimeout = 0;
        config.connectTimeout = 0;
        config.debugMode = false;
        config.mode = 2;
        config.userAgent = "";

        config.threadPriority = 1;
        config.priorities = new int[]{0};
        config.autoReconnect = true;

        config.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new ImThreadFactory());
        HandlerThread thread = new HandlerThread("replace-fts-looper");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // running.
        thread.start();
        config.looper = thread.getLooper();
        IMClient.getInstance().init(application, config);
        IMClient.getInstance().setBridge(new ImClientBridge());
        com.bytedance.im.sugar.wsclient.b_2.b().a(application, new ImWsChannelListener());
        IMStateCenter.initUser();
    }
}
