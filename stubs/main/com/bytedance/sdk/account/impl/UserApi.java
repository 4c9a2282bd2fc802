// Stand-in for the account SDK's user API: updates the signed-in user's profile and uploads an
// avatar image through the app's network (AccountHttp); an accepted update is kept in
// AccountDelegate. Callbacks run on the main thread.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.a.a.d_2;
import com.bytedance.sdk.account.d.c_2;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserApi implements c_2 {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final String UPDATE = "/passport/user/info/update/";
    private static final String UPLOAD = "/passport/user/upload_avatar/";

    private final Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    @Override
    public void a(final Map<String, String> fields, final Map<String, String> extra,
                  final com.bytedance.sdk.account.d.a.a.a_2 callback) {
        new Thread(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            if (extra != null) {
                form.putAll(extra);
            }
            form.putAll(fields);
            com.bytedance.sdk.account.d.a.a.c_2 response = new com.bytedance.sdk.account.d.a.a.c_2();
            try {
                JSONObject reply = AccountHttp.post(UPDATE, form);
                if (read(reply, response)) {
                    AccountDelegate.getInstance(context).saveUser(reply.optJSONObject("data"), null);
                    response.i = reply.optJSONObject("data");
                }
            } catch (Exception e) {
                response.d = AccountHttp.errorCode(UPDATE, e);
                response.f = e.toString();
            }
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (response.c) {
                    callback.f(response);
                } else {
                    callback.a(response, response.d);
                }
            });
        }, "account-update-user").start();
    }

    @Override
    public void a(final String imagePath, final com.bytedance.sdk.account.d.a.b.a_2 callback) {
        new Thread(() -> {
            com.bytedance.sdk.account.d.a.b.c_2 response = new com.bytedance.sdk.account.d.a.b.c_2();
            try {
                JSONObject reply = AccountHttp.postFile(UPLOAD, new LinkedHashMap<>(), "avatar", imagePath);
                if (read(reply, response)) {
                    response.i = reply.optJSONObject("data").optString("url", null);
                }
            } catch (Exception e) {
                response.d = AccountHttp.errorCode(UPLOAD, e);
                response.f = e.toString();
            }
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (response.c) {
                    callback.f(response);
                } else {
                    callback.a(response, response.d);
                }
            });
        }, "account-upload-avatar").start();
    }

    /** Fills the outcome from a reply; true when the host accepted the call and sent data. */
    private static boolean read(JSONObject reply, d_2<?> response) {
        JSONObject data = reply.optJSONObject("data");
        if ("success".equals(reply.optString("message")) && data != null) {
            response.c = true;
            return true;
        }
        response.d = data != null ? data.optInt("error_code", -1) : -1;
        response.e = data != null ? data.optString("description", null) : null;
        response.f = reply.toString();
        return false;
    }
}
