package com.bytedance.common.databinding;

import androidx.core.util.Pools;

/**
 * CallbackRegistry for list observers. The args object goes back through pool after each dispatch,
 * so a callback must not keep it.
 */
public class ListChangeRegistry
        extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList,
        ListChangeRegistry.ListChangeArgs> {

    /**
     * Pool of reusable argument objects for the notifyCallbacks method.
     */
    private static final Pools.SynchronizedPool<ListChangeArgs> pool = new Pools.SynchronizedPool<>(10);

    /**
     * Dispatches each change to the matching ObservableList.OnListChangedCallback method.
     */
    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ListChangeArgs>
            listNotifier = new ListChangeNotifier();

    public ListChangeRegistry() {
        super(listNotifier);
    }

    /**
     * Notify observers that a range of items has changed.
     *
     * @param sender        The list
     * @param positionStart The start of the range that changed
     * @param itemCount     The number of items in the range that changed
     */
    public void notifyChanged(ObservableList sender, int positionStart, int itemCount) {
        // The codes 1, 2 and 4 must match the cases in ListChangeNotifier.
        notifyCallbacks(sender, 1, obtain(positionStart, 0, itemCount));
    }

    /**
     * Notify observers that a range of items has been inserted.
     *
     * @param sender        The list
     * @param positionStart The inserted position
     * @param itemCount     The number of items inserted
     */
    public void notifyInserted(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, 2, obtain(positionStart, 0, itemCount));
    }

    /**
     * Notify observers that a range of items has been removed.
     *
     * @param sender        The list
     * @param positionStart The start of the range that was removed
     * @param itemCount     The number of items removed
     */
    public void notifyRemoved(ObservableList sender, int positionStart, int itemCount) {
        notifyCallbacks(sender, 4, obtain(positionStart, 0, itemCount));
    }

    private static ListChangeArgs obtain(int index, int secondIndex, int count) {
        // Uses what pool.acquire() gives when not null, else a new object. All three fields are
        // overwritten, so no earlier values carry over.
        ListChangeArgs listChangeArgs = pool.acquire();
        if (listChangeArgs == null) {
            listChangeArgs = new ListChangeArgs();
        }
        listChangeArgs.index = index;
        listChangeArgs.secondIndex = secondIndex;
        listChangeArgs.count = count;
        return listChangeArgs;
    }

    @Override
    public synchronized void notifyCallbacks(ObservableList sender, int arg,
                                             ListChangeArgs listChangeArgs) {
        // The args go to pool.release only after every callback of this call has returned. A null args,
        // possible from outside callers, is not handed back.
        super.notifyCallbacks(sender, arg, listChangeArgs);
        if (listChangeArgs != null) {
            pool.release(listChangeArgs);
        }
    }

    static class ListChangeArgs {
        public int index;

        public int secondIndex;

        public int count;
    }
}
