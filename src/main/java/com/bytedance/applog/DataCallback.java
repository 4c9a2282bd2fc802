/*
 * Hands a single string result to a callback, wrapped in a Payload whose value is final.
 */
package com.bytedance.applog;

public interface DataCallback {
    void onResult(DataCallback.Payload payload);

    public static final class Payload {
        public final String value;

        public Payload(String value) {
            this.value = value;
        }
    }
}
