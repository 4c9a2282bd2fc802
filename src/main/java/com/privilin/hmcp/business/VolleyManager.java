/*
 * Sends each quantum API call as a JSON POST through one Volley queue and routes the answer to one
 * of four callback methods. The target address is kept in a single field, so every call must run
 * setAuthUrlQuantum first and postQuantumRequest right after; a second setAuthUrlQuantum in
 * between would send the first body to the second address. postQuantumRequest reads the callback's
 * generic type by reflection, deliver picks a callback method from the answer's code and data, and
 * errorCode turns each Volley failure into a number. quit ends the queue for good.
 */
package com.privilin.hmcp.business;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.privilin.hmcp.beans.quantum.BaseResultImpl;
import com.privilin.hmcp.utils.Json2BeanUtilQuantum;
import com.privilin.hmcp.utils.LogUtils;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Sends the quantum API's requests with Volley: each call first names its action and the path
 * parts after it (setAuthUrlQuantum), then posts its signed body. The answer is
 * {"code", "msg", "data"}: code 0 hands data to the callback as the type it asks for, any other
 * code is a SaaS error, no data is an empty response; transport failures are errors with the
 * codes HmcpRequest tells apart (-1000 unreadable, -1002 no connection, -1003 timeout, -1001 any
 * other).
 */
public class VolleyManager {
    private static final String TAG = "VolleyManager";

    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onError(int code, String error);

        void onSaasError(com.privilin.hmcp.beans.BaseResult response);

        void onEmptyResponse();
    }

    private final String baseUrl;
    /**
     * Built in the constructor; quit sets it to null.
     */
    private RequestQueue queue;
    /**
     * Read when postQuantumRequest builds the request, not when setAuthUrlQuantum runs, so the
     * most recent setAuthUrlQuantum wins.
     */
    private String url;
    /**
     * Only adds a "(stopping)" marker to the log line in postQuantumRequest.
     */
    private boolean isStop;

    public VolleyManager(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        // Uses the application context, so the queue does not keep an Activity alive.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /** The next request goes to baseUrl/action/part/part..., e.g. ".../apply/key/game/Android". */
    public void setAuthUrlQuantum(String action, String... parts) {
        // Parts are appended exactly as given, with no escaping. With no parts the address is just
        // baseUrl/action.
        StringBuilder path = new StringBuilder(baseUrl).append('/').append(action);
        for (String part : parts) {
            path.append('/').append(part);
        }
        url = path.toString();
    }

    /** Marks the session as stopping; the requests still sent are the ones that end it. */
    public void setIsStop(boolean stop) {
        isStop = stop;
    }

    public <T> void postQuantumRequest(JSONObject body, final ResultCallback<T> callback) {
        // Resolved once, before sending, so deliver can parse data into the type the callback
        // declared.
        final Type type = resultType(callback);
        LogUtils.d(TAG, "post " + url + (isStop ? " (stopping)" : ""));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, body,
                response -> deliver(response, type, callback),
                error -> callback.onError(errorCode(error), String.valueOf(error.getMessage() != null ? error.getMessage() : error)));
        // Waits 10 s and makes zero retries, so each POST goes out once; with no retries the
        // backoff multiplier of 1 has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // The answer is never stored in or served from Volley's cache.
        request.setShouldCache(false);
        queue.add(request);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(JSONObject response, Type type, ResultCallback<T> callback) {
        // An answer with no "code" reads as -1 and goes to onSaasError. A missing "msg" becomes
        // "".
        int code = response.optInt("code", -1);
        if (code != 0) {
            callback.onSaasError(new BaseResultImpl(code, response.optString("msg")));
            return;
        }
        Object data = response.opt("data");
        // A missing key gives null and "data": null gives JSONObject.NULL; both count as empty.
        if (data == null || data == JSONObject.NULL) {
            callback.onEmptyResponse();
            return;
        }
        // String callbacks get the raw JSON text. For example, {"a":1} arrives as that text and 42
        // arrives as "42".
        if (type == String.class) {
            callback.onSuccess((T) data.toString());
            return;
        }
        T bean = Json2BeanUtilQuantum.parseResponse(data.toString(), type);
        // A parse that yields nothing is reported with -1000, the same code errorCode gives a
        // ParseError.
        if (bean == null) {
            callback.onError(-1000, "unreadable " + type + ": " + data);
            return;
        }
        callback.onSuccess(bean);
    }

    private static int errorCode(VolleyError error) {
        if (error instanceof ParseError) {
            return -1000;
        }
        if (error instanceof TimeoutError) {
            return -1003;
        }
        if (error instanceof NoConnectionError) {
            return -1002;
        }
        return -1001;
    }

    /** The T a callback was written for (its ResultCallback<T>), String when it cannot be told. */
    private static Type resultType(Object callback) {
        // Only interfaces the callback's own class names directly are checked. A class that
        // extends another callback class names none itself, so it falls back to String.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResultCallback.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }

    public void quit() {
        if (queue != null) {
            // Stops the queue's dispatchers; clearing the field makes a second quit do nothing.
            queue.stop();
            queue = null;
        }
    }
}
