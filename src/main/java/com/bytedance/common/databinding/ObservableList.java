package com.bytedance.common.databinding;

import java.util.List;

/**
 * List that reports its changes to OnListChangedCallback instances. For inserted ranges,
 * positionStart is where the items now are. For removed ranges, it is where they were before
 * removal. ObservableArrayList calls back only after the list has changed.
 */
public interface ObservableList<T> extends List<T> {

    /**
     * Subclasses of {@link OnListChangedCallback} are used to receive updates for an
     * {@code ObservableList}.
     *
     */
    public abstract static class OnListChangedCallback<T extends ObservableList>{
        /**
         * Called when the contents of the ObservableList has completely changed.
         *
         * @param sender The ObservableList that has changed.
         */
       public abstract void onChanged(T sender);

        /**
         * Called when items in the ObservableList have changed.
         *
         * @param sender        The ObservableList that has changed.
         * @param positionStart The starting index of the range of items that changed.
         * @param itemCount     The number of items that have changed.
         */
       public abstract void onItemRangeChanged(T sender, int positionStart,
                                               int itemCount);

        /**
         * Called when items have been moved in the ObservableList.
         *
         * @param sender        The ObservableList that has changed.
         * @param fromPosition  The starting index of the of items that moved.
         * @param toPosition    The destination index of the items that moved.
         * @param itemCount     The number of items moved.
         */
       public abstract void onItemRangeMoved(T sender, int fromPosition, int toPosition,
                                             int itemCount);

        /**
         * Called when an items have been inserted into the ObservableList.
         *
         * @param sender        The ObservableList that has changed.
         * @param positionStart The starting index of the range of items that were inserted.
         * @param itemCount     The number of items that were inserted.
         */
        public abstract void onItemRangeInserted(T sender, int positionStart, int itemCount);

        /**
         * Called when an items have been removed from the ObservableList.
         *
         * @param sender        The ObservableList that has changed.
         * @param positionStart The starting index of the range of items that were removed.
         * @param itemCount     The number of items that were removed.
         */
        public abstract void onItemRangeRemoved(T sender, int positionStart, int itemCount);
    }




}
