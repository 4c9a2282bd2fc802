/*
 * Builds analytics event batches and sends them as POST bodies through a Volley request queue that
 * each instance owns. postEventData copies the given segmentation maps and turns each one into a
 * JSON event. Each event carries a strictly increasing millisecond timestamp, the local hour and a
 * day index with Sunday as 0, and the events are joined into an app_key/events body. The request
 * is queued asynchronously and the method returns true at once; the outcome arrives later on
 * Volley callbacks. If the server does not answer with a success result, or the request fails, the
 * caller's original queue goes to CountlyResendFailEventsManager and the shared errorCount is
 * raised.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.privilin.hmcp.HmcpManager;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCountly {
    private static final String TAG = "HttpCountly";

    private static final String KEY_KEY = "key";
    private static final String COUNT_KEY = "count";
    private static final String SUM_KEY = "sum";
    private static final String DUR_KEY = "dur";
    private static final String SEGMENTATION_KEY = "segmentation";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String HOUR = "hour";
    private static final String DAY_OF_WEEK = "dow";

    /**
     * Written into every event this instance builds: sum is always written, and dur only when it
     * is above zero.
     */
    public double sum = 0;
    public double dur = 0;
    /**
     * Shared by all instances. It goes up once per batch that gets a non-success result or a
     * Volley error, and stays unchanged when the response body fails to parse.
     */
    public static int errorCount = 0;

    private final String serverURL_;
    private final String appKey;
    private RequestQueue mRequestQueue;
    /**
     * Last timestamp handed out by currentTimestampMs. Being static, it keeps stamps unique across
     * all instances.
     */
    private static long lastTsMs;

    /**
     * Instantiates a new Http countly.
     *
     * @param context            the context
     * @param serverURL_Local    the server url local
     * @param appKeyLocal        the app key local
     */
    public HttpCountly(final Context context, final String serverURL_Local, final String appKeyLocal) {
        // A non-empty countly URL held by HmcpManager takes precedence over the serverURL_Local
        // argument; otherwise the argument is used.
        if (TextUtils.isEmpty(HmcpManager.getInstance().getCountlyUrl())) {
            String testUrl = "";
            if (TextUtils.isEmpty(testUrl)) {
                serverURL_ = serverURL_Local;
            } else {
                serverURL_ = testUrl;
            }
        } else {
            serverURL_ = HmcpManager.getInstance().getCountlyUrl();
        }
        appKey = appKeyLocal;
        // Each instance starts its own Volley queue on the application context, so an Activity
        // passed in is not held by the queue.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }


    /**
     * Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Saturday=6 and Sunday=0; the default
     * branch also yields 0.
     */
    static int currentDayOfWeek() {
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            case Calendar.SUNDAY:
            default:
                return 0;
        }
    }

    static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns a stamp strictly greater than any earlier one: if lastTsMs is 1000 and the clock
     * reads 1000 or less, the loop yields 1001. The method is synchronized, so two threads cannot
     * receive the same value.
     */
    static synchronized long currentTimestampMs() {
        long ts = System.currentTimeMillis();
        while (lastTsMs >= ts) {
            ts++;
        }
        lastTsMs = ts;
        return ts;
    }


    private String getEventDatas(String key,
                                 ConcurrentLinkedQueue<Map> segmentationQueue, int error) {
        String datas = "";
        // Works on a copy so the caller's queue keeps all its maps; the response callbacks later
        // hand that same queue on for resending.
        ConcurrentLinkedQueue<Map> mSegmentationQueueTmp = new ConcurrentLinkedQueue<Map>();
        mSegmentationQueueTmp.addAll(segmentationQueue);

        while (!mSegmentationQueueTmp.isEmpty()) {
            Map<String, String> segmentation = mSegmentationQueueTmp.poll();

            // The error argument is stored as each event's count field. Each event also gets its
            // own timestamp, so events in one batch never share a stamp.
            JSONObject event = toJSON(key, error, currentTimestampMs(), currentHour(), currentDayOfWeek(), segmentation);
            // A comma follows every event except the last, so two maps give {...},{...}. An empty
            // queue produces events=[].
            if (mSegmentationQueueTmp.size() == 0) {
                datas = datas + event;
            } else {
                datas = datas + event + ",";
            }
        }
        StringUtils.replaceSpecialStr(datas);
        // The result is form-style text wrapping a JSON array, for example
        // app_key=K&events=[{...},{...}].
        String requestData = "app_key=" + appKey + "&events=[" + datas + "]";
        return requestData;
    }

    /**
     * 发送事件数据
     */
    public boolean postEventData(String key, final ConcurrentLinkedQueue<Map> segmentationQueue, int error) {
        // Events are posted to the /i? path of the server chosen in the constructor.
        String url = serverURL_ + "/i?";
        final String eventData = getEventDatas(key, segmentationQueue, error);

        CountlyRequest request = new CountlyRequest(Request.Method.POST, url, eventData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(response);
                    LogUtils.d(TAG, "postEventData jsonObject:" + jsonObject.toString());
                    String responseCode = jsonObject.optString("result");
                    LogUtils.d(TAG, "postEventData result:" + responseCode);
                    // optString returns an empty string when result is missing, so a missing field
                    // counts as a failure; the comparison ignores case.
                    if (responseCode.toLowerCase().equals("success")) {
                        LogUtils.d(TAG, "request : " + eventData + " response : " + response.toString());
                    } else {
                        // Hands over the caller's original queue, not the drained copy, so every
                        // map in the batch is available for a resend.
                        CountlyResendFailEventsManager.getInstance().addEvents(segmentationQueue);
                        errorCount++;
                    }

                } catch (Exception e) {
                    // A body that is not JSON is only logged here: the events are not queued for
                    // resend and errorCount is not changed.
                    LogUtils.d(TAG, "postEventData error :" + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CountlyResendFailEventsManager.getInstance().addEvents(segmentationQueue);
                errorCount++;
            }
        });
        mRequestQueue.add(request);
        // true only means the request was added to the queue; delivery is reported through the
        // callbacks above.
        return true;
    }

    JSONObject toJSON(final String key,
                      final int count,
                      final long timestamp,
                      final int hour,
                      final int dow,
                      final Map<String, String> segmentation) {

        // A JSONException is caught and logged, so the object may come back holding only the keys
        // put before the failure.
        final JSONObject json = new JSONObject();
        try {
            json.put(KEY_KEY, key);
            json.put(COUNT_KEY, count);
            json.put(TIMESTAMP_KEY, timestamp);
            json.put(HOUR, hour);
            json.put(DAY_OF_WEEK, dow);
            // A null segmentation leaves the key out entirely instead of writing an empty object.
            if (segmentation != null) {
                json.put(SEGMENTATION_KEY, new JSONObject(segmentation));
            }

            json.put(SUM_KEY, this.sum);
            if (dur > 0) {
                json.put(DUR_KEY, this.dur);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "Got exception converting an Event to JSON", e);
        }
        return json;
    }

    /**
     * 发送事件数据
     */

    public boolean postEventData(String key, Map<String, String> seg, final int error) {
        // Wraps the single map in a one-element queue so both overloads share the same
        // build-and-send path.
        ConcurrentLinkedQueue<Map> mSegmentationQueue = new ConcurrentLinkedQueue<Map>();
        mSegmentationQueue.add(seg);
        return postEventData(key, mSegmentationQueue, error);
    }

}
