/*
 * Turns the categories response into a listener callback. A non-2xx status or null body, a 2xx
 * other than 200, a Gson parse error or a transport failure each call onError. A 200 body parsed
 * into AllCategoryInfo calls onSuccess. Every path first removes the pending timeout cancel from
 * the request's own handler.
 */
package com.bytedance.bdoligame.feed.net;

import android.os.Handler;

import app.core.base.log.AppLogger;
import com.bytedance.bdoligame.feed.model.AllCategoryInfo;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

final class CategoriesResponseCallback implements Callback<String> {
    final Handler handler;
    final FeedNetUtils.CategoriesListener listener;

    CategoriesResponseCallback(Handler handler, FeedNetUtils.CategoriesListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // The handler is created for this request alone, so clearing it removes only this call's
        // cancel task, and that task cannot fire after the response has arrived.
        handler.removeCallbacksAndMessages(null);
        if (!response.isSuccessful() || response.body() == null) {
            AppLogger.log(FeedNetUtils.LOG_TAG, "getCategories code: " + response.code());
            listener.onError(FeedApiConstants.serverErrorMessage);
            return;
        }

        // isSuccessful accepts any 2xx, so a code such as 204 reaches here. The body's message
        // field, or an empty string if it is absent, goes to onError; a body that is not JSON
        // falls back to the fixed server message.
        if (response.code() != FeedApiConstants.successCode) {
            try {
                JSONObject rootObject = new JSONObject(response.body());
                String message = rootObject.optString("message");
                AppLogger.log(FeedNetUtils.LOG_TAG, "getCategories code: " + response.code() + " message: " + message);
                listener.onError(message);
            } catch (Exception e) {
                AppLogger.log(FeedNetUtils.LOG_TAG, "getCategories Exception:" + e.toString());
                listener.onError(FeedApiConstants.serverErrorMessage);
            }
            return;
        }

        try {
            Gson gson = new Gson();
            AllCategoryInfo info = gson.fromJson(response.body(), AllCategoryInfo.class);
            listener.onSuccess(info);
        } catch (Exception e) {
            AppLogger.log(FeedNetUtils.LOG_TAG, "response convert to AllCategoryInfo error: " + e.toString());
            listener.onError(FeedApiConstants.serverErrorMessage);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        handler.removeCallbacksAndMessages(null);
        AppLogger.log(FeedNetUtils.LOG_TAG, "getCategories onFailure: " + throwable.toString());
        // The throwable's own message is passed on, and it may be null.
        listener.onError(throwable.getMessage());
    }

}
