package com.bytedance.im.core.conversation;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.internal.utils.ConversationObserverManager;
import com.bytedance.im.core.internal.utils.ListenerManager;
import com.bytedance.im.core.request.handler.RequestManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The user's conversations and their messages in this session, as the sync with the IM server
 * brings them. Everything here runs on the main thread, and so do the observers.
 */
public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Conversation2> conversations = new LinkedHashMap<>();
    private final Map<String, TreeMap<Long, Conversation>> messages = new LinkedHashMap<>();
    private final Set<ConversationObserver> observers = new CopyOnWriteArraySet<>();
    private final Set<ConversationListener> listeners = new CopyOnWriteArraySet<>();
    private boolean loaded;
    private boolean queryPending;

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** Starts the session's sync: the first pull fills the list. */
    public void start() {
        ErrorLogger.log("ConversationManager start");
        loaded = false;
    }

    /** Drops the session's conversations and messages. */
    public void reset() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                conversations.clear();
                messages.clear();
                loaded = false;
                queryPending = false;
            }
        });
    }

    public void registerObserver(ConversationObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(ConversationObserver observer) {
        observers.remove(observer);
    }

    public void addListener(ConversationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the conversations once the first sync has them. */
    public void loadConversations() {
        queryConversations();
    }

    /**
     * Hands the observers the whole list once the first sync is done; before that the answer waits
     * for the sync.
     */
    public void queryConversations() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    notifyQuery();
                } else {
                    queryPending = true;
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Conversation2 getConversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /** Puts a changed conversation in place and tells the observers. */
    public void putConversation(Conversation2 conversation) {
        conversations.put(conversation.getConversationId(), conversation);
        notifyUpdate(conversation);
    }

    /** Puts conversations made elsewhere (temporary ones built from messages) in place. */
    public void addConversations(Conversation2... list) {
        for (Conversation2 conversation : list) {
            putConversation(conversation);
        }
    }

    /**
     * The conversations the host shows, stuck-on-top ones first, then the most recently updated.
     */
    public List<Conversation2> getAllConversationSync() {
        List<Conversation2> list = new ArrayList<>();
        for (Conversation2 conversation : conversations.values()) {
            if (IMClient.getInstance().getBridge().shouldHandle(conversation)) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<Conversation2>() {
            @Override
            public int compare(Conversation2 a, Conversation2 b) {
                if (a.isStickTop() != b.isStickTop()) {
                    return a.isStickTop() ? -1 : 1;
                }
                return Long.compare(b.getUpdatedTime(), a.getUpdatedTime());
            }
        });
        return list;
    }

    /** The messages of a conversation this session knows, oldest first. */
    public List<Conversation> getMessages(String conversationId) {
        TreeMap<Long, Conversation> map = messages.get(conversationId);
        return map == null ? new ArrayList<Conversation>() : new ArrayList<>(map.values());
    }

    /**
     * Removes the conversation here and, when remote is set, on the server too; the callback, if
     * any, gets the removed conversation (null when there was none).
     */
    public void deleteConversation(final String conversationId, final boolean remote, final ResultCallback<Conversation2> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Conversation2 conversation = conversations.remove(conversationId);
                messages.remove(conversationId);
                if (conversation != null) {
                    MessageCursorManager.getInstance().deleteConversation(conversationId);
                    if (remote) {
                        RequestManager.getInstance().deleteConversation(conversation);
                    }
                    for (ConversationObserver observer : observers) {
                        observer.onDeleteConversation2(conversation);
                    }
                    ListenerManager.getInstance().onConversationDeleted(conversation);
                }
                if (callback != null) {
                    callback.onResult(conversation);
                }
            }
        });
    }

    /**
     * Takes what a pull brought: conversation infos first, then messages. When finished is set the
     * first sync is done and a waiting query is answered.
     */
    public void onSync(final List<Conversation2> infos, final List<Conversation> newMessages, final boolean finished) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<Conversation2> changed = new ArrayList<>();
                for (Conversation2 info : infos) {
                    Conversation2 old = conversations.get(info.getConversationId());
                    if (old != null) {
                        info.setDraftContent(old.getDraftContent());
                        info.setDraftTime(old.getDraftTime());
                        info.setLocalExt(old.getLocalExt());
                        info.setLastMessage(old.getLastMessage());
                        info.setLastMessageIndex(old.getLastMessageIndex());
                        info.setUpdatedTime(old.getUpdatedTime());
                    } else {
                        MessageCursorManager.getInstance().restore(info);
                    }
                    conversations.put(info.getConversationId(), info);
                    changed.add(info);
                }
                for (Conversation message : newMessages) {
                    Conversation2 conversation = addMessage(message);
                    if (conversation != null && !changed.contains(conversation)) {
                        changed.add(conversation);
                    }
                }
                for (Conversation2 conversation : changed) {
                    countUnread(conversation);
                }
                if (!newMessages.isEmpty()) {
                    IMClient.getInstance().getBridge().onMessagesLoaded(newMessages);
                }
                boolean first = finished && !loaded;
                if (finished) {
                    loaded = true;
                }
                if (first || (finished && queryPending)) {
                    queryPending = false;
                    notifyQuery();
                }
                if (!first) {
                    for (Conversation2 conversation : changed) {
                        notifyUpdate(conversation);
                    }
                }
            }
        });
    }

    /** The inbox's pending conversations are gone: pull it again for the current list. */
    public void onMembersCleared(int inboxType) {
        RequestManager.getInstance().fetchItemsByRange(inboxType, 4);
    }

    /** Sets how far the user has read a conversation, as the server confirmed it. */
    public void onRead(final String conversationId, final long readIndex) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Conversation2 conversation = conversations.get(conversationId);
                if (conversation != null && readIndex > conversation.getReadIndex()) {
                    conversation.setReadIndex(readIndex);
                    countUnread(conversation);
                    notifyUpdate(conversation);
                }
            }
        });
    }

    /** The user has read the conversation up to its last message. */
    public void markRead(String conversationId) {
        Conversation2 conversation = conversations.get(conversationId);
        if (conversation != null) {
            markRead(conversationId, conversation.getLastMessageIndex());
        }
    }

    /** The user has read the conversation up to index: kept here and told to the server. */
    public void markRead(final String conversationId, final long index) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Conversation2 conversation = conversations.get(conversationId);
                if (conversation == null || index <= conversation.getReadIndex()) {
                    return;
                }
                conversation.setReadIndex(index);
                countUnread(conversation);
                notifyUpdate(conversation);
                RequestManager.getInstance().markRead(conversation, index);
            }
        });
    }

    /** Removes a message the user deleted. */
    public void removeMessage(final Conversation message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                TreeMap<Long, Conversation> map = messages.get(message.getConversationId());
                if (map != null && map.get(message.getIndex()) != null
                        && map.get(message.getIndex()).getUuid().equals(message.getUuid())) {
                    map.remove(message.getIndex());
                }
            }
        });
    }

    /** Stores loaded messages of the conversations known here and recounts their unread. */
    public void addMessages(final List<Conversation> list) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Conversation message : list) {
                    Conversation2 conversation = addMessage(message);
                    if (conversation != null) {
                        countUnread(conversation);
                    }
                }
            }
        });
    }

    /** Tells the observers a conversation changed; null is ignored. */
    public void onConversationChanged(Conversation2 conversation) {
        if (conversation != null) {
            notifyUpdate(conversation);
        }
    }

    private Conversation2 addMessage(Conversation message) {
        Conversation2 conversation = conversations.get(message.getConversationId());
        if (conversation == null) {
            // A message of a conversation the user has not been told about: its info comes with
            // the next pull.
            if (loaded) {
                RequestManager.getInstance().fetchItemsByRange(0, 1);
            }
            return null;
        }
        TreeMap<Long, Conversation> map = messages.get(message.getConversationId());
        if (map == null) {
            map = new TreeMap<>();
            messages.put(message.getConversationId(), map);
        }
        map.put(message.getIndex(), message);
        if (message.getIndex() >= conversation.getLastMessageIndex()) {
            conversation.setLastMessage(message);
            conversation.setLastMessageIndex(message.getIndex());
            conversation.setUpdatedTime(message.getCreatedAt());
        }
        return conversation;
    }

    /** Counts the others' messages after the read index, and keeps those that mention the user (newest first). */
    private void countUnread(Conversation2 conversation) {
        TreeMap<Long, Conversation> map = messages.get(conversation.getConversationId());
        int unread = 0;
        List<Conversation> mentions = conversation.getUnreadSelfMentionedMessages();
        mentions.clear();
        String self = String.valueOf(IMClient.getInstance().getBridge().getUid());
        if (map != null) {
            for (Conversation message : map.tailMap(conversation.getReadIndex(), false).values()) {
                if (!message.isSelf()) {
                    unread++;
                    String mentioned = message.getExtValue("s:mentioned_users");
                    if (mentioned != null && Arrays.asList(mentioned.split(",")).contains(self)) {
                        mentions.add(0, message);
                    }
                }
            }
        }
        conversation.setUnreadCount(unread);
    }

    private void notifyQuery() {
        Map<String, Conversation2> copy = new LinkedHashMap<>(conversations);
        for (ConversationObserver observer : observers) {
            observer.onQueryConversation2(copy);
        }
        for (ConversationListener listener : listeners) {
            listener.onConversationsLoaded(copy);
        }
    }

    private void notifyUpdate(Conversation2 conversation) {
        for (ConversationObserver observer : observers) {
            observer.onUpdateConversation2(conversation);
        }
        ListenerManager.getInstance().onConversationUpdated(conversation);
        ConversationObserverManager.getInstance().onUpdateConversation(conversation);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
