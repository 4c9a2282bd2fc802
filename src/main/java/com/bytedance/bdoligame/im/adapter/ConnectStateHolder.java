/*
 * Header row of the conversation list that shows or hides its network-state group; GONE means the
 * hidden group takes up no layout space.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.View;

import com.bytedance.bdoligame.im.R;

public class ConnectStateHolder extends ImViewHolder {

    private final View netStateGroup;

    public ConnectStateHolder(View itemView) {
        super(itemView);
        netStateGroup = itemView.findViewById(R.id.net_state_group);
    }

    public void setNetStateVisible(boolean visible) {
        netStateGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
