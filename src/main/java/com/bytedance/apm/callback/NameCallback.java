/*
 * Callback that is handed a single name string when invoked.
 */
package com.bytedance.apm.callback;

public interface NameCallback {

    void onName(String name);
}
