// Stand-in for the AppLog middleware's callback that adds the app's own values to the header sent.
package com.service.middleware.applog;

import org.json.JSONObject;

public interface HeaderCallback {
    void updateHeader(JSONObject header);
}
