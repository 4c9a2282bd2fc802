/*
 * Exposes the protocol ConversationType values as plain int constants, read once at class
 * initialization, so callers compare ints without using the enum.
 */
package com.bytedance.im.core.bridge;

import com.bytedance.im.core.proto.ConversationType;

public abstract class ConversationTypes {
public static final int ONE_TO_ONE_CHAT = ConversationType.ONE_TO_ONE_CHAT.getValue();
public static final int GROUP_CHAT = ConversationType.GROUP_CHAT.getValue();
public static final int LIVE_CHAT = ConversationType.LIVE_CHAT.getValue();
public static final int BROADCAST_CHAT = ConversationType.BROADCAST_CHAT.getValue();
}
