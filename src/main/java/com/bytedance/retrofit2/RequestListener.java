/*
 * Callback hook receiving each call together with its converted response.
 */
package com.bytedance.retrofit2;

/** Told of each response after the call's own callback has taken it. */
public interface RequestListener {

    void onCallResponse(Call<?> call, Response<?> response);
}
