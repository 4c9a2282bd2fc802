/*
 * View pool that keeps holders of registry-listed view types itself, under the inherited lock, and
 * passes all other types to a delegate pool. Placeholder holders are never pooled.
 */
package com.bytedance.android.feedayers.view;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.feedayers.ItemIdRegistry;
import com.bytedance.android.feedayers.docker.PlaceholderViewHolder;

public class FilteredRecycledViewPool extends SynchronizedRecycledViewPool {
    private RecyclerView.RecycledViewPool delegate;

    public FilteredRecycledViewPool(RecyclerView.RecycledViewPool delegate) {
        this.delegate = delegate;
    }

    // view types listed in the registry are pooled here, all others go to the delegate pool
    private boolean isFeedViewType(int i) {
        return ItemIdRegistry.ids.contains(i);
    }

    @Override
    public RecyclerView.ViewHolder getRecycledView(int i) {
        if (isFeedViewType(i)) {
            return super.getRecycledView(i);
        }
        return this.delegate.getRecycledView(i);
    }

    @Override
    public void clear() {
        // Only this pool's own holders are cleared; the delegate pool keeps its holders.
        super.clear();
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder holder) {
        // Placeholders are dropped rather than stored, so a later request for their type gets a
        // freshly created holder.
        if (!(holder instanceof PlaceholderViewHolder)) {
            if (isFeedViewType(holder.getItemViewType())) {
                super.putRecycledView(holder);
            } else {
                this.delegate.putRecycledView(holder);
            }
        }
    }
}
