/*
 * Routes each CallbackRegistry notification to the OnListChangedCallback method chosen by the
 * integer arg, passing positions and count from ListChangeArgs.
 */
package com.bytedance.common.databinding;

final class ListChangeNotifier
        extends CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.ListChangeArgs> {

    @Override
    public void notifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                               int arg, ListChangeRegistry.ListChangeArgs listChangeArgs) {
        // Codes match those ListChangeRegistry sends: 1 changed, 2 inserted, 3 moved, 4 removed;
        // any other code calls onChanged as a full change. listChangeArgs must be non-null for
        // codes 1 to 4.
        switch (arg) {
            case 1:
                callback.onItemRangeChanged(sender, listChangeArgs.index, listChangeArgs.count);
                break;
            case 2:
                callback.onItemRangeInserted(sender, listChangeArgs.index, listChangeArgs.count);
                break;
            case 3:
                // For a move, index is the source position and secondIndex the destination.
                callback.onItemRangeMoved(sender, listChangeArgs.index, listChangeArgs.secondIndex,
                        listChangeArgs.count);
                break;
            case 4:
                callback.onItemRangeRemoved(sender, listChangeArgs.index, listChangeArgs.count);
                break;
            default:
                callback.onChanged(sender);
                break;
        }
    }
}
