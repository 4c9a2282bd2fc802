/*
 * Issues the feed's two GET requests, the category list and a page of researches for one category,
 * through a service built on the shared base URL. Each request gets its own main-looper Handler,
 * which cancels the call after 10 seconds. The response callback clears that handler before
 * notifying the listener. Paging state lives in two static maps keyed by category id; a refresh
 * resets them and CellResponseCallback fills them.
 */
package com.bytedance.bdoligame.feed.net;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdoligame.feed.model.AllCategoryInfo;
import com.bytedance.bdoligame.feed.model.FeedItem;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.ServiceFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedNetUtils {

    static String LOG_TAG = "FeedNetUtils";

    /**
     * Holds the next offset and extra value for each category, as last returned by the server; an
     * offset of -1 marks the end.
     */
    static HashMap<String, Integer> offsetCache = new HashMap<>();
    static HashMap<String, String> extraCache = new HashMap<>();

    public interface CellListener{
        void onSuccess(List<FeedItem> list);
        void onError(String message);
    }

    public interface CategoriesListener{
        void onSuccess(AllCategoryInfo info);
        void onError(String message);
    }

    /**
     * direction 0 refreshes from offset 0 with an empty extra and clears the category's cached
     * paging. direction 1 loads the next page from the cache, starting at 0 when nothing is
     * cached. Any other value sends neither offset nor extra. Each page asks for 10 items.
     */
    public static void fetchCells(CellListener listener, String categoryId, int direction) {
        Map<String, String> queryParams = new LinkedHashMap<>();
        queryParams.put("category_id", categoryId);
        queryParams.put("limit", "10");
        if (direction == 0) {
            queryParams.put("offset", "0");
            queryParams.put("extra", "");
            offsetCache.remove(categoryId);
            extraCache.remove(categoryId);
        } else if (direction == 1) {
            int offset = 0;
            if (offsetCache.get(categoryId) != null) {
                offset = offsetCache.get(categoryId);
                // The listener gets null without any request being made.
                if (offset == -1) {//没有更多数据啦
                    listener.onSuccess((List<FeedItem>) null);
                    return;
                }
            }
            queryParams.put("offset", offset + "");
            queryParams.put("extra", extraCache.get(categoryId));
        }
        Call<String> call = ServiceFactory.create(FeedApiConstants.baseUrl, INetworkApi.class).doGet(true, -1, FeedApiConstants.researchesPath, queryParams, null, null);
        Handler handler = new Handler(Looper.getMainLooper());
        // cancel the request if it has not finished after 10 seconds
        handler.postDelayed(new CancelCellCallTask(call), 10 * 1000);
        call.enqueue(new CellResponseCallback(handler, categoryId, listener));
    }

    public static void fetchCategories(CategoriesListener listener) {
        Call<String> call = ServiceFactory.create(FeedApiConstants.baseUrl, INetworkApi.class).doGet(true, -1, FeedApiConstants.categoriesPath, null, null, null);
        Handler handler = new Handler(Looper.getMainLooper());
        // cancel the request if it has not finished after 10 seconds
        handler.postDelayed(new CancelCategoryCallTask(call), 10 * 1000);
        call.enqueue(new CategoriesResponseCallback(handler, listener));
    }
}
