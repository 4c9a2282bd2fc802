/*
 * Row for messages shown as unsupported: it runs the full text binding, then replaces the text
 * with a fixed placeholder.
 */
package com.bytedance.bdoligame.im.view.message;

import android.view.View;

import com.bytedance.bdoligame.im.model.ConversationUnread;

public class UnsupportedMessageViewHolder extends TextMessageViewHolder {

    public UnsupportedMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final ConversationUnread conversationUnread, final int position) {
        super.bind(conversationUnread, position);
        textView.setText("Unsupported message");
    }

}
