package com.bytedance.bdoligame.im;

import android.util.Log;

import com.bytedance.im.core.conversation.BaseConversationObserver;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationMember;

import java.util.List;
import java.util.Map;

class ConversationObserver extends BaseConversationObserver  {

    final ImConversationFragment fragment;

    ConversationObserver(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryConversation2(Map<String, Conversation2> map) {
        fragment.conversationsLoaded = true;

        Log.w("ImConversationFragment", "onQueryConversation()");
        fragment.reloadConversations();
    }

    @Override
    public void onUpdateConversation2(Conversation2 conversation) {
        Log.w("ImConversationFragment", "onUpdateConversation()");
        fragment.reloadConversations();
    }

    @Override
    public void onLeaveConversation2(Conversation2 conversation) {
        Log.w("ImConversationFragment", "onLeaveConversation()");
        fragment.reloadConversations();
    }

    @Override
    public void onDissolveConversation2(Conversation2 conversation) {
        Log.w("ImConversationFragment", "onDissolveConversation()");
        fragment.reloadConversations();
    }

    @Override
    public void onDeleteConversation2(Conversation2 conversation) {
        Log.w("ImConversationFragment", "onDeleteConversation()");
        fragment.reloadConversations();
    }

    @Override
    public void onLoadMember(String conversationId, List<ConversationMember> list) {
        Log.w("ImConversationFragment", "onLoadMember:" + conversationId + ", list=" +list);
    }

    @Override
    public void onMemberChanged(String conversationId, int action) {

    }

    @Override
    public void onMemberListChanged(String conversationId, int action, List<Long> memberIds) {

    }
}
