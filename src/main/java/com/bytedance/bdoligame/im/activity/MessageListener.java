/*
 * Observer of the IM message events for the open chat room, turning each event into a change to
 * the activity's message adapter. Most events simply reload the adapter. Query results and newly
 * received messages may instead prepend rows at position 0, and the first query result can chain a
 * history load. Property-message events are only logged.
 */
package com.bytedance.bdoligame.im.activity;

import android.util.Log;

import app.core.base.log.AppLogger;

import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.MessageObserver;
import com.bytedance.im.core.conversation.ModifyPropertyMsg;
import com.bytedance.im.core.conversation.PropertyItem;
import com.bytedance.im.core.conversation.PropertyMsg;

import java.util.List;
import java.util.Map;

class MessageListener implements MessageObserver {
    final ChatRoomActivity activity;

    MessageListener(final ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelMessage(final Conversation conversation) {
        // Deletion, clearing and recall all reload the whole adapter rather than editing single
        // rows.
        this.activity.adapter.reloadMessages();
        AppLogger.debug("ChatRoomActivity", "onDelMessage(), status = " + conversation.getMsgStatus());
    }

    @Override
    public void onGetModifyPropertyMsg(final Conversation conversation, final Map<String, List<PropertyItem>> map, final Map<String, List<PropertyItem>> map2) {
        Log.w("ChatRoomActivity", "onGetModifyPropertyMsg:" + map2 + ", msg=" + conversation);
    }

    @Override
    public void onQueryMessage(final List<Conversation> list, final int n) {
        // An empty adapter means this is the first query result for the screen.
        final boolean b = this.activity.adapter.getItemCount() == 0;
        if (b) {
            final boolean b2 = this.activity.messageSource.getLoadCount() == ChatRoomActivity.loadModeUnread;
            // The load count is reset to pageSize on every first result, whichever count was used,
            // so later loads page by pageSize.
            this.activity.messageSource.setLoadCount(ChatRoomActivity.pageSize);
            // If the first load used the unread-sized count, history is loaded next and this
            // result is not added to the adapter. The early return also skips the log below.
            if (b2) {
                this.activity.messageSource.loadHistory();
                return;
            }
        }
        // Direction 2 inserts the returned messages at position 0, and any other direction reloads
        // the whole list. Scrolling to the bottom follows only while newer messages are being
        // loaded.
        if (n == 2) {
            this.activity.adapter.prependMessages(0, list);
            if (this.activity.loadingNewMessages) {
                this.activity.scrollToBottom();
            }
        }
        else {
            this.activity.adapter.reloadMessages();
        }
        final StringBuilder append = new StringBuilder().append("onQueryMessage(), size = ");
        int size;
        // A null list is logged as size -1 instead of being dereferenced.
        if (list == null) {
            size = -1;
        }
        else {
            size = list.size();
        }
        AppLogger.debug("ChatRoomActivity", append.append(size).append(", direction = ").append(n).toString());
    }

    @Override
    public void onGetPropertyMsg(final List<PropertyMsg> list) {
        Log.w("ChatRoomActivity", "onGetPropertyMsg:" + list);
    }

    @Override
    public void onClearMessage(final String s, final boolean b) {
        this.activity.adapter.reloadMessages();
    }

    @Override
    public void onSendModifyPropertyMsg(final int n, final ModifyPropertyMsg modifyPropertyMsg) {
        Log.w("ChatRoomActivity", "onSendModifyPropertyMsg:" + n + ", msg=" + modifyPropertyMsg);
    }

    @Override
    public void onAddMessage(final int n, final Conversation conversation) {
        Log.w("ChatRoomActivity", "onAddMessage:" + n);
        this.activity.adapter.reloadMessages();
        AppLogger.debug("ChatRoomActivity", "onAddMessage(), status = " + conversation.getMsgStatus());
    }

    @Override
    public void onSendMessage(final int n, final Conversation conversation) {
        Log.w("ChatRoomActivity", "onSendMessage:" + n);
        this.activity.adapter.reloadMessages();
        AppLogger.debug("ChatRoomActivity", "onSendMessage(), status = " + conversation.getMsgStatus());
    }

    @Override
    public void onRecallMessage(final Conversation conversation) {
        this.activity.adapter.reloadMessages();
    }

    @Override
    public void onLoadMore(final List<Conversation> list) {
        this.activity.adapter.reloadMessages();
        final StringBuilder append = new StringBuilder().append("onLoadMore(), size = ");
        int size;
        if (list == null) {
            size = -1;
        }
        else {
            size = list.size();
        }
        AppLogger.debug("ChatRoomActivity", append.append(size).toString());
    }

    @Override
    public void onUpdateMessage(final List<Conversation> list) {
        this.activity.adapter.reloadMessages();
        final StringBuilder append = new StringBuilder().append("onUpdateMessage(), size = ");
        int size;
        if (list == null) {
            size = -1;
        }
        else {
            size = list.size();
        }
        AppLogger.debug("ChatRoomActivity", append.append(size).toString());
    }

    @Override
    public void onGetMessage(final List<Conversation> list) {
        Log.w("ChatRoomActivity", "onGetMessage:" + list.size());
        // When position 0 is the first visible item, the new messages are marked read and the list
        // is reloaded. Otherwise they are prepended at position 0 and left unread.
        if (this.activity.layoutManager.findFirstVisibleItemPosition() == 0) {
            this.activity.markAllRead();
            this.activity.adapter.reloadMessages();
        }
        else {
            this.activity.adapter.prependMessages(0, list);
        }
        AppLogger.debug("ChatRoomActivity", "onGetMessage(), size = " + list.size());
    }
}
