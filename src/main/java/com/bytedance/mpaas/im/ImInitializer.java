package com.bytedance.mpaas.im;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.HandlerThread;

import com.bytedance.im.core.a.f_2;
import com.bytedance.im.core.a.i_2;

import java.util.concurrent.Executors;

public class ImInitializer {
    public static boolean initialized = false;

    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    public static void init(Application application) {
        if (initialized) {
            return;
        }
        // Set before setup starts, so an exception later in this method still blocks any retry.
        initialized = true;

        i_2 config = new i_2();
        config.g = ImConfig.getHttpBaseUrl();
        config.k = 0;
        config.j = 0;
        config.a = false;
        config.b = 2;
        config.z = "";

        config.u = 1;
        config.q = new int[]{0};
        config.x = true;

        // The pool has one thread per available processor, e.g. 8 threads on an 8-core device.
        config.I = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), new ImThreadFactory());
        // This thread is started and never quit, so its looper stays alive for the whole process.
        HandlerThread thread = new HandlerThread("replace-fts-looper");
        thread.start();
        config.J = thread.getLooper();
        // Config must be applied before the client bridge and the WebSocket listener are attached.
        f_2.g().a(application, config);
        f_2.g().a(new ImClientBridge());
        com.bytedance.im.sugar.wsclient.b_2.b().a(application, new ImWsChannelListener());
        IMStateCenter.initUser();
    }
}
