package com.bytedance.android.feedayers.view;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.feedayers.ItemIdRegistry;
import com.bytedance.android.feedayers.docker.PlaceholderViewHolder;

/**
 * Splits recycling between this pool and a delegate by view type.
 */
public class FilteredRecycledViewPool extends SynchronizedRecycledViewPool {
    private RecyclerView.o delegate;

    public FilteredRecycledViewPool(RecyclerView.o delegate) {
        this.delegate = delegate;
    }

    // view types listed in the registry are pooled here, all others go to the delegate pool
    private boolean isFeedViewType(int i) {
        // Membership is checked on every get and put, so registry changes take effect immediately.
        return ItemIdRegistry.ids.contains(i);
    }

    @Override
    public RecyclerView.x a(int i) {
        if (isFeedViewType(i)) {
            return super.a(i);
        }
        return this.delegate.a(i);
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void a(RecyclerView.x holder) {
        // Placeholders are dropped instead of pooled, so they are never reused for a real type.
        if (!(holder instanceof PlaceholderViewHolder)) {
            if (isFeedViewType(holder.h())) {
                super.a(holder);
            } else {
                this.delegate.a(holder);
            }
        }
    }
}
