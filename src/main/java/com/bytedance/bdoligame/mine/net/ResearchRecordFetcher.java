/*
 * Fetches one page of research records for each status type and keeps per-type paging state
 * between calls. A refresh (isPreLoad 0) starts at offset 0 and forgets the stored cursor. A
 * load-more (isPreLoad 1) sends back the offset and extra that the last reply for that type
 * stored. ResearchRecordsCallback writes both maps and calls fillTags to build each item's label
 * from its tags. The state is static and shared by every caller.
 */
package com.bytedance.bdoligame.mine.net;

import android.util.SparseArray;

import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchRecordFetcher {

    /**
     * Next offset per status type, as returned by the server; -1 marks the last page.
     */
    static SparseArray<Integer> offsets = new SparseArray<>();
    /**
     * Extra cursor string per status type, sent back on load-more.
     */
    static HashMap<Integer, String> extras = new HashMap<>();

    // Joins up to three tags of each record into the item's label
    static void fillTags(JSONObject jObj, List<ResearchItem> items) throws JSONException {
        // Records are matched to items by index, so items must come from the same records array,
        // in the same order.
        Gson gson = new Gson();
        JSONArray jArr = jObj.optJSONArray("records");
        if (jArr != null) {
            for (int i = 0; i < jArr.length(); i++) {
                // A record without tag_info leaves its item's label unchanged.
                JSONObject recordObj = jArr.getJSONObject(i).optJSONObject("tag_info");
                if (recordObj != null) {
                    List<String> tags = gson.fromJson(recordObj.optString("tags"), new StringListTypeToken().getType());
                    int length = tags == null ? 0 : tags.size();
                    // A tags list that is absent, null or empty gives an empty label.
                    if (length == 0) {
                        items.get(i).label = "";
                        continue;
                    }
                    // Example: tags [a, b, c, d] cap length at 3 and give the label "a b c"; [a]
                    // gives "a".
                    if (tags.size() >= 3) length = 3;
                    StringBuilder builder = new StringBuilder(tags.get(0));
                    for (int j = 1; j < length; j++) {
                        builder.append(" " + tags.get(j));
                    }
                    items.get(i).label = builder.toString();
                }
            }
        }
    }

    /**
     * isPreLoad values other than 0 or 1 send only the status and limit, and leave the stored
     * state alone.
     */
    public static void fetchResearchRecords(int type, int isPreLoad, ListCallback<List<ResearchItem>> callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("user_research_status", String.valueOf(type));
        params.put("limit", "8");
        if (isPreLoad == 0) { // refresh
            params.put("offset", "0");
            params.put("extra", "");
            // The state is cleared before the reply arrives, so getOffset returns -1 until the
            // refresh reply stores a new offset.
            offsets.remove(type);
            extras.remove(type);
        } else if (isPreLoad == 1) { // load more
            // A type with no stored offset falls back to 0.
            params.put("offset", String.valueOf(offsets.get(type) != null ? offsets.get(type) : 0));
            params.put("extra", extras.get(type));
        }
        RetrofitUtils.createService(NetConfig.baseUrl, INetworkApi.class)
                .doGet(true, -1, "/aoligame/my_tab/research_records", params, null, null)
                .enqueue(new ResearchRecordsCallback(type, callback));
    }

    /**
     * Returns -1 both when nothing has been stored for the type and when the server reported the
     * end.
     */
    public static int getOffset(int type) {
        return offsets.get(type) == null ? -1 : offsets.get(type);
    }
}
