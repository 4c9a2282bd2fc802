package com.bytedance.frameworks.baselib.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the network library's header helper: adds the app's common parameters (from
 * NetworkParams) to a request's map, keeping the entries already given.
 */
public final class HeaderUtils {

    private HeaderUtils() {
    }

    public static void addCommonHeaders(Map<String, String> headers, boolean isApi) {
        if (headers == null) {
            return;
        }
        Map<String, String> common = new LinkedHashMap<>();
        NetworkParams.putCommonParams(common, isApi);
        for (Map.Entry<String, String> entry : common.entrySet()) {
            if (!headers.containsKey(entry.getKey())) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
