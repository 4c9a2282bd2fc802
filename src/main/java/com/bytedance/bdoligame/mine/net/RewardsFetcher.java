/*
 * Requests rewards eight at a time; the next offset is kept in a static field that RewardsCallback
 * updates from each reply.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.MessageItem;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RewardsFetcher {

    /**
     * Offset for the next load-more: 0 right after a refresh, -1 after the last page.
     */
    static int offset;

    public static int getOffset() {
        return offset;
    }

    /**
     * isPreLoad values other than 0 or 1 send only the limit.
     */
    public static void fetchRewards(int isPreLoad, ListCallback<List<MessageItem>> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("limit", "8");
        if (isPreLoad == 0) { // refresh
            params.put("offset", "0");
            // Reset at once, so getOffset returns 0 until the reply stores the real value.
            offset = 0;
        } else if (isPreLoad == 1) { // load more
            params.put("offset", String.valueOf(offset));
        }

        RetrofitUtils.createService(NetConfig.baseUrl, INetworkApi.class)
                .doGet(true, -1, "/aoligame/my_tab/rewards", params, null, null)
                .enqueue(new RewardsCallback(callback));
    }
}
