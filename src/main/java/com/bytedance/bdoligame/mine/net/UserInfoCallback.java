/*
 * Parses the user-info reply into a ResearchSummary and delivers it once through ListCallback,
 * with isEnd true. Only HTTP 200 is parsed; other 2xx codes report the server's message field, and
 * transport failures report the throwable's message.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback implements Callback<String> {
    final ListCallback callback;

    UserInfoCallback(ListCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Non-2xx replies and empty bodies get the fixed error string.
        if (response.isSuccessful() && response.body() != null) {
            if (response.code() == 200) {
                try {
                    JSONObject jObj = new JSONObject(response.body());
                    // The data field is read back as a string and parsed again by Gson; if it is
                    // absent, optString yields an empty string, which Gson turns into a null
                    // summary that is still delivered as a result.
                    ResearchSummary summary = new Gson().fromJson(jObj.optString("data"), ResearchSummary.class);
                    callback.onResult(true, summary);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // optString gives an empty message when the field is missing.
                    String errMsg = new JSONObject(response.body()).optString("message");
                    callback.onError(errMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            callback.onError("请求错误");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        callback.onError(throwable.getMessage());
    }
}
