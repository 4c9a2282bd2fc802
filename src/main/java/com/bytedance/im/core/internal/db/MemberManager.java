/*
 * Keeps one member list per conversation id for the session in a concurrent map. setMembers
 * replaces a whole list, and getMembers hands out copies.
 */
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.conversation.ConversationMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Members of each conversation known in this session.
 */
public final class MemberManager {
    private static final MemberManager INSTANCE = new MemberManager();

    /**
     * Each stored list is a private copy, so neither the list given to setMembers nor a list
     * returned by getMembers can change what is stored.
     */
    private final Map<String, List<ConversationMember>> members = new ConcurrentHashMap<>();

    private MemberManager() {
    }

    public static MemberManager getInstance() {
        return INSTANCE;
    }

    public void setMembers(String conversationId, List<ConversationMember> list) {
        // list must not be null. An id seen before has its old list replaced, not merged.
        members.put(conversationId, new ArrayList<>(list));
    }

    /** A copy of the members, empty when none are known. */
    public List<ConversationMember> getMembers(String conversationId) {
        List<ConversationMember> list = members.get(conversationId);
        return list == null ? new ArrayList<ConversationMember>() : new ArrayList<>(list);
    }

    /**
     * After this, every getMembers call returns an empty list until setMembers runs again.
     */
    public void clear() {
        members.clear();
    }
}
