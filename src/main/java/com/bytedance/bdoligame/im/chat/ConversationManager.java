/*
 * Static helpers for reading the conversation list, recognising the official account, and building
 * a one-to-one conversation id from two user ids.
 */
package com.bytedance.bdoligame.im.chat;

import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.Conversation2;

import f.d.g.c.a_2;

import java.math.BigDecimal;
import java.util.List;

public class ConversationManager {

    public static List<Conversation2> getConversationList() {
        return com.bytedance.mpaas.im.ImConversationList.getConversations();
    }

    /**
     * Compares uid with a single fixed id chosen by ApiConstants.debugMode; every other uid is not
     * official.
     */
    public static boolean isOfficialUser(long uid) {
        boolean isOfficial = false;
        if (ApiConstants.debugMode) {
            isOfficial = 2717635139079447L == uid;
        } else {
            isOfficial = 1714870890536254L == uid;
        }
        return isOfficial;
    }

    public static String getConversationIdByUserId(String userId) {
        if (userId == null) {
            return null;
        }
        String conversationId = null;
        // The current user's id comes from the IM client bridge and is turned into a string for a
        // numeric comparison.
        String currentUserId = String.valueOf(IMClient.getInstance().getBridge().getUid());

        try {
            // BigDecimal compares the ids numerically whatever their length, so the smaller id
            // always comes first: ids 9 and 10 give "0:1:9:10" from either side. A non-numeric
            // userId throws, the exception is passed to a_2.b, and null is returned.
            BigDecimal currentUserIdBigDecimal = new BigDecimal(currentUserId);
            BigDecimal userIdBigDecimal = new BigDecimal(userId);

            if (currentUserIdBigDecimal.compareTo(userIdBigDecimal) > 0) {
                conversationId = "0:1:" + userId + ":" + currentUserId;
            } else {
                conversationId = "0:1:" + currentUserId + ":" + userId;
            }
        } catch (Exception e) {
            a_2.b("getConversationIdByUserId error", e.toString());
        }

        return conversationId;
    }

    /**
     * Only types 1 and 2 count; any other value returns false.
     */
    public static boolean isSingleOrGroupType(int conversationType) {
        return conversationType == 1 || conversationType == 2;
    }
}
