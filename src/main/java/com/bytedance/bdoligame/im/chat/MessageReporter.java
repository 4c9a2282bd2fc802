/*
 * Sends an analytics event for a message through the tracker service, with a JSON payload of chat
 * type, message and group ids, group name, read state and content type. The read state compares
 * the message index with the conversation's read index from ConversationStore. The chat type uses
 * ConversationManager to tell official one-to-one chats apart.
 */
package com.bytedance.bdoligame.im.chat;

import com.bytedance.im.core.bridge.ConversationTypes;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationModel;
import com.bytedance.im.core.conversation.ConversationStore;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import org.json.JSONObject;

public class MessageReporter {

    public static void report(String eventName, Conversation conversation) {
        if (conversation == null) {
            return;
        }

        JSONObject param = new JSONObject();
        // An exception while filling the payload is printed, and the event is still sent with
        // whatever fields were added before it.
        try {
            param.put("msg_type", getChatType(conversation));
            param.put("msg_id", conversation.getUuid());
            param.put("group_id", String.valueOf(conversation.getConversationShortId()));

            Conversation2 conversation2 = ConversationStore.getInstance().getConversation(conversation.getConversationId());
            ConversationInfo info = conversation2.getCoreInfo();
            if (info != null) {
                param.put("group_name", info.getName());
            }
            // A message at or below the read index counts as read; e.g. index 12 with read index
            // 12 gives "had_read", while index 13 gives "red_dot".
            boolean isHadRead = conversation.getIndex() <= conversation2.getReadIndex();
            param.put("noticetype", isHadRead ? "had_read" : "red_dot");
            // Stays null for messages that are neither text nor image, and putting a null value
            // leaves the content_type key out of the payload.
            String type = null;
            if (conversation.getMsgType() == MessageType.MESSAGE_TYPE_TEXT.getValue()) {
                type = "text";
            } else if (conversation.getMsgType() == MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
                type = "picture";
            }
            param.put("content_type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceManager.getService(IBdtrackerService.class).onEventV3(eventName, param);
    }

    /**
     * Group chats give "group", one-to-one chats give "offical" or "private" depending on the
     * other user, and any other type gives null.
     */
    private static String getChatType(Conversation conversation) {
        if (conversation.getConversationType() == ConversationTypes.GROUP_CHAT) {
            return "group";
        }

        if (conversation.getConversationType() == ConversationTypes.ONE_TO_ONE_CHAT) {
            // The other user's id is parsed out of the conversation id.
            long otherUserId = ConversationModel.parseOtherUserId(conversation.getConversationId());
            return ConversationManager.isOfficialUser(otherUserId) ? "offical" : "private";
        }

        return null;
    }
}
