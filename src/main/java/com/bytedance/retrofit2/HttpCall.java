/*
 * Runs one service-method call with its arguments. execute creates the raw call on first use and
 * sends it on the calling thread; enqueue wraps the callback so both outcomes are posted to the
 * main looper, then hands the call to the shared thread pool. cancel sets a flag and cancels any
 * raw call already made.
 */
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.RawCall;
import com.bytedance.retrofit2.client.RawResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call of a service method. execute runs it on the calling thread; enqueue prepares it
 * (ExecutorRequest) and runs it (ThrottledRequest) on the network threads and hands the result to
 * the callback on the main thread.
 */
final class HttpCall<T> implements Call<T> {

    /** Decides which hosts' requests wait before running; none when unset. */
    interface ThrottleControl {

        boolean shouldThrottle(String host);

        int getSleepTime();
    }

    /**
     * Static, so one setting covers every call in the process.
     */
    static ThrottleControl throttleControl;

    /**
     * Cached pool: threads are added as needed and reused when idle.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final ServiceMethod<T> serviceMethod;

    final Object[] args;

    /**
     * Volatile so cancel, running on another thread, sees a raw call made by execute.
     */
    volatile RawCall rawCall;

    volatile boolean rawCallCreated;

    volatile Throwable creationFailure;

    private volatile boolean canceled;

    HttpCall(ServiceMethod<T> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public Response<T> execute() throws Exception {
        // Created once; a second execute sends the same raw call again.
        if (rawCall == null) {
            rawCall = serviceMethod.createRawCall(null, args);
        }
        return getResponse();
    }

    /** Sends the prepared raw call; a call cancelled before it was prepared fails here. */
    Response<T> getResponse() throws Exception {
        if (canceled) {
            rawCall.cancel();
        }
        RawResponse raw = rawCall.execute();
        // Wraps the raw response together with the body converted by the service method.
        return new Response<>(raw, serviceMethod.toResponse(raw));
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Whichever pool thread finishes, the caller's callback runs on the main thread.
        Callback<T> onMainThread = new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                MAIN.post(() -> callback.onResponse(call, response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                MAIN.post(() -> callback.onFailure(call, t));
            }
        };
        EXECUTOR.execute(new ExecutorRequest(this, null, EXECUTOR,
                new ThrottledRequest(this, serviceMethod.getTiming(), null, onMainThread)));
    }

    @Override
    public void cancel() {
        canceled = true;
        // Read once into a local, so the null check and the cancel use the same value.
        RawCall call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }
}
