package com.bytedance.bdoligame.im;

import android.view.View;

import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;

class DeleteClickListener implements View.OnClickListener  {
    final ImConversationFragment fragment;
    final Conversation2 conversation;

    DeleteClickListener(ImConversationFragment fragment, Conversation2 conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        ConversationManager.getInstance().deleteConversation(conversation.getConversationId(), true, null);
        if (fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
    }
}
