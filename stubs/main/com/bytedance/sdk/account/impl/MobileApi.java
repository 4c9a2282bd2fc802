// Stand-in for the account SDK's mobile API: sends the SMS code and signs in with it through the
// app's network (AccountHttp), keeps the user in AccountDelegate and saves the login record
// through AccountSaver. Callbacks run on the main thread. When the account host asks for a captcha
// (CAPTCHA_REQUIRED), the host's verifier (AccountSdk.getVerifier) checks the user and the sign-in
// is sent again; a failed or cancelled check ends with the host's answer.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.a.f_2;
import com.bytedance.sdk.account.api.call.ApiResponse;
import com.bytedance.sdk.account.mobile.callback.base.SendCodeCallback;
import com.bytedance.sdk.account.mobile.model.SendCodeResult;
import com.bytedance.sdk.account.response.UserResponse;
import com.bytedance.sdk.account.save.AccountSaver;

import lib.account.sdk.api.AccountSdk;
import lib.account.sdk.api.verify.Verifier;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MobileApi implements f_2 {
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** The account host's error code for a sign-in that needs a captcha first. */
    public static final int CAPTCHA_REQUIRED = 1105;

    private final Context context;

    public MobileApi(Context context) {
        this.context = context;
    }

    @Override
    public void a(final String mobile, final String captcha, final int scenario, final SendCodeCallback callback) {
        new Thread(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("mobile", mobile);
            form.put("captcha", captcha);
            form.put("type", String.valueOf(scenario));
            ApiResponse<SendCodeResult> response;
            try {
                JSONObject reply = AccountHttp.post("/passport/mobile/send_code/v1/", form);
                JSONObject data = reply.optJSONObject("data");
                if ("success".equals(reply.optString("message"))) {
                    response = new ApiResponse<>(true, 0, null, null,
                            new SendCodeResult(mobile, data != null ? data.optInt("retry_time", 60) : 60));
                } else {
                    response = new ApiResponse<>(false, data != null ? data.optInt("error_code") : -1,
                            data != null ? data.optString("description", null) : null, reply.toString(), null);
                }
            } catch (Exception e) {
                response = new ApiResponse<>(false, AccountHttp.errorCode("/passport/mobile/send_code/v1/", e),
                        null, e.toString(), null);
            }
            final ApiResponse<SendCodeResult> result = response;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result.success) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result, result.error);
                }
            });
        }, "account-send-code").start();
    }

    @Override
    public void a(final String mobile, final String code, final String captcha,
                  final com.bytedance.sdk.account.f.b.a.a_2 callback) {
        new Thread(() -> {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("mobile", mobile);
            form.put("code", code);
            form.put("captcha", captcha);
            com.bytedance.sdk.account.a.a.d_2<com.bytedance.sdk.account.f.a.d_2> response =
                    new com.bytedance.sdk.account.a.a.d_2<>();
            try {
                JSONObject reply = AccountHttp.post("/passport/mobile/sms_login/", form);
                JSONObject data = reply.optJSONObject("data");
                if ("success".equals(reply.optString("message")) && data != null) {
                    AccountDelegate.getInstance(context).saveUser(data, mobile);
                    com.bytedance.sdk.account.f.a.d_2 result = new com.bytedance.sdk.account.f.a.d_2();
                    result.q = new com.bytedance.sdk.account.f.a.d_2.User();
                    result.q.a = data.optLong("user_id");
                    result.q.e = data.optInt("new_user") == 1 || data.optBoolean("new_user");
                    response.c = true;
                    response.i = result;
                    saveRecord(mobile, data);
                } else {
                    response.d = data != null ? data.optInt("error_code", -1) : -1;
                    response.e = data != null ? data.optString("description", null) : null;
                    response.f = reply.toString();
                }
            } catch (Exception e) {
                response.d = AccountHttp.errorCode("/passport/mobile/sms_login/", e);
                response.f = e.toString();
            }
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                Verifier verifier = AccountSdk.getVerifier();
                if (response.c) {
                    callback.f(response);
                } else if (response.d == CAPTCHA_REQUIRED && verifier != null) {
                    verifier.verify(response.d, new Verifier.Callback() {
                        @Override
                        public void onSuccess(int verifyCode, String ticket, String extra) {
                            a(mobile, code, ticket, callback);
                        }

                        @Override
                        public void onFail(int verifyCode) {
                            callback.a(response, response.d);
                        }
                    });
                } else {
                    callback.a(response, response.d);
                }
            });
        }, "account-sms-login").start();
    }

    /** Saves the number as the latest mobile login (type 1), so the next sign-in can offer it. */
    private void saveRecord(String mobile, JSONObject data) {
        AccountSaver.setPending(1, mobile);
        AccountSaver.saveRecord(AccountSaver.buildRecord(new UserResponse(data, mobile)), null);
    }
}
