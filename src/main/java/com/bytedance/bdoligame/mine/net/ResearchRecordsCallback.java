/*
 * Parses a research-records page for one status type, saves the paging cursor and reports the
 * items. Only an HTTP 200 with a non-empty data object yields results. In that case offset and
 * extra are stored in ResearchRecordFetcher's maps, an offset of -1 marks the end, and fillTags
 * labels the items before onResult. Every other reply ends in onError with the server message, the
 * throwable message or a fixed error string.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.bdoligame.mine.model.ResearchItem;
import com.bytedance.retrofit2.Response;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class ResearchRecordsCallback implements Callback<String> {
    /**
     * Status type whose cursor entries this reply updates.
     */
    final int type;
    final ListCallback callback;


    ResearchRecordsCallback(int type, ListCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> raw) {
        // isSuccessful accepts any 2xx code, but only 200 is parsed; other 2xx codes take the
        // message path below.
        if (raw.isSuccessful() && raw.body() != null) {
            if (raw.code() == 200) {
                try {
                    JSONObject jObj = new JSONObject(raw.body()).optJSONObject("data");
                    // A missing or empty data object is reported as the end, with no items.
                    if (jObj != null && jObj.length() > 0) {
                        // The cursor is stored before the records are parsed, so paging advances
                        // even if parsing fails below; a missing offset reads as 0.
                        ResearchRecordFetcher.offsets.put(type, jObj.optInt("offset"));
                        ResearchRecordFetcher.extras.put(type, jObj.optString("extra"));
                        boolean isEnd = jObj.optInt("offset") == -1;

                        Gson gson = new Gson();
                        List<ResearchItem> interestList = gson.fromJson(jObj.optString("records"), new InterestListTypeToken(this).getType());
                        // A page with no records passes null instead of an empty list.
                        if (interestList != null && !interestList.isEmpty()) {
                            ResearchRecordFetcher.fillTags(jObj, interestList);
                            callback.onResult(isEnd, interestList);
                        } else {
                            callback.onResult(isEnd, null);
                        }
                    } else {
                        callback.onResult(true, null);
                    }
                } catch (JSONException | JsonParseException e) {
                    callback.onError("请求错误");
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
