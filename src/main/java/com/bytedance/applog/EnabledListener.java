/*
 * A callback that receives the new enabled state each time it is reported.
 */
package com.bytedance.applog;

public interface EnabledListener {
    void onEnabledChanged(boolean newEnabled);
}
