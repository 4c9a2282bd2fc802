/*
 * Gson-mapped message entry used as a feed item. The annotated fields take the JSON keys named in
 * their annotations, and read, which has no annotation, is matched by Gson's field naming policy.
 * Its IDockerItem methods return fixed values (null key, view type 0, refresh status false), and
 * the refresh hooks do nothing.
 */
package com.bytedance.bdoligame.mine.model;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.google.gson.annotations.SerializedName;

public class MessageItem implements IDockerItem {

    @SerializedName("id")
    public String messageId;

    @SerializedName("type")
    public int messageType;

    @SerializedName("name")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("detail")
    public String detail;

    @SerializedName("send_time")
    public long sendTime;

    public boolean read;

    @Override
    public String getItemKey() {
        return null;
    }

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public boolean getRefreshStatus() {
        return false;
    }

    @Override
    public void updateRefreshStatus() {

    }

    @Override
    public void resetRefreshStatus() {

    }
}
