/*
 * Posts an unread-count report for one inbox to the owning request object, using the inbox cursor
 * read from StateHolder at run time rather than at construction.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.state.StateHolder;

import java.util.List;

class DeliverRunnable implements Runnable {

    final UnreadCountReportRequest owner;
    final int inbox;
    final List items;

    DeliverRunnable(UnreadCountReportRequest owner, int inbox, List items) {
        this.owner = owner;
        this.inbox = inbox;
        this.items = items;
    }

    @Override public void run() {
        long timeStamp = StateHolder.getCursor(inbox);
        owner.postUnreadCountReport(inbox, timeStamp, items);
    }
}
