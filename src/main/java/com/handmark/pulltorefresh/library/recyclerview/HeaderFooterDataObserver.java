/*
 * Forwards change events from a wrapped adapter to the HeaderAndFooterAdapter that contains it,
 * shifting each position by the number of headers so it lands on the matching row of the combined
 * list. A full data change is forwarded as is. If that throws a NullPointerException, the error is
 * logged along with every observer registered on the adapter, read by reflection, and the
 * exception does not propagate.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.database.Observable;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.article.common.monitor.TLog;

import java.util.ArrayList;

class HeaderFooterDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderAndFooterAdapter adapter;

    HeaderFooterDataObserver(HeaderAndFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // With 2 headers, removing 3 items from inner position 5 becomes removing positions 7 to
        // 9.
        adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Both ends are shifted by the header count and reported as one item's move; itemCount is
        // not passed on.
        adapter.notifyItemMoved(fromPosition + adapter.getHeaderCount(), toPosition + adapter.getHeaderCount());
    }


    // on NPE, logs the adapter's registered observers via reflection
    @Override
    public void onChanged() {
        try {
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            TLog.w("HeaderAndFooterAdapter", "notifyDataSetChanged err", e);
            try {
                // Reads the observable field declared by the adapter's direct superclass, so the
                // lookup fails if the class hierarchy differs; such failures end in the catch
                // below.
                java.lang.reflect.Field field = adapter.getClass().getSuperclass().getDeclaredField("mObservable");
                field.setAccessible(true);
                Object mObservable = field.get(adapter);
                if (!(mObservable instanceof Observable)) {
                    throw new RuntimeException("unexpected" + mObservable);
                }
                // The observer list is looked up on the superclass of the observable's runtime
                // class.
                field = mObservable.getClass().getSuperclass().getDeclaredField("mObservers");
                field.setAccessible(true);
                Object mObservers = field.get(mObservable);
                if (!(mObservers instanceof ArrayList)) {
                    throw new RuntimeException("unexpected mObservers" + mObservers);
                }
                ArrayList disorders = (ArrayList) mObservers;
                for(Object obj : disorders) {
                    TLog.w("HeaderAndFooterAdapter", "obsever "+obj);
                }
            } catch (Throwable t) {
                // Any reflection error is only logged, so onChanged returns normally after a
                // NullPointerException.
                TLog.w("HeaderAndFooterAdapter", "reflect err", t);
            }
        }
    }
}
