/*
 * Listener notified when a session starts and again when it stops.
 */
package com.bytedance.apm.callback;

public interface SessionListener {
    void onStart();
    void onStop();
}
