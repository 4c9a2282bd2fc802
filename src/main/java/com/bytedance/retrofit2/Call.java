/*
 * Contract of one typed request: run it synchronously, queue it with a callback, or cancel it.
 */
package com.bytedance.retrofit2;

/**
 * One request of a service interface: run it with execute on the calling thread, or with enqueue
 * on the network threads, its result reaching the callback on the main thread.
 */
public interface Call<T> {

    Response<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    void cancel();
}
