// Stand-in for Huawei's HMS agent (HMS is a service of the phone; there is none here). It answers
// through the handlers it is given, on the main thread, the way the phone's HMS Core would: connect
// succeeds when HMS Core (com.huawei.hwid) is installed and new enough, and a token request on a
// connected agent is taken and makes a token for this install, which it logs ("getToken = ...").
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import java.util.UUID;

import sdk.hms.HmsVersionChecker;

public final class HMSAgent {
    /** The agent was not initialised. */
    public static final int NO_INIT = -1000;
    /** HMS Core is not installed; the user can install it. */
    public static final int HMS_MISSING = -1001;
    /** HMS Core is too old; the user can update it. */
    public static final int HMS_TOO_OLD = -1007;
    /** A push call was made before a successful connect. */
    public static final int NOT_CONNECTED = -1005;

    private static final String TAG = "HMSAgent";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile Application application;
    private static volatile boolean connected;

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        int code;
        if (application == null) {
            code = NO_INIT;
        } else if (!installed(application)) {
            code = HMS_MISSING;
        } else if (!HmsVersionChecker.isVersionSupported(application)) {
            code = HMS_TOO_OLD;
        } else {
            code = 0;
        }
        connected = code == 0;
        mainHandler.post(() -> handler.onConnect(code));
    }

    private static boolean installed(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HmsVersionChecker.HMS_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** HMS push. */
    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            int code = connected ? 0 : NOT_CONNECTED;
            mainHandler.post(() -> {
                handler.onResult(code);
                if (code == 0) {
                    // The token here is a random value made on this device, kept in preferences
                    // and only logged, unlike HMS push, which hands a server-issued token to the
                    // app's push receiver.
                    Log.i(TAG, "getToken = " + token(application));
                }
            });
        }

        private static String token(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("hms_agent", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
