/*
 * Empty holder that DockerAdapter returns when no Docker builds a view. The Context constructor
 * backs it with a blank Space view.
 */
package com.bytedance.android.feedayers.docker;

import android.content.Context;
import android.view.View;
import android.widget.Space;

public class PlaceholderViewHolder<T extends IDockerItem> extends DockerViewHolder<T> {
    public PlaceholderViewHolder(Context context, int viewType) {
        this(new Space(context), viewType);
    }

    public PlaceholderViewHolder(View view, int viewType) {
        super(view, viewType);
    }
}
