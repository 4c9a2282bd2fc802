/*
 * Turns another user's id into the single chat's id. A null id gives null, and a non-numeric id
 * throws NumberFormatException from parseLong.
 */
package com.bytedance.bdoligame.im.chat;

import com.bytedance.im.core.bridge.IMClient;

/** The id of the single chat between the signed-in user and another user: 0:1:smaller:larger. */
public final class ConversationIdHelper {
    private ConversationIdHelper() {
    }

    public static String fromUserId(String userId) {
        if (userId == null) {
            return null;
        }
        long self = IMClient.getInstance().getBridge().getUid();
        long other = Long.parseLong(userId);
        // Self 42 and other 7 give 0:1:7:42, the same id as seen from user 7.
        return "0:1:" + Math.min(self, other) + ":" + Math.max(self, other);
    }
}
