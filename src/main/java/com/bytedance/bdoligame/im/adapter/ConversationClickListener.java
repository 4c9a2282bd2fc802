/*
 * Click handler tied to one conversation row. It passes the clicked view and that conversation to
 * the adapter's item listener, then reports a message_click event with the conversation's last
 * message. The listener is read from the adapter at click time, so a later setItemListener call
 * still applies.
 */
package com.bytedance.bdoligame.im.adapter;

import android.view.View;

import com.bytedance.bdoligame.im.chat.MessageReporter;
import com.bytedance.im.core.conversation.Conversation2;

class ConversationClickListener implements View.OnClickListener {

    final ConversationListAdapter adapter;

    final Conversation2 conversation;

    ConversationClickListener(ConversationListAdapter adapter,
                              Conversation2 conversation) {
        this.adapter = adapter;
        this.conversation = conversation;

    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onClicked(v, conversation);
        MessageReporter.report("message_click",conversation.getLastMessage());
    }

}
