/*
 * RecyclerView holder that keeps its view, a view type fixed at creation and the item it last
 * bound. DockerAdapter picks the Docker by that view type.
 */
package com.bytedance.android.feedayers.docker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DockerViewHolder<T extends IDockerItem> extends RecyclerView.ViewHolder implements DockerItemHolder<T> {
    public T item;
    public View view;
    public final int viewType;

    public DockerViewHolder(View view, int viewType) {
        super(view);
        this.view = view;
        this.viewType = viewType;
    }
}
