package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.ResearchSummary;
import com.bytedance.retrofit2.G;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e_2;

import f.f.a.q;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the my-tab user info response into a ResearchSummary; the result flag passed on success is
 * always true.
 */
final class UserInfoCallback implements e_2<String> {
    final ListCallback callback;

    UserInfoCallback(ListCallback listener) {
        this.callback = listener;
    }

    @Override
    public void a(b_2<String> call, G<String> response) {
        // A successful response with a null body falls into the generic error branch below.
        if (response.d() && response.a() != null) {
            // Only status 200 parses the "data" field; any other status reports the server's
            // "message" field instead.
            if (response.e().e() == 200) {
                try {
                    JSONObject jObj = new JSONObject(response.a());
                    ResearchSummary summary = new q().a(jObj.optString("data"), ResearchSummary.class);
                    callback.onResult(true, summary);
                } catch (JSONException e) {
                    // On a parse failure no callback is invoked, so the caller never hears back.
                    e.printStackTrace();
                }
            } else {
                try {
                    String errMsg = new JSONObject(response.a()).optString("message");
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
    public void a(b_2<String> call, Throwable throwable) {
        callback.onError(throwable.getMessage());
    }
}
