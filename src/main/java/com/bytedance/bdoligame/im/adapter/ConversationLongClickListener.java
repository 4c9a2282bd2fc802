/*
 * Long-click handler tied to one conversation row. It passes the view and conversation to the
 * adapter's item listener and returns false, so the event is not marked as consumed.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.View;

import com.bytedance.im.core.conversation.Conversation2;

class ConversationLongClickListener implements View.OnLongClickListener {

    final ConversationListAdapter adapter;

    final Conversation2 conversation;

    ConversationLongClickListener(ConversationListAdapter adapter,
                                  Conversation2 conversation) {
        this.adapter = adapter;
        this.conversation = conversation;

    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemListener.onLongClicked(v, conversation);
        return false;
    }
}
