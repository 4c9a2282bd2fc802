/*
 * An ArrayList that reports its structural and element changes to registered OnListChangedCallback
 * listeners through a ListChangeRegistry. Each overridden mutator runs the ArrayList operation
 * first and then notifies with the affected start index and count, so callbacks see the list
 * already changed. The registry is transient and is recreated lazily in addOnListChangedCallback,
 * and the notify paths check it for null.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    /**
     * Being transient, this is null on a deserialized list until a callback is added; the null
     * checks cover that gap.
     */
    private transient ListChangeRegistry listeners = new ListChangeRegistry();


    private void notifyInserted(int start, int count) {
        if (listeners != null) {
            listeners.notifyInserted(this, start, count);
        }
    }

    private void notifyRemoved(int start, int count) {
        if (listeners != null) {
            listeners.notifyRemoved(this, start, count);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        // ArrayList.add appends, so the new item sits at size()-1; adding to a 3-item list reports
        // an insert at 3 with count 1.
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            // Count is the growth in size: a 2-item list given 3 items reports an insert at 2 with
            // count 3.
            notifyInserted(oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            // Count is the collection's own size; an empty collection makes super.addAll return
            // false, so nothing is sent.
            notifyInserted(index, collection.size());
        }
        return added;
    }

    public void addOnListChangedCallback(OnListChangedCallback listener) {
        if (listeners == null) {
            listeners = new ListChangeRegistry();
        }
        listeners.add(listener);
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        // Clearing an already empty list sends nothing.
        if (oldSize != 0) {
            notifyRemoved(0, oldSize);
        }
    }

    /**
     * Based on the items, so lists that are equal have the same hash.
     */
    @Override
    public int hashCode() {
        // Content hash, consistent with the list's equals
        return super.hashCode();
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        notifyRemoved(index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        // Removes only the first equal item, through remove(int), which sends the removal notice.
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        // One notice spans all removed items, from fromIndex with count toIndex - fromIndex.
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        if (listeners != null) {
            // A replacement is reported as one changed item at index, not as a removal plus an
            // insertion.
            listeners.notifyChanged(this, index, 1);
        }
        return val;
    }

    @Override
    public void add(int index, T val) {
        super.add(index, val);
        notifyInserted(index, 1);
    }

}
