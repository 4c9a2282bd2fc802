/*
 * Shared holder base type, letting the conversation adapter return header and conversation rows
 * from one adapter.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ImViewHolder extends RecyclerView.ViewHolder {

    public ImViewHolder(View itemView) {
        super(itemView);
    }

}
