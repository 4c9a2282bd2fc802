/*
 * Handles the reply to a client key query: on code 0 it stores the key in AuthClient's shared
 * cache under appId#gameId. Result codes are reported per game, with -1 for an invalid response,
 * -2 for an unparsable body and the server's own code otherwise.
 */
package com.bytedance.xplay.auth;

import com.bytedance.xplay.common.api.AbsNetClient;
import com.bytedance.xplay.common.api.INetClient;
import com.bytedance.xplay.common.monitor.EventTracker;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import org.json.JSONObject;

final class ClientKeyCallback implements INetClient.CallBack<String> {
    final String gameId;
    final String appId;

    ClientKeyCallback(String gameId, String appId) {
        this.gameId = gameId;
        this.appId = appId;
    }

    @Override
    public void onResponse(INetClient.Response<String> response) {
        // An invalid response is reported as -1 without any parsing.
        if (!AbsNetClient.isResponseValid(response)) {
            EventTracker.reportClientKeyResult(gameId, -1);
            return;
        }
        try {
            JSONObject json = new JSONObject(response.data);
            // A body without a code field ends here: nothing is cached, logged or reported.
            if (json.has("code")) {
                int i = json.getInt("code");
                EventTracker.reportClientKeyResult(gameId, i);
                if (i == 0) {
                    MonitorLogger.logDebug(AuthClient.LOG_TAG, "query client key success");
                    // If client_key is missing, getString throws and the catch reports -2 after
                    // code 0 was already reported.
                    AuthKey key = new AuthKey(appId, gameId, json.getString("client_key"));
                    // Stored under the same appId#gameId key that hasClientKey and queryClientKey
                    // look up; a repeated query replaces the entry.
                    AuthClient.clientKeyCache.put(key.toKey(), key);
                } else {
                    String message = json.optString("message");
                    MonitorLogger.logWarning(AuthClient.LOG_TAG, "query client key fail, code = " + i + ", message = " + message);
                }
            }
        } catch (Exception e) {
            MonitorLogger.logWarning(AuthClient.LOG_TAG, "query client key fail, can 't parse response.");
            e.printStackTrace();
            EventTracker.reportClientKeyResult(gameId, -2);
        }
    }
}
