package com.bytedance.im.core.conversation;

/**
 * A member of a conversation as the member list reports it.
 */
public class ConversationMember extends Member {
}
