/*
 * Forwards both over-scroll steps and finish reports to the owner's touch helper as
 * onOverScrollChanged, ignoring the delta and start value. The helper field is read on each call,
 * so a helper set later is picked up, and nothing happens while it is null.
 */
package com.handmark.pulltorefresh.library.recyclerview;

class ViewOverScrollListener implements OnOverScrollListener {
    final ReTakeOverRecyclerView owner;

    ViewOverScrollListener(ReTakeOverRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onOverScroll(int delta) {
        ReTakeOverTouchHelper helper = owner.overScrollHelper;
        if (helper != null) {
            helper.onOverScrollChanged();
        }
    }

    @Override
    public void onOverScrollFinished(int startValue) {
        ReTakeOverTouchHelper helper = owner.overScrollHelper;
        if (helper != null) {
            helper.onOverScrollChanged();
        }
    }
}
