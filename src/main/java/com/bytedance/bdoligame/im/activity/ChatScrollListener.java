/*
 * Scroll listener for the chat room's message list that turns reaching an edge into a load or a
 * read mark. It uses the two canScrollVertically checks on every scroll event.
 */
package com.bytedance.bdoligame.im.activity;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

class ChatScrollListener extends RecyclerView.OnScrollListener {
    final ChatRoomActivity activity;

    ChatScrollListener(final ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        final boolean canScrollVertically = recyclerView.canScrollVertically(-1);
        final boolean canScrollVertically2 = recyclerView.canScrollVertically(1);
        Log.w("ChatRoomActivity", "onScroll:canScrollUp=" + canScrollVertically + ", canScrollDown=" + canScrollVertically2);
        // When neither direction can scroll, the whole list fits on screen, so everything is
        // marked read instead of paging. This case must be tested first because it also satisfies
        // both single-edge conditions below.
        if (!canScrollVertically2 && !canScrollVertically) {
            this.activity.markAllRead();
        }
        else if (!canScrollVertically) {
            this.activity.messageSource.loadHistory();
        }
        else if (!canScrollVertically2) {
            this.activity.messageSource.loadNewer();
        }
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
