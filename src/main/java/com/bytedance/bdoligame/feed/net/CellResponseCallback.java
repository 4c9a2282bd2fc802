/*
 * Parses the researches response for one category into FeedItems. Before the list is read, the
 * data object's offset and extra are stored in the FeedNetUtils caches under the category id, and
 * the next load-more request sends them back. A missing or empty data object or researches array
 * yields onSuccess(null). Non-200 codes, JSON errors and transport failures yield onError with one
 * of the fixed FeedApiConstants messages.
 */
package com.bytedance.bdoligame.feed.net;

import android.os.Handler;

import app.core.base.log.AppLogger;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CellResponseCallback implements Callback<String> {
    final Handler handler;
    final String categoryId;
    final FeedNetUtils.CellListener listener;

    CellResponseCallback(Handler handler, String categoryId, FeedNetUtils.CellListener listener) {
        this.handler = handler;
        this.categoryId = categoryId;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Drops this request's pending timeout cancel before any listener call.
        handler.removeCallbacksAndMessages(null);
        if (!response.isSuccessful() || response.body() == null) {
            AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell code: " + response.code());
            listener.onError(FeedApiConstants.serverErrorMessage);
            return;
        }

        // Unlike the categories callback, a 2xx other than 200 ignores the body and reports the
        // fixed server message.
        if (response.code() != FeedApiConstants.successCode) {
            AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell code: " + response.code());
            listener.onError(FeedApiConstants.serverErrorMessage);
            return;
        }

        JSONObject rootObject = null;
        try {
            rootObject = new JSONObject(response.body());
            JSONObject dataObject = rootObject.optJSONObject("data");
            // The caches are not touched on this path, so a following load-more reuses whatever
            // offset and extra were cached before.
            if (null == dataObject || dataObject.length() <= 0) {
                listener.onSuccess((List<FeedItem>) null);
                AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell : 数据为空");
                return;
            }
            // The offset and extra are stored even when researches turns out empty. optInt gives 0
            // for a missing offset, and optString gives an empty string for a missing extra. A
            // stored -1 makes later load-more calls return null without a request.
            FeedNetUtils.offsetCache.put(categoryId, dataObject.optInt("offset"));
            FeedNetUtils.extraCache.put(categoryId, dataObject.optString("extra"));
            JSONArray researches = dataObject.optJSONArray("researches");
            if (null == researches || researches.length() <= 0) {
                listener.onSuccess((List<FeedItem>) null);
                AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell : 数据为空");
                return;
            }
            List<FeedItem> feedItems = new ArrayList<>();
            for (int i = 0; i < researches.length(); i++) {
                JSONObject jsonObject = (JSONObject) researches.get(i);
                FeedItem feedItem = new FeedItem();
                feedItem.iconUrl = jsonObject.optString("icon");
                feedItem.bannerUrl = jsonObject.optString("banner");
                feedItem.id = jsonObject.optString("id");
                feedItem.name = jsonObject.optString("name");
                feedItem.userLabel = jsonObject.optString("user_label");
                feedItem.cloudGameId = jsonObject.optString("cloud_game_id");
                feedItem.cloudGameName = jsonObject.optString("cloud_game_name");
                feedItem.unifiedGameId = jsonObject.optString("unified_game_id");
                // Unlike the opt calls, getInt throws JSONException when research_play_status is
                // missing or not numeric, which sends the whole page to onError.
                feedItem.playStatus = jsonObject.getInt("research_play_status");
                // Items without tag_info leave firstTag unset.
                JSONObject tagInfo = jsonObject.optJSONObject("tag_info");
                if (tagInfo != null) {
                    feedItem.firstTag = tagInfo.optString("first_tag");
                }
                feedItems.add(feedItem);
            }
            listener.onSuccess(feedItems);
        } catch (JSONException e) {
            listener.onError(FeedApiConstants.serverErrorMessage);
            AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell Exception:" + e.toString());
            return;
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        handler.removeCallbacksAndMessages(null);
        // An HTTP error response counts as a server error; any other throwable gets the network
        // message.
        if (throwable instanceof HttpResponseException) {
            listener.onError(FeedApiConstants.serverErrorMessage);
        } else {
            listener.onError(FeedApiConstants.networkErrorMessage);
        }
        AppLogger.log(FeedNetUtils.LOG_TAG, "fetchCell onFailure", throwable.toString());
    }

}
