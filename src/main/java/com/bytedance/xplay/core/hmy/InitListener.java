/*
 * Receives the Privilin SDK init result for `HmcpManagerWrapper`. It resets the wrapper's
 * `initing` flag, calls the pending callback at most once and reports the outcome.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.monitor.EventTracker;
import com.privilin.hmcp.listeners.OnInitCallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

class InitListener implements OnInitCallBackListener {
    final HmcpManagerWrapper wrapper;

    InitListener(HmcpManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void fail(String msg) {
        // `initing` is cleared before the callback check, so a new `init` can start even when no
        // callback is pending.
        wrapper.initing = false;
        if (wrapper.callback == null) return;
        try {
            // A JSON message with a "message" field is reported as code 1 with that text.
            // Unparsable input, or JSON without the field, makes `getString` or the constructor
            // throw `JSONException`, and the raw text is then sent with code 2.
            JSONObject obj = new JSONObject(msg);
            String message = obj.getString("message");

            wrapper.callback.fail(1, message);

        } catch (JSONException e) {
            wrapper.callback.fail(2, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nulled so a repeated SDK result cannot call the callback twice.
        wrapper.callback = null;
        EventTracker.reportHmcpInitSdkResult(System.currentTimeMillis(), "fail", msg);
    }


    @Override
    public void success() {
        wrapper.initing = false;
        if (wrapper.callback == null) return;
        try {
            wrapper.callback.success();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wrapper.callback = null;
        EventTracker.reportHmcpInitSdkResult(System.currentTimeMillis(), "success", "");
    }
}
