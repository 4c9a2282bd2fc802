package com.bytedance.bdoligame.mine.net;

import android.util.Log;

import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.retrofit2.G;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e_2;

import f.f.a.q;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of rewards and stores the single shared paging offset.
 */
final class RewardsCallback implements e_2<String> {
    final ListCallback callback;

    RewardsCallback(ListCallback listener) {
        callback = listener;
    }

    @Override
    public void a(b_2<String> call, G<String> raw) {
        if (raw.d() && raw.a() != null) {
            if (raw.e().e() == 200) {
                try {
                    JSONObject jObj = new JSONObject(raw.a()).optJSONObject("data");

                    if (jObj != null && jObj.length() > 0) {
                        // The offset is overwritten before parsing, and -1 marks the last page.
                        RewardsFetcher.offset = jObj.optInt("offset");
                        boolean isEnd = RewardsFetcher.offset == -1;
                        q gson = new q();
                        List<MessageItem> rewardList = gson.a(jObj.optString("rewards"), new RewardListTypeToken(this).b());
                        if (!rewardList.isEmpty()) {
                            callback.onResult(isEnd, rewardList);
                        } else {
                            // An empty page is reported as null, not as an empty list.
                            callback.onResult(isEnd, null);
                        }

                    } else {
                        callback.onResult(true, null);
                    }
                } catch (JSONException e) {
                    callback.onError("请求错误");
                    Log.e("fetchFeed Exception:", e.toString());
                }
            } else {
                try {
                    String errMsg = new JSONObject(raw.a()).optString("message");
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
    public void a(b_2<String> call, Throwable throwable) {
        callback.onError(throwable.getMessage());
    }

}
