/*
 * Contract for a feed item: a string key, a view type, and a refresh flag that can be set and
 * reset.
 */
package com.bytedance.android.feedayers.docker;

import androidx.annotation.Keep;

@Keep
public interface IDockerItem {
    int TOTAL_COUNT = 1001;
    int VIEW_TYPE_UNKNOWN = 0;

    String getItemKey();

    boolean getRefreshStatus();

    void resetRefreshStatus();

    int viewType();

    void updateRefreshStatus();
}
