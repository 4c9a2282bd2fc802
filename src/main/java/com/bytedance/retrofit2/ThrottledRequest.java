/*
 * Runs an HttpCall to completion and reports the outcome. It first rethrows any failure stored
 * during early creation. If the raw call is still missing, it creates it and records the timing.
 * It then fetches the response and notifies the handler and the optional listener. The throttle
 * delay asks the shared throttle control about the raw call's host.
 */
package com.bytedance.retrofit2;

import android.os.SystemClock;
import android.util.Log;

class ThrottledRequest implements PriorityRunnable {

    final HttpCall call;

    final RequestTiming timing;

    final RequestListener callback;

    final Callback handler;

    ThrottledRequest(HttpCall call, RequestTiming timing, RequestListener callback, Callback handler) {
        this.call = call;
        this.timing = timing;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public boolean isStreaming() {
        return call.serviceMethod.isStreaming;
    }

    @Override
    public int priority() {
        return call.serviceMethod.priority;
    }

    @Override
    public void run() {
        Response r;
        try {
            // A failure caught by ExecutorRequest reaches the handler as this request's failure.
            if(call.creationFailure != null) {
                throw call.creationFailure;
            }
            if(call.rawCall == null) {
                timing.createRawCallStart = SystemClock.uptimeMillis();
                call.rawCall = call.serviceMethod.createRawCall(callback, call.args);
                timing.createRawCallEnd = SystemClock.uptimeMillis();
            }
            r = call.getResponse();
        } catch (Throwable throwable) {
            // On failure only the handler is told; the listener is not.
            onFailure(throwable);
            return;
        }

        onResponse(r);
    }

    @Override
    public int getThrottleDelay() {
        int throttle = 0;
        if(HttpCall.throttleControl != null) {
            try {
                // Without the rawCallCreated flag no delay applies; any exception here is logged
                // and the delay stays 0.
                if(call.rawCallCreated && HttpCall.throttleControl.shouldThrottle(call.rawCall.getHost())) {
                    throttle = HttpCall.throttleControl.getSleepTime();
                    if (call.rawCall != null) {
                        Log.d("RequestThrottle", call.rawCall.getUrl() + " sleeps for " + throttle + " milliseconds");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return throttle;
    }

    private void onFailure(Throwable t) {
        try {
            handler.onFailure(call, t);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void onResponse(Response response) {
        try {
            handler.onResponse(call, response);
            // The handler is called before the listener, so an exception from the handler skips
            // the listener.
            if (callback != null) {
                callback.onCallResponse(call, response);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
