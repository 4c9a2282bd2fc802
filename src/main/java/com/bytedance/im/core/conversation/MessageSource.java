/*
 * Keeps one list of a conversation's messages per open screen, taken from ConversationManager, and
 * reports every change to one MessageObserver. Each instance joins a static set when it is built
 * and leaves it on release. That set lets the static send, add, update, delete, recall and submit
 * methods reach every screen that shows the affected message. Pages and arrivals reach the
 * observer reversed, while the window itself keeps its order. A conversation update from
 * ConversationManager makes the instance pull in messages it has not seen yet, so release must be
 * called to stop those updates.
 */
package com.bytedance.im.core.conversation;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.request.handler.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The messages of one conversation a chat screen shows: a window of the conversation's messages
 * (oldest first) that grows by pages of loadCount towards older or newer ones, and takes the
 * messages that arrive and the ones the user sends. Runs on the main thread.
 */
public class MessageSource {
    /**
     * The set is copy-on-write, so the static methods can walk it while a callback creates or
     * releases a source, without a ConcurrentModificationException.
     */
    private static final Set<MessageSource> sources = new CopyOnWriteArraySet<>();
    /**
     * Request results are posted through this handler, so windows and observers are touched only
     * on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String conversationId;
    private final List<Conversation> cache = new ArrayList<>();
    /**
     * Listens only for updates to this conversation's id. It is registered in the constructor and
     * removed in release.
     */
    private final ConversationObserver watcher = new BaseConversationObserver() {
        @Override
        public void onUpdateConversation2(Conversation2 conversation) {
            if (conversationId.equals(conversation.getConversationId())) {
                takeArrived();
            }
        }
    };
    /**
     * Null before setObserver and after release; every notification checks it first.
     */
    private MessageObserver observer;
    /**
     * Page size for every load method: 15 unless setLoadCount changes it. Zero makes every page
     * empty.
     */
    private int loadCount = 15;
    private boolean resumed;

    /**
     * From here until release, the source takes updates from ConversationManager, even when no
     * observer is set.
     */
    public MessageSource(String conversationId, boolean history, boolean autoSync) {
        this.conversationId = conversationId;
        sources.add(this);
        ConversationManager.getInstance().registerObserver(watcher);
    }

    public void setObserver(MessageObserver observer) {
        this.observer = observer;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getLoadCount() {
        return loadCount;
    }

    /** The loaded messages, oldest first; callers may reorder them. */
    public List<Conversation> getMessageCache() {
        // Returns the live list, not a copy, so a caller's changes alter the window that
        // newerThanLoaded and the static methods read.
        return cache;
    }

    /** The loaded messages, newest first (the list's order). */
    public List<Conversation> getMessages() {
        // A reversed copy, so the caller cannot disturb the window.
        List<Conversation> list = new ArrayList<>(cache);
        Collections.reverse(list);
        return list;
    }

    /** The last page of the conversation. */
    public void loadLatest() {
        // Example: with 40 messages stored and loadCount 15, positions 25 to 39 become the window.
        // When fewer than loadCount are stored, all of them are taken.
        List<Conversation> all = stored();
        // Replaces the window outright; nothing loaded before is kept.
        cache.clear();
        cache.addAll(all.subList(Math.max(0, all.size() - loadCount), all.size()));
        notifyQuery(getMessages(), 1);
    }

    /** The messages from index on (at least loadCount of them). */
    public void loadFromIndex(long index, boolean inclusive) {
        List<Conversation> all = stored();
        cache.clear();
        for (Conversation message : all) {
            // No page limit applies: every later message goes in. Example: index 10, exclusive,
            // takes 11, 12 and everything after; inclusive also takes 10.
            if (message.getIndex() > index || (inclusive && message.getIndex() == index)) {
                cache.add(message);
            }
        }
        List<Conversation> page = new ArrayList<>(cache);
        Collections.reverse(page);
        notifyQuery(page, 1);
    }

    /** One page of messages older than the loaded ones; the observer hears of it even when there are none. */
    public void loadHistory() {
        List<Conversation> all = stored();
        // Starts at Long.MAX_VALUE, so an empty window, or one holding only unsent messages, takes
        // the last loadCount stored messages.
        long oldest = Long.MAX_VALUE;
        for (Conversation message : cache) {
            // A message not yet sent has no index (0) and says nothing about the history.
            if (message.getIndex() > 0) {
                oldest = Math.min(oldest, message.getIndex());
            }
        }
        List<Conversation> older = new ArrayList<>();
        for (Conversation message : all) {
            if (message.getIndex() < oldest) {
                older.add(message);
            }
        }
        // Keeps the loadCount messages just before the window. Example: stored indexes 1 to 29 are
        // older than oldest 30, and loadCount 15 keeps 15 to 29.
        older = older.subList(Math.max(0, older.size() - loadCount), older.size());
        // Added at the front, so the window keeps its oldest-first order.
        cache.addAll(0, older);
        List<Conversation> page = new ArrayList<>(older);
        Collections.reverse(page);
        // An empty page here means the store holds nothing older than the window.
        notifyQuery(page, 1);
    }

    /** One page of messages newer than the loaded ones. */
    public void loadNewer() {
        List<Conversation> newer = newerThanLoaded();
        // Takes the first loadCount newer messages, the ones right after the window.
        newer = newer.subList(0, Math.min(loadCount, newer.size()));
        // Unlike loadHistory, an empty result is not reported to the observer.
        if (newer.isEmpty()) {
            return;
        }
        cache.addAll(newer);
        List<Conversation> page = new ArrayList<>(newer);
        Collections.reverse(page);
        notifyQuery(page, 2);
    }

    /** The screen shows again: asks the server for what is new. */
    public void resume() {
        resumed = true;
        RequestManager.getInstance().fetchItemsByRange(0, 3);
    }

    public void stop() {
        resumed = false;
    }

    public void release() {
        sources.remove(this);
        ConversationManager.getInstance().unregisterObserver(watcher);
        // Clearing the observer means any call that still reaches this instance has no one to
        // notify.
        observer = null;
    }

    /** Puts the message in each open source of its conversation as sending, and tells the observer. */
    private static void showSending(Conversation message, boolean send) {
        // Status 1 is the value this method also passes to the observers below while the message
        // shows as sending.
        message.setMsgStatus(1);
        for (MessageSource source : sources) {
            if (source.conversationId.equals(message.getConversationId())) {
                // Remove, then add, moves a message already in the window to its end, so a resent
                // message shows once, as the newest.
                source.cache.remove(message);
                source.cache.add(message);
                // A source with no observer still gets the message in its window, so the message
                // is there once an observer is set.
                if (source.observer == null) {
                    continue;
                }
                if (send) {
                    source.observer.onSendMessage(1, message);
                } else {
                    source.observer.onAddMessage(1, message);
                }
            }
        }
    }

    /** Sends a message: it shows at once as sending, then as sent or failed. */
    public static void send(final Conversation message, final ResultCallback<Conversation> callback) {
        showSending(message, true);
        // Both outcomes are posted to MAIN, so windows and the caller's callback are touched only
        // on the main thread, whatever thread RequestManager answers on.
        RequestManager.getInstance().sendMessage(message, new ResultCallback<Conversation>() {
            @Override
            public void onResult(final Conversation result) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the message's own status, not result's. Sources that dropped the
                        // message in the meantime, through loadLatest or delete, hear nothing.
                        notifySent(message);
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }

            @Override
            public void onMessage(final com.bytedance.im.core.conversation.ImMessage msg) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        notifySent(message);
                        if (callback != null) {
                            callback.onMessage(msg);
                        }
                    }
                });
            }
        });
    }

    /** Shows a new message of the user (one still to upload) as sending. */
    public static void add(Conversation message, ResultCallback<Conversation> callback) {
        // No request is made. The caller's callback gets the same message right away, on the same
        // call.
        showSending(message, false);
        if (callback != null) {
            callback.onResult(message);
        }
    }

    /** A shown message changed (its status or upload progress). */
    public static void update(Conversation message) {
        for (MessageSource source : sources) {
            // Only sources whose window holds the message, compared by equals, are told.
            if (source.cache.contains(message) && source.observer != null) {
                source.observer.onUpdateMessage(java.util.Collections.singletonList(message));
            }
        }
    }

    /** Deletes a message here and on the server. */
    public static void delete(Conversation message) {
        ConversationManager.getInstance().removeMessage(message);
        RequestManager.getInstance().deleteMessage(message);
        for (MessageSource source : sources) {
            // remove returns false when the window lacked the message, so only sources that showed
            // it get onDelMessage.
            if (source.cache.remove(message) && source.observer != null) {
                source.observer.onDelMessage(message);
            }
        }
    }

    /** Recalls a message: it stays, marked as recalled. */
    public static void recall(Conversation message) {
        // The flag is set before notifying, so observers read it on the message they receive.
        message.setRecalled(true);
        for (MessageSource source : sources) {
            if (source.cache.contains(message) && source.observer != null) {
                source.observer.onRecallMessage(message);
            }
        }
    }

    /** Adds or removes the user's property entry on a message. */
    public static void submit(PropertyOperation operation, ResultCallback<PropertyOperation> callback) {
        Map<String, List<PropertyItem>> before = new java.util.HashMap<>(operation.conversation.getPropertyItemListMap());
        // Applied only locally; no request is made, and 0 is reported to the observers below as
        // the send status.
        operation.apply();
        for (MessageSource source : sources) {
            if (source.cache.contains(operation.conversation) && source.observer != null) {
                source.observer.onSendModifyPropertyMsg(0, new ModifyPropertyMsg(operation));
                source.observer.onGetModifyPropertyMsg(operation.conversation, before,
                        operation.conversation.getPropertyItemListMap());
            }
        }
        // Runs after all observers, on the same call, with the same operation.
        if (callback != null) {
            callback.onResult(operation);
        }
    }

    private static void notifySent(Conversation message) {
        for (MessageSource source : sources) {
            if (source.cache.contains(message) && source.observer != null) {
                source.observer.onSendMessage(message.getMsgStatus(), message);
            }
        }
    }

    /** New messages of the conversation that the window does not have yet are added to it. */
    private void takeArrived() {
        // Reached from the watcher when ConversationManager reports an update to this
        // conversation.
        List<Conversation> arrived = newerThanLoaded();
        // With no observer the arrivals are not added, so a later loadNewer or update can still
        // pick them up, because the list is worked out again each time.
        if (arrived.isEmpty() || observer == null) {
            return;
        }
        cache.addAll(arrived);
        List<Conversation> page = new ArrayList<>(arrived);
        Collections.reverse(page);
        observer.onGetMessage(page);
    }

    private List<Conversation> newerThanLoaded() {
        // Only messages with status 0 raise the bound, so a message with another status, such as 1
        // while sending, does not hide later ones. Uuids already in the window are excluded
        // separately. Example: the window holds indexes 20 and 21 at status 0 plus one sending
        // message, so stored 22 and 23 are returned.
        long newest = 0;
        Set<String> known = new java.util.HashSet<>();
        for (Conversation message : cache) {
            known.add(message.getUuid());
            if (message.getMsgStatus() == 0) {
                newest = Math.max(newest, message.getIndex());
            }
        }
        List<Conversation> newer = new ArrayList<>();
        for (Conversation message : stored()) {
            if (message.getIndex() > newest && !known.contains(message.getUuid())) {
                newer.add(message);
            }
        }
        return newer;
    }

    /**
     * Read again from ConversationManager on every call. Loads put the objects it returns straight
     * into the window.
     */
    private List<Conversation> stored() {
        return ConversationManager.getInstance().getMessages(conversationId);
    }

    private void notifyQuery(List<Conversation> page, int direction) {
        if (observer != null) {
            observer.onQueryMessage(page, direction);
        }
    }
}
