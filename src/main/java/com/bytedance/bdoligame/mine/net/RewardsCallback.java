/*
 * Parses a rewards page and reports it through ListCallback, in the same way as the
 * research-records handling but with a single cursor. On HTTP 200 with non-empty data, the offset
 * is stored in RewardsFetcher.offset, -1 marks the last page, and the rewards array is parsed into
 * message items. Other replies give onError with the server message, the throwable message or a
 * fixed error string.
 */
package com.bytedance.bdoligame.mine.net;

import android.util.Log;

import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardsCallback implements Callback<String> {
    final ListCallback callback;

    RewardsCallback(ListCallback listener) {
        callback = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> raw) {
        // Only 200 is parsed; other 2xx codes read the message field instead.
        if (raw.isSuccessful() && raw.body() != null) {
            if (raw.code() == 200) {
                try {
                    JSONObject jObj = new JSONObject(raw.body()).optJSONObject("data");

                    if (jObj != null && jObj.length() > 0) {
                        // Stored before parsing, so later load-more requests use this offset even
                        // if the rewards array fails to parse.
                        RewardsFetcher.offset = jObj.optInt("offset");
                        boolean isEnd = RewardsFetcher.offset == -1;
                        Gson gson = new Gson();
                        List<MessageItem> rewardList = gson.fromJson(jObj.optString("rewards"), new RewardListTypeToken(this).getType());
                        if (rewardList != null && !rewardList.isEmpty()) {
                            callback.onResult(isEnd, rewardList);
                        } else {
                            // An empty or absent rewards array passes null.
                            callback.onResult(isEnd, null);
                        }

                    } else {
                        // Missing data counts as the end and leaves the stored offset as it was.
                        callback.onResult(true, null);
                    }
                } catch (JSONException | JsonParseException e) {
                    callback.onError("请求错误");
                    // The listener is told about the parse failure before it is written to the
                    // Android log.
                    Log.e("fetchFeed Exception:", e.toString());
                }
            } else {
                try {
                    String errMsg = new JSONObject(raw.body()).optString("message");
                    callback.onError(errMsg);
                } catch (Exception e) {
                    callback.onError("请求错误");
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
