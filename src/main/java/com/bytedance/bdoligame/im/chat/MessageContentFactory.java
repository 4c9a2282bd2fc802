/*
 * Classifies conversation messages into numeric view codes and turns their JSON content into
 * message objects or short preview hints. getMessageType maps the core message type and the sender
 * to codes such as 1/2 for text, 3/4 for image, 5/6 for video and 7/8 for audio. createMessage and
 * getMessageHint both branch on those codes, and parseContent reads the content with Gson into the
 * matching BaseMessage subclass.
 */
package com.bytedance.bdoligame.im.chat;

import android.text.TextUtils;

import com.bytedance.bdoligame.im.message.content.BaseMessage;
import com.bytedance.bdoligame.im.message.content.GroupChangeMessage;
import com.bytedance.bdoligame.im.message.content.ImageMessage;
import com.bytedance.bdoligame.im.message.content.MediaMessage;
import com.bytedance.bdoligame.im.message.content.RichTextMessage;
import com.bytedance.bdoligame.im.message.content.VideoMessage;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.proto.MessageType;

public class MessageContentFactory {

    public static BaseMessage createMessage(Conversation conv) {
        // A null conversation or empty content yields null before any type lookup.
        if (conv == null || TextUtils.isEmpty(conv.getContent())) {
            return null;
        }

        int msgType = getMessageType(conv);
        // Only codes 0 to 8 are parsed; the recalled (101/102), VoIP status (9/10) and other
        // (501/502) codes return null.
        if (msgType == 2 || msgType == 1) {
            return parseContent(conv.getContent(), RichTextMessage.class);
        } else if (msgType == 0) {
            return parseContent(conv.getContent(), GroupChangeMessage.class);
        } else if (msgType == 3 || msgType == 4) {
            return parseContent(conv.getContent(), ImageMessage.class);
        } else if (msgType == 8 || msgType == 7) {
            return parseContent(conv.getContent(), MediaMessage.class);
        } else if (msgType == 6 || msgType == 5) {
            return parseContent(conv.getContent(), VideoMessage.class);
        }

        return null;
    }

    public static String getMessageHint(Conversation conv) {
        if (conv == null || TextUtils.isEmpty(conv.getContent())) {
            return null;
        }

        // Recall is checked before the type, so every recalled message gets this fixed hint.
        if (conv.isRecalled()) {
            return "Message was recalled.";
        }

        // Stays empty when text or group-change content fails to parse, so the caller gets ""
        // rather than null.
        String msgHint = "";
        int msgType = getMessageType(conv);
        if (msgType == 2 || msgType == 1) {
            BaseMessage reportMessage = parseContent(conv.getContent(), RichTextMessage.class);
            if (reportMessage != null) {
                msgHint = reportMessage.getMsgHint();
            }
        } else if (msgType == 0) {
            BaseMessage gcMessage = parseContent(conv.getContent(), GroupChangeMessage.class);
            if (gcMessage != null) {
                msgHint = gcMessage.getMsgHint();
            }
        } else if (msgType == 3 || msgType == 4) {
            msgHint = "[图片]";
        } else if (msgType == 8 || msgType == 7) {
            msgHint = "[语音]";
        } else if (msgType == 6 || msgType == 5) {
            msgHint = "[视频]";
        } else {
            // Unhandled codes return null, which sets them apart from a failed parse.
            return null;
        }

        return msgHint;
    }

    /**
     * Returns -1 for null, and recall takes precedence over type. Text and image put the user's
     * own message on the even code (2, 4), while video and audio put it on the odd code (5, 7);
     * e.g. an audio message from someone else gives 8.
     */
    public static int getMessageType(Conversation conv) {
        if (conv != null) {
            if (conv.isRecalled()) {
                return conv.isSelf() ? 102 : 101;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_TEXT.getValue()) {
                return conv.isSelf() ? 2 : 1;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_IMAGE.getValue()) {
                return conv.isSelf() ? 4 : 3;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_SYSTEM.getValue()) {
                // System messages get 0 whether or not the user sent them.
                return 0;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_VIDEO.getValue()) {
                return conv.isSelf() ? 5 : 6;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_AUDIO.getValue()) {
                return conv.isSelf() ? 7 : 8;
            } else if (conv.getMsgType() == MessageType.MESSAGE_TYPE_VOIP_SINGLE_CHAT_STATUS_COMMAND.getValue()) {
                return conv.isSelf() ? 9 : 10;
            }

            // Any other message type becomes 502 for the user's own messages and 501 otherwise.
            return conv.isSelf() ? 502 : 501;
        }

        return -1;
    }

    /**
     * Parse errors are printed and turned into null; the cast expects cls to be a BaseMessage
     * subclass.
     */
    private static BaseMessage parseContent(String content, Class cls) {
        BaseMessage reportMessage = null;
        try {
            reportMessage = (BaseMessage) com.bytedance.mpaas.im.base.util.GsonUtils.fromJson(content, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reportMessage;
    }
}
