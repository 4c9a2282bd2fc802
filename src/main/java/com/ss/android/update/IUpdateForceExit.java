/*
 * One callback; the update progress screen passes itself as the context.
 */
package com.ss.android.update;

import android.content.Context;

/** Told when the user turns down an update the server marks as forced: the app is to exit. */
public interface IUpdateForceExit {
    void onForceExit(Context context);
}
