package com.bytedance.im.core.conversation;

/**
 * A member of a conversation (its content comes with the IM core).
 */
public class ConversationMember {
}
