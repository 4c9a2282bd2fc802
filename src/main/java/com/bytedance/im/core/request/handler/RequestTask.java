package com.bytedance.im.core.request.handler;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.internal.net.ImRequest;
import com.bytedance.im.core.internal.net.RequestCallback;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One command sent to the IM server through RequestManager: the subclass builds the body and reads
 * the answer in handleResponse; deliverResult and deliverResponse hand the outcome to the caller's
 * callback on the main thread.
 */
public abstract class RequestTask<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong ids = new AtomicLong();

    private final int cmd;
    private final ResultCallback<T> callback;

    protected RequestTask(int cmd, ResultCallback<T> callback) {
        this.cmd = cmd;
        this.callback = callback;
    }

    protected abstract void handleResponse(ImRequest request, Runnable onComplete);

    protected abstract boolean isSuccessResponse(ImRequest request);

    /** Sends the body; args come back in the ImRequest handed to handleResponse. */
    protected long sendRequest(int inboxType, RequestBody body, final RequestCallback requestCallback, final Object... args) {
        final long id = ids.incrementAndGet();
        RequestManager.getInstance().send(IMCMD.fromValue(cmd), inboxType, body, new RequestManager.Handler() {
            @Override
            public void onSuccess(Response response) {
                done(new ImRequest(cmd, args, response, 0));
            }

            @Override
            public void onFailure(int status) {
                done(new ImRequest(cmd, args, null, status == 0 ? -1 : status));
            }

            private void done(ImRequest request) {
                if (requestCallback != null) {
                    requestCallback.onResponse(request);
                }
                handleResponse(request, new Runnable() {
                    @Override
                    public void run() {
                        ErrorLogger.log("RequestTask " + id + " cmd " + cmd + " done");
                    }
                });
            }
        });
        return id;
    }

    void deliverResult(final T result) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    void deliverResponse(ImRequest request) {
        if (callback == null) {
            return;
        }
        Response response = request.getResponse();
        final ImMessage message = new ImMessage(request.getStatus(),
                response != null && response.error_desc != null ? response.error_desc : "request failed: " + request.getStatus());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(message);
            }
        });
    }
}
