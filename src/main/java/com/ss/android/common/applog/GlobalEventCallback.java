/*
 * Callback with one method that receives each event's category, tag, label, two values, ad flag
 * and JSON extras.
 */
package com.ss.android.common.applog;

/** Hears of every event AppLog sends, in the old event form (a V3 event's parameters as extJson). */
public interface GlobalEventCallback {
    void onEvent(String category, String tag, String label, long value, long extValue, boolean isAd, String extJson);
}
