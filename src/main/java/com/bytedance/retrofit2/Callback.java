/*
 * Receives a queued call's outcome: a typed response, or the throwable that ended it.
 */
package com.bytedance.retrofit2;

/**
 * Result of an enqueued call: a 2xx answer reaches onResponse; an HTTP error status
 * (HttpResponseException), a failed connection or a cancel reach onFailure.
 */
public interface Callback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
