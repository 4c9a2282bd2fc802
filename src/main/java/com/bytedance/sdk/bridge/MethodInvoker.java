/*
 * Turns a JS call into a reflective Java call. checkParams rejects a call that lacks a required
 * named parameter before anything runs. invokeMethod then builds the argument array from the
 * method's ParamInfo list, invokes the method on the subscriber, and maps its return value or
 * failure to a BridgeResult. argument and primitiveDefault decide each single argument from the
 * parameter's type and name.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.js.spec.JsResponder;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.MethodSubscription;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks a call's parameters against a bridge method and invokes it on its subscriber.
 */
public final class MethodInvoker {

    private static final String TAG = "MethodInvoker";

    private MethodInvoker() {
    }

    /**
     * Null when the call fits; otherwise the error result to send. A named String, JSONObject or
     * JSONArray parameter must be present, other named ones fall back to 0 or false.
     */
    public static BridgeResult checkParams(JSONObject params, List<MethodInfo.ParamInfo> paramInfos) {
        for (MethodInfo.ParamInfo info : paramInfos) {
            // Callback, unnamed and whole-object parameters always get a value, so they are never
            // missing.
            if (info.isCallback || info.name == null || MethodInfo.ALL_PARAMS.equals(info.name)) {
                continue;
            }
            // Primitives and their boxed number and boolean types are never required; argument
            // fills them with 0 or false when absent.
            if (info.type.isPrimitive() || info.type == Integer.class || info.type == Long.class
                    || info.type == Boolean.class || info.type == Double.class) {
                continue;
            }
            // Every other reference type must be present and non-null: String, JSONObject,
            // JSONArray and any other class. Example: a String param id with params {"id": null}
            // gives "param id is missing".
            if (params == null || !params.has(info.name) || params.isNull(info.name)) {
                return BridgeResult.Companion.createParamsErrorResult("param " + info.name + " is missing");
            }
        }
        return null;
    }

    /**
     * Returns what the method returns when that is a BridgeResult, else null; a method that throws
     * gives an error result.
     */
    public static BridgeResult invokeMethod(MethodSubscription subscription, JSONObject params, JsResponder callback) {
        MethodInfo methodInfo = subscription.getMethodInfo();
        List<MethodInfo.ParamInfo> paramInfos = methodInfo.getParamInfos();
        // args follows paramInfos index for index, matching the method's parameter order.
        Object[] args = new Object[paramInfos.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = argument(paramInfos.get(i), params, callback);
        }
        try {
            // Needed so that methods which are not public can still be invoked.
            methodInfo.getMethod().setAccessible(true);
            Object value = methodInfo.getMethod().invoke(subscription.getSubscriber(), args);
            // A void return or a value of another type gives null, leaving the answer to the
            // callback.
            return value instanceof BridgeResult ? (BridgeResult) value : null;
        } catch (InvocationTargetException e) {
            BridgeLogger.INSTANCE.logError(TAG, methodInfo.getName() + " failed: " + e.getTargetException());
            return BridgeResult.Companion.createErrorResult(String.valueOf(e.getTargetException()), null);
        } catch (Exception e) {
            BridgeLogger.INSTANCE.logError(TAG, methodInfo.getName() + " failed: " + e);
            return BridgeResult.Companion.createErrorResult(String.valueOf(e), null);
        }
    }

    private static Object argument(MethodInfo.ParamInfo info, JSONObject params, JsResponder callback) {
        if (info.isCallback) {
            return callback;
        }
        // A null params behaves like an empty object, so every lookup below falls to its default.
        JSONObject all = params != null ? params : new JSONObject();
        if (info.name == null) {
            // Unnamed parameters get null, or a zero value for a primitive, since invoke cannot
            // pass null to a primitive.
            return info.type.isPrimitive() ? primitiveDefault(info.type) : null;
        }
        if (MethodInfo.ALL_PARAMS.equals(info.name)) {
            return all;
        }
        Class<?> type = info.type;
        if (type == String.class) {
            // An absent String is null rather than the empty string optString would give.
            return all.has(info.name) ? all.optString(info.name) : null;
        } else if (type == int.class || type == Integer.class) {
            // Absent or non-numeric values give 0; likewise optLong gives 0, optBoolean false and
            // optDouble the explicit 0.
            return all.optInt(info.name);
        } else if (type == long.class || type == Long.class) {
            return all.optLong(info.name);
        } else if (type == boolean.class || type == Boolean.class) {
            return all.optBoolean(info.name);
        } else if (type == double.class || type == Double.class) {
            return all.optDouble(info.name, 0);
        } else if (type == JSONObject.class) {
            // A value of another JSON kind gives null, as does the JSONArray branch below for a
            // non-array.
            return all.optJSONObject(info.name);
        } else if (type == JSONArray.class) {
            return all.optJSONArray(info.name);
        }
        // Any other type gets the raw JSON value, or null when absent.
        return all.opt(info.name);
    }

    /**
     * boolean gives false, long 0L and double 0d; every other primitive gets the Integer 0.
     */
    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == long.class) {
            return 0L;
        } else if (type == double.class) {
            return 0d;
        }
        return 0;
    }
}
