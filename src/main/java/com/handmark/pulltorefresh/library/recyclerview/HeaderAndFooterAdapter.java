/*
 * Wraps another RecyclerView adapter so a list of fixed header views comes before its items and a
 * list of footer views comes after them, all in one position space. getItemViewType gives headers
 * and footers negative types offset by 1000 and 2000, and onCreateViewHolder maps those types back
 * to list indexes, wrapping each view in a FrameLayout holder. Positions and lifecycle callbacks
 * for the middle range go to the wrapped adapter, with the header count subtracted from positions.
 * The attached RecyclerView is kept between attach and detach so that holder layout params can
 * follow its layout manager.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

final class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HeaderFooterRecyclerView.FixedViewInfo> headerViews;
    private List<HeaderFooterRecyclerView.FixedViewInfo> footerViews;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    protected RecyclerView recyclerView;
    /**
     * Read only when a header or footer holder is created, so changing it leaves holders that were
     * already built as they are.
     */
    private boolean wrapContent = false;

    public HeaderAndFooterAdapter(List<HeaderFooterRecyclerView.FixedViewInfo> mHeaderViews,
                                  List<HeaderFooterRecyclerView.FixedViewInfo> mFooterViews,
                                  RecyclerView.Adapter wrapAdapter) {
        // A null list becomes an empty one so the count methods never see null. A non-null list is
        // kept by reference, so the caller's later edits shift positions and counts.
        if (mHeaderViews == null) {
            headerViews = new ArrayList<>();
        } else {
            headerViews = mHeaderViews;
        }
        if (mFooterViews == null) {
            footerViews = new ArrayList<>();
        } else {
            footerViews = mFooterViews;
        }
        this.setWrappedAdapter(wrapAdapter);
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter's
     * changes reach this adapter. It then refreshes everything, because every position past the
     * headers may now map to different content.
     */
    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = wrappedAdapter;
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewAttachedToWindow(holder);
        } else if (wrappedAdapter != null) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewDetachedFromWindow(holder);
        } else if (wrappedAdapter != null) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types run from -2000 to footerCount - 2001, and header types from -1000 to
        // headerCount - 1001; adding the offset back gives the list index. Example with 2 headers,
        // 3 items and 1 footer: the footer has type -2000, which is below 1 - 2000 = -1999, so it
        // maps to footerViews index 0.
        if (viewType < getFooterCount() - 2000) {
            return new HeaderFooterViewHolder(
                    this.wrapInFrameLayout(this.footerViews.get(viewType + 2000).view)
            );
        }
        // In the same example, type -999 is not below -1999 but is below 2 - 1000 = -998, so it
        // maps to headerViews index 1. Wrapped types are at least 0 and fall through to the
        // wrapped adapter.
        if (viewType < getHeaderCount() - 1000) {
            return new HeaderFooterViewHolder(
                    this.wrapInFrameLayout(this.headerViews.get(viewType + 1000).view)
            );
        }
        if (wrappedAdapter != null) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = getHeaderCount() + getFooterCount();
        if (wrappedAdapter != null) {
            count += wrappedAdapter.getItemCount();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (wrappedAdapter == null) return;
        final int headerCount = getHeaderCount();
        // Only the middle range is bound, shifted so the wrapped adapter sees its own positions
        // starting at 0. Header and footer holders are not rebound; they only get full span, so
        // under a StaggeredGridLayoutManager they cross all columns.
        if (position >= headerCount && position < headerCount + wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                slp.setFullSpan(true);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored first so wrapInFrameLayout can read the layout manager when it creates holders.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            return super.onFailedToRecycleView(holder);
        } else {
            // With no wrapped adapter there is nothing to ask, so the holder is reported as not
            // recyclable.
            return wrappedAdapter != null && wrappedAdapter.onFailedToRecycleView(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int superCount = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
        final int headerCount = getHeaderCount();
        if (position < headerCount) {
            return position - 1000;
        } else if (headerCount <= position && position < headerCount + superCount) {
            int result = wrappedAdapter.getItemViewType(position - headerCount);
            // Negative types are reserved for headers and footers, so a negative type from the
            // wrapped adapter would collide with them and is rejected.
            if (result < 0)
                throw new IllegalArgumentException("Your adapter\'s itemViewType must >= 0");
            return result;
        } else {
            // This gives the footer index minus 2000; with 2 headers and 3 items, position 6 gives
            // 6 - 2000 - 2 - 3 = -1999.
            return position - 2000 - headerCount - superCount;
        }
    }

    /**
     * Field initializers run before the constructor body, so this observer already exists when the
     * constructor calls setWrappedAdapter.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new HeaderFooterDataObserver(this);

    /**
     * Marks the header and footer holders this adapter creates; the lifecycle overrides use it to
     * tell them apart from holders built by the wrapped adapter.
     */
    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Builds a new FrameLayout around a header or footer view each time a holder is created. The
     * same view object is reused for its type, and addView throws if a child still has a parent,
     * so the view is first detached from its previous container.
     */
    private View wrapInFrameLayout(View view) {
        // LayoutParams for FrameLayout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        if (wrapContent) {
            // In wrap content mode, a horizontal LinearLayoutManager gets wrap width and match height.
            if (recyclerView != null) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm != null) {
                    // Only LinearLayoutManager and its subclasses are checked; with any other
                    // manager, or with a vertical one, the view fills the width and wraps its
                    // height.
                    if (lm instanceof LinearLayoutManager) {
                        switch (((LinearLayoutManager) lm).getOrientation()) {
                            case StaggeredGridLayoutManager.HORIZONTAL:
                                params = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT);
                            default:
                                // default vertical mode.
                                break;
                        }
                    }
                }
            }
        }
        
        // Using LayoutManager generateLayoutParams.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Converts to the manager's own LayoutParams type; for a StaggeredGridLayoutManager
            // this is the type that onBindViewHolder casts to when it sets full span.
            params = recyclerView.getLayoutManager().generateLayoutParams(params);
        }

        // Detach view from its parent.
        ViewUtils.detachFromParent(view);

        FrameLayout frameLayout = new FrameLayout(view.getContext());
        frameLayout.addView(view);
        frameLayout.setLayoutParams(params);
        return frameLayout;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared so that holders built after detach no longer consult the old view's layout
        // manager.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (HeaderFooterViewHolder.class.isInstance(holder)) {
            super.onViewRecycled(holder);
        } else if (wrappedAdapter != null) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The framework's observer registration throws on null; here a null observer is instead
        // logged with a stack trace and ignored.
        if (observer == null) {
            TLog.w("HeaderAndFooterAdapter", "null observer");
            TLog.statcktrace(5, "HeaderAndFooterAdapter", Thread.currentThread().getStackTrace());
            return;
        }
        super.registerAdapterDataObserver(observer);
    }

}
