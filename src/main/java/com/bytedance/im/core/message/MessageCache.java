/*
 * Holds process-wide static state for conversations, shared by every caller through concurrent
 * collections. This covers flag sets keyed by conversation type or by string key, partial message
 * bodies per conversation type, member id lists and per-inbox sync states. Conversations enter the
 * body cache through cacheConversation or cacheConversationInfo, which build a MessageBody
 * carrying only id, short id, type and create time and pass it to cacheMessage. flush later hands
 * each type's bodies to RequestManager, requests members for every key queued by addPendingSync,
 * and empties both. clearAll resets flags, caches and sync states but leaves memberIds and the two
 * public sets untouched.
 */
package com.bytedance.im.core.message;

import android.text.TextUtils;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.request.handler.RequestManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MessageCache {

    /**
     * Filled by markPending only in mode 2 and drained by cancelPending, and each removal sends an
     * ack to the bridge.
     */
    private final static Set<Integer> pendingConversations = new CopyOnWriteArraySet<>();
    private final static Set<String> markedKeys = new CopyOnWriteArraySet<>();
    private final static Set<Integer> closedConversations = new CopyOnWriteArraySet<>();
    private final static Set<Integer> lockedConversations = new CopyOnWriteArraySet<>();
    private final static Set<String> deletedKeys = new CopyOnWriteArraySet<>();
    /**
     * The outer key is the conversation type passed to cacheMessage and the inner key is the
     * body's conversation_id. A later body for the same id replaces the earlier one until flush
     * empties the map.
     */
    private final static Map<Integer, Map<String, MessageBody>> messageCache = new ConcurrentHashMap<>();
    private final static Set<String> pendingSyncKeys = new CopyOnWriteArraySet<>();
    /**
     * Read by removeMembers: only types in this set trigger onMembersCleared when their member
     * list empties.
     */
    public final static Set<Integer> autoCleanConversations = new CopyOnWriteArraySet<>();
    public final static Set<Integer> reservedConversations = new CopyOnWriteArraySet<>();
    /**
     * Lists keep duplicates, because addMembers appends without checking, while removeMembers
     * drops every copy of an id.
     */
    private final static Map<Integer, List<String>> memberIds = new ConcurrentHashMap<>();
    /** Per inbox: 0 until its first load from the server, then the state that load set. */
    private final static Map<Integer, Integer> inboxSyncStates = new ConcurrentHashMap<>();
    /** Set once the conversation list has loaded to its end. */
    private static volatile boolean initialized;

    /**
     * Acks with the caller's askType only if the type was pending, so a second call for the same
     * type does nothing.
     */
    public static void cancelPending(int conversationType, int askType) {
        if (pendingConversations.contains(conversationType)) {
            pendingConversations.remove(conversationType);
            IMClient.getInstance().getBridge().onAck(conversationType, askType);
        }
    }

    /**
     * Also resets initialized to false, so the conversation list counts as not loaded until
     * setInitialized(true) is called again.
     */
    public static void clearAll() {
        pendingConversations.clear();
        markedKeys.clear();
        closedConversations.clear();
        lockedConversations.clear();
        messageCache.clear();
        deletedKeys.clear();
        pendingSyncKeys.clear();
        inboxSyncStates.clear();
        initialized = false;
    }

    // Pending state is only tracked when the client runs in mode 2
    public static void markPending(int conversationType) {
        if (IMClient.getInstance().getOptions().mode == 2) {
            // The ack with ask type 0 is sent on every call, even when the type was already in the
            // set.
            pendingConversations.add(conversationType);
            IMClient.getInstance().getBridge().onAck(conversationType, 0);
        }
    }

    public static boolean hasKey(String key) {
        return markedKeys.contains(key);
    }

    public static boolean isLocked(int conversationType) {
        return lockedConversations.contains(conversationType);
    }

    public static void removeKey(String key) {
        markedKeys.remove(key);
    }

    /**
     * A type whose inner map was emptied by removeMessage still has a key here, so the emptiness
     * check is needed to report false.
     */
    public static boolean hasMessages(int conversationType) {
        return messageCache.containsKey(conversationType)
                && !messageCache.get(conversationType).isEmpty();
    }

    public static void unlock(int conversationType) {
        lockedConversations.remove(conversationType);
    }

    public static void unblockConversation(int conversationType) {
        closedConversations.remove(conversationType);
    }

    /**
     * A list emptied by removeMembers stays in the map but counts as having no members.
     */
    public static boolean hasMembers(int conversationType) {
        List<String> cachedMembers = memberIds.get(conversationType);
        return cachedMembers != null && !cachedMembers.isEmpty();
    }

    public static boolean isDeleted(String key) {
        return deletedKeys.contains(key);
    }

    /**
     * Blocking is tracked in closedConversations, which blockConversation adds to and
     * unblockConversation removes from.
     */
    public static boolean isBlocked(int conversationType) {
        return closedConversations.contains(conversationType);
    }

    public static void undelete(String key) {
        deletedKeys.remove(key);
    }

    public static void flushAll() {
        flush(false);
    }

    public static void addPendingSync(String key) {
        // Null or empty keys are ignored. The set collapses duplicates, so flush requests each
        // conversation's members once.
        if (!TextUtils.isEmpty(key)) {
            pendingSyncKeys.add(key);
        }
    }

    // Hands the cached message bodies and pending member syncs to the request manager, then empties them
    public static void flush(boolean finished) {
        if (!messageCache.isEmpty()) {
            // Each type's whole inner map goes to RequestManager in one call, with the caller's
            // finished flag passed through unchanged.
            for (Integer conversationType : messageCache.keySet()) {
                Map<String, MessageBody> cache = messageCache.get(conversationType);
                RequestManager.getInstance().dispatchMessageBodies(conversationType, cache, finished);
            }
            // Emptied after dispatch so a later flush does not hand the same bodies over again.
            messageCache.clear();
        }
        if (!pendingSyncKeys.isEmpty()) {
            // Each queued key is passed on as a conversation id whose members are fetched.
            for (String conversationId : pendingSyncKeys) {
                RequestManager.getInstance().fetchConversationMembers(conversationId);
            }
            pendingSyncKeys.clear();
        }
    }

    public static void removeMessage(int conversationType, String conversationId) {
        // Does nothing for an unknown type, and the inner map stays even when this removes its
        // last entry.
        if (messageCache.containsKey(conversationType)) {
            messageCache.get(conversationType).remove(conversationId);
        }
    }

    public static void blockConversation(int conversationType) {
        closedConversations.add(conversationType);
    }

    public static void markDeleted(String key) {
        deletedKeys.add(key);
    }

    public static void removeMembers(int conversationType, Collection<String> memberIds) {
        // Returns early for a null or empty collection, or for a type with no cached list.
        if (memberIds == null || memberIds.isEmpty()) {
            return;
        }
        List<String> cachedMembers = MessageCache.memberIds.get(conversationType);
        if (cachedMembers == null) {
            return;
        }
        // removeAll drops every occurrence: with a cached list of [a, b, a] and memberIds of [a],
        // the list becomes [b].
        cachedMembers.removeAll(memberIds);
        // A list that was already empty before this call fires onMembersCleared again if its type
        // is in autoCleanConversations.
        if (cachedMembers.isEmpty() && autoCleanConversations.contains(conversationType)) {
            ConversationManager.getInstance().onMembersCleared(conversationType);
        }
    }

    public static boolean hasMessage(int conversationType, String conversationId) {
        return messageCache.containsKey(conversationType)
                && messageCache.get(conversationType).containsKey(conversationId);
    }

    public static void cacheMessage(int conversationType, MessageBody partialMessage) {
        // Bodies missing conversation_id, conversation_short_id or conversation_type are dropped
        // without notice.
        if (partialMessage.conversation_id == null
                || partialMessage.conversation_short_id == null
                || partialMessage.conversation_type == null) {
            return;
        }
        // The outer key is the conversationType argument, which need not equal the body's own
        // conversation_type.
        Map<String, MessageBody> cache = messageCache.get(conversationType);
        // The first body for a type creates that type's inner map.
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
            cache.put(partialMessage.conversation_id, partialMessage);
            messageCache.put(conversationType, cache);
        } else {
            cache.put(partialMessage.conversation_id, partialMessage);
        }
    }

    public static void cacheConversation(int conversationType, Conversation conversation) {
        // A null conversation is ignored, and a conversation lacking an id, short id or type is
        // dropped later by cacheMessage.
        if (conversation == null) {
            return;
        }
        MessageBody partialMessage = new MessageBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .create_time(conversation.getCreatedAt())
                .build();
        cacheMessage(conversationType, partialMessage);
    }

    /**
     * conversationType picks the cache bucket, while requestConversationType is stored in the
     * body. Because the short id and type are primitives, only a null conversationId makes
     * cacheMessage drop the body.
     */
    public static void cacheConversationInfo(int conversationType, String conversationId, long conversationShortId, int requestConversationType, long requestCreateTime) {
        MessageBody partialMessage = new MessageBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(conversationShortId)
                .conversation_type(requestConversationType)
                .create_time(requestCreateTime)
                .build();
        cacheMessage(conversationType, partialMessage);
    }

    /**
     * markedKeys is separate from deletedKeys, so the same key can be marked and deleted at once.
     */
    public static void addKey(String key) {
        markedKeys.add(key);
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static boolean isInboxSynced(int inboxType) {
        // An absent entry and state 0 both mean not yet synced. After setInboxSyncState(1, 0),
        // inbox 1 is still unsynced, and after setInboxSyncState(1, 3) it is synced.
        Integer state = inboxSyncStates.get(inboxType);
        return state != null && state != 0;
    }

    public static void setInboxSyncState(int inboxType, int state) {
        inboxSyncStates.put(inboxType, state);
    }

    public static void lock(int conversationType) {
        lockedConversations.add(conversationType);
    }

    public static void addMembers(int conversationType, Collection<String> memberIds) {
        if (memberIds == null || memberIds.isEmpty()) {
            return;
        }
        List<String> cachedMembers = MessageCache.memberIds.get(conversationType);
        // The first call copies the collection into a new ArrayList, so later changes to the
        // caller's collection do not reach the cache.
        if (cachedMembers == null) {
            cachedMembers = new ArrayList<>(memberIds);
            MessageCache.memberIds.put(conversationType, cachedMembers);
        } else {
            cachedMembers.addAll(memberIds);
        }
    }
}
