/*
 * Lets a caller supply its own UI for some verify types: canHandle picks the types, and handle
 * gets the activity, the verify info and a callback for the result.
 */
package com.bytedance.bdturing.handler;

import android.app.Activity;

import com.bytedance.bdturing.VerifyCallback;

/**
 * Handles a verify type in place of the built-in dialog.
 */
public interface VerifyHandler {
    boolean canHandle(int type);

    void handle(Activity activity, int type, String verifyInfo, VerifyCallback callback);
}
