// Stand-in for the IM server (tests only), part of StubServer: the IM HTTP API (E26) speaking the
// app's protobuf Request/Response bodies, the IM token and the IM user profiles of the app backend.
// Conversations (with their name, notice, extension entries and silence), members and their roles, each
// user's own settings (mute, stick on top), read positions and messages are kept in memory, seeded
// from the "im" key of seed.json. The IM socket (E27, WsChannel channel 10006) is served too: each new message is
// sent to the other members connected on it as a NEW_MSG_NOTIFY Response (binary frame), on which the app pulls.
package stubserver;

import com.bytedance.im.core.proto.AttachmentBody;
import com.bytedance.im.core.proto.BlockConversationRequestBody;
import com.bytedance.im.core.proto.BlockConversationResponseBody;
import com.bytedance.im.core.proto.BlockStatus;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationParticipant;
import com.bytedance.im.core.proto.ConversationSettingInfo;
import com.bytedance.im.core.proto.GetMessagesByUserResponseBody;
import com.bytedance.im.core.proto.GetUploadTokenResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageType;
import com.bytedance.im.core.proto.NewMessageNotify;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.core.proto.SetConversationCoreInfoRequestBody;
import com.bytedance.im.core.proto.SetConversationCoreInfoResponseBody;
import com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody;
import com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody;
import com.bytedance.im.core.proto.StatusCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

final class ImRoutes {
    private static final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    private static final List<MessageBody> messages = new ArrayList<>();
    private static final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** user id -> conversation id -> read index. */
    private static final Map<Long, Map<String, Long>> readIndex = new HashMap<>();
    /** user id -> conversations the user deleted from the list. */
    private static final Map<Long, Set<String>> deleted = new HashMap<>();
    private static final Map<String, Long> tokens = new HashMap<>();
    /** user id -> conversation id -> the user's own settings (mute, stick_on_top). */
    private static final Map<Long, Map<String, ConversationSettingInfo>> settings = new HashMap<>();
    /** Uploaded files by the uri they are stored under. */
    private static final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private static final String UPLOAD_HOST = "upload.image-cdn.example";
    /** user id -> the user's open IM socket. */
    private static final Map<Long, WebSocket> sockets = new ConcurrentHashMap<>();

    private ImRoutes() {
    }

    /** Loads the "im" part of the seed; the message times count back from now. */
    static void load(JsonObject seed, Map<Long, JsonObject> appUsers) {
        conversations.clear();
        messages.clear();
        users.clear();
        readIndex.clear();
        deleted.clear();
        tokens.clear();
        settings.clear();
        uploads.clear();
        JsonObject im = seed.getAsJsonObject("im");
        for (JsonObject user : appUsers.values()) {
            JsonObject profile = new JsonObject();
            profile.addProperty("uid", user.get("user_id").getAsString());
            profile.addProperty("secret_uid", user.get("sec_user_id").getAsString());
            profile.addProperty("nickname", user.get("screen_name").getAsString());
            profile.addProperty("avatar", user.get("avatar_url").getAsString());
            users.put(user.get("user_id").getAsLong(), profile);
        }
        for (JsonElement e : im.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("uid").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : im.getAsJsonArray("conversations")) {
            JsonObject conversation = e.getAsJsonObject().deepCopy();
            conversations.put(conversation.get("id").getAsString(), conversation);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : im.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject();
            JsonObject content = new JsonObject();
            content.addProperty("text", message.get("text").getAsString());
            if (message.has("rich_info")) {
                content.add("richInfo", message.get("rich_info"));
            }
            add(message.get("conversation").getAsString(), message.get("sender").getAsLong(), content.toString(),
                    now - message.get("minutes_ago").getAsLong() * 60_000);
        }
        JsonObject reads = im.getAsJsonObject("read_index");
        for (String uid : reads.keySet()) {
            Map<String, Long> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> read : reads.getAsJsonObject(uid).entrySet()) {
                map.put(read.getKey(), read.getValue().getAsLong());
            }
            readIndex.put(Long.parseLong(uid), map);
        }
    }

    /** A new text message in a conversation, as if its sender had sent it now, mentioning the users given. */
    static void push(String conversationId, long sender, String text, long... mentioned) {
        JsonObject content = new JsonObject();
        content.addProperty("text", text);
        Map<String, String> ext = new HashMap<>();
        if (mentioned.length > 0) {
            StringBuilder uids = new StringBuilder();
            for (long uid : mentioned) {
                uids.append(uids.length() > 0 ? "," : "").append(uid);
            }
            ext.put("s:mentioned_users", uids.toString());
        }
        add(conversationId, sender, content.toString(), System.currentTimeMillis(), MessageType.MESSAGE_TYPE_TEXT.getValue(),
                "msg-" + (messages.size() + 1), ext, new ArrayList<>());
        // A new message brings a deleted conversation back to its members' lists.
        for (Set<String> ids : deleted.values()) {
            ids.remove(conversationId);
        }
    }

    /** The conversation ids the user sees, in the server's order. */
    static List<String> conversationIds(long uid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject conversation : conversations.values()) {
            if (isMember(conversation, uid) && !deletedBy(uid).contains(conversation.get("id").getAsString())) {
                ids.add(conversation.get("id").getAsString());
            }
        }
        return ids;
    }

    /** The IM socket of a user: kept while open, for the new messages of the user's conversations. */
    static WebSocketListener socket(long uid) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                sockets.put(uid, webSocket);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                sockets.remove(uid, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, okhttp3.Response response) {
                sockets.remove(uid, webSocket);
            }
        };
    }

    /** Sends the new message to the conversation's other members that have the IM socket open. */
    private static void notifyMembers(JsonObject conversation, MessageBody message) {
        byte[] push = Response.ADAPTER.encode(new Response.Builder()
                .cmd(IMCMD.NEW_MSG_NOTIFY.getValue())
                .inbox_type(0)
                .status_code(StatusCode.OK.getValue())
                .body(new ResponseBody.Builder().new_message_notify(
                        new NewMessageNotify(message.conversation_id, message.conversation_type, message)).build())
                .build());
        for (JsonElement member : conversation.getAsJsonArray("members")) {
            WebSocket socket = sockets.get(member.getAsLong());
            if (socket != null && member.getAsLong() != message.sender) {
                socket.send(ByteString.of(push));
            }
        }
    }

    static boolean handles(String path) {
        return path.startsWith("/v1/");
    }

    // E26 in the app's HTTP layer: the app backend hands out the IM token of the signed-in user.
    static JsonObject token(long uid) {
        String token = "im-token-" + uid + "-" + (tokens.size() + 1);
        tokens.put(token, uid);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("user_id", uid);
        return data;
    }

    // The IM user profiles, in the order of the secret uids asked for.
    static JsonObject profiles(String body) {
        JsonArray found = new JsonArray();
        for (JsonElement secUid : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("secret_uids")) {
            for (JsonObject user : users.values()) {
                if (user.get("secret_uid").getAsString().equals(secUid.getAsString())) {
                    found.add(user);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("users", found);
        return reply;
    }

    /** A protobuf Request to the IM API, answered by a protobuf Response. */
    static byte[] route(String path, byte[] body) throws IOException {
        Request request = Request.ADAPTER.decode(body);
        Long uid = request.token != null ? tokens.get(request.token) : null;
        Response.Builder response = new Response.Builder()
                .cmd(request.cmd)
                .sequence_id(request.sequence_id)
                .inbox_type(request.inbox_type)
                .status_code(StatusCode.OK.getValue());
        if (uid == null) {
            return Response.ADAPTER.encode(response.status_code(StatusCode.INVALID_TOKEN.getValue()).error_desc("invalid token").build());
        }
        int cmd = request.cmd != null ? request.cmd : -1;
        if (cmd == IMCMD.GET_MESSAGES_BY_USER.getValue() && path.equals("/v1/message/get_by_user")) {
            long cursor = request.body.get_messages_by_user_body.cursor != null ? request.body.get_messages_by_user_body.cursor : 0;
            int limit = request.body.get_messages_by_user_body.limit != null ? request.body.get_messages_by_user_body.limit : 100;
            response.body(new ResponseBody.Builder().get_messages_by_user_body(page(uid, cursor, limit)).build());
        } else if (cmd == IMCMD.DELETE_CONVERSATION.getValue() && path.equals("/v1/conversation/delete")) {
            deletedBy(uid).add(request.body.delete_conversation_body.conversation_id);
        } else if (cmd == IMCMD.MARK_CONVERSATION_READ.getValue() && path.equals("/v1/conversation/mark_read")) {
            readsOf(uid).put(request.body.mark_conversation_read_body.conversation_id,
                    request.body.mark_conversation_read_body.read_index);
        } else if (cmd == IMCMD.SET_CONVERSATION_CORE_INFO.getValue() && request.body.set_conversation_core_info_body != null) {
            SetConversationCoreInfoRequestBody set = request.body.set_conversation_core_info_body;
            JsonObject conversation = conversations.get(set.conversation_id);
            if (Boolean.TRUE.equals(set.is_name_set)) {
                conversation.addProperty("name", set.name);
            }
            if (Boolean.TRUE.equals(set.is_notice_set)) {
                conversation.addProperty("notice", set.notice);
            }
            if (Boolean.TRUE.equals(set.is_ext_set)) {
                if (!conversation.has("ext")) {
                    conversation.add("ext", new JsonObject());
                }
                for (Map.Entry<String, String> entry : set.ext.entrySet()) {
                    conversation.getAsJsonObject("ext").addProperty(entry.getKey(), entry.getValue());
                }
            }
            response.body(new ResponseBody.Builder().set_conversation_core_info_body(new SetConversationCoreInfoResponseBody(
                    ConversationOperationStatus.OP_SUCCEED.getValue(), core(conversation, uid))).build());
        } else if (cmd == IMCMD.SET_CONVERSATION_SETTING_INFO.getValue() && request.body.set_conversation_setting_info_body != null) {
            SetConversationSettingInfoRequestBody set = request.body.set_conversation_setting_info_body;
            ConversationSettingInfo old = settingsOf(uid, set.conversation_id);
            ConversationSettingInfo now = new ConversationSettingInfo(set.conversation_id,
                    set.set_mute != null ? (set.set_mute ? 1 : 0) : old.mute,
                    set.set_stick_on_top != null ? (set.set_stick_on_top ? 1 : 0) : old.stick_on_top);
            settings.computeIfAbsent(uid, k -> new HashMap<>()).put(set.conversation_id, now);
            response.body(new ResponseBody.Builder().set_conversation_setting_info_body(new SetConversationSettingInfoResponseBody(
                    ConversationOperationStatus.OP_SUCCEED.getValue(), now)).build());
        } else if (cmd == IMCMD.BLOCK_CONVERSATION.getValue() && request.body.block_conversation_body != null) {
            BlockConversationRequestBody block = request.body.block_conversation_body;
            conversations.get(block.conversation_id).addProperty("silent", block.block_status == BlockStatus.BLOCK ? 1 : 0);
            response.body(new ResponseBody.Builder().block_conversation_body(
                    new BlockConversationResponseBody(ConversationOperationStatus.OP_SUCCEED.getValue())).build());
        } else if (cmd == IMCMD.SEND_MESSAGE.getValue() && path.equals("/v1/message/send")) {
            MessageBody sent = request.body.send_message_body;
            if (!conversations.containsKey(sent.conversation_id) || !isMember(conversations.get(sent.conversation_id), uid)) {
                return Response.ADAPTER.encode(response.status_code(StatusCode.INVALID_REQUEST.getValue()).error_desc("not a member").build());
            }
            MessageBody stored = add(sent.conversation_id, uid, sent.content, System.currentTimeMillis(),
                    sent.message_type != null ? sent.message_type : MessageType.MESSAGE_TYPE_TEXT.getValue(), sent.client_message_id,
                    sent.ext, sent.attachments);
            response.body(new ResponseBody.Builder().send_message_body(stored).build());
        } else if (cmd == IMCMD.DELETE_MESSAGE.getValue() && path.equals("/v1/message/delete")) {
            MessageBody gone = request.body.delete_message_body;
            messages.removeIf(m -> m.conversation_id.equals(gone.conversation_id)
                    && (m.server_message_id.equals(gone.server_message_id) || m.client_message_id.equals(gone.client_message_id)));
        } else if (cmd == IMCMD.GET_UPLOAD_TOKEN.getValue() && path.equals("/v1/upload/token")) {
            List<String> hosts = new ArrayList<>();
            hosts.add(UPLOAD_HOST);
            response.body(new ResponseBody.Builder().get_upload_token_body(
                    new GetUploadTokenResponseBody("upload-key-" + uid, hosts, "upload-token-" + uid)).build());
        } else {
            response.status_code(StatusCode.INVALID_CMD.getValue()).error_desc("unknown command " + cmd + " at " + path);
        }
        return Response.ADAPTER.encode(response.build());
    }

    private static GetMessagesByUserResponseBody page(long uid, long cursor, int limit) {
        List<String> ids = conversationIds(uid);
        List<ConversationInfoV2> infos = new ArrayList<>();
        for (String id : ids) {
            infos.add(info(conversations.get(id), uid));
        }
        List<MessageBody> page = new ArrayList<>();
        long next = cursor;
        boolean more = false;
        for (MessageBody message : messages) {
            if (message.server_message_id <= cursor || !ids.contains(message.conversation_id)) {
                continue;
            }
            if (page.size() == limit) {
                more = true;
                break;
            }
            page.add(message);
            next = message.server_message_id;
        }
        return new GetMessagesByUserResponseBody(infos, page, next, more);
    }

    private static ConversationInfoV2 info(JsonObject conversation, long uid) {
        String id = conversation.get("id").getAsString();
        List<ConversationParticipant> participants = new ArrayList<>();
        for (JsonElement member : conversation.getAsJsonArray("members")) {
            JsonObject user = users.get(member.getAsLong());
            participants.add(new ConversationParticipant(member.getAsLong(), user != null ? user.get("secret_uid").getAsString() : null,
                    role(conversation, member.getAsLong())));
        }
        Long read = readsOf(uid).get(id);
        return new ConversationInfoV2.Builder()
                .conversation_id(id)
                .conversation_short_id(conversation.get("short_id").getAsLong())
                .conversation_type(conversation.get("type").getAsInt())
                .ticket("ticket-" + id)
                .conversation_core_info(core(conversation, uid))
                .settings_info(settingsOf(uid, id))
                .read_index(read != null ? read : 0L)
                .is_participant(true)
                .member_count(conversation.getAsJsonArray("members").size())
                .participants(participants)
                .build();
    }

    /** The core info the user sees: a single chat shows the other member's name and avatar. */
    private static ConversationCoreInfo core(JsonObject conversation, long uid) {
        String id = conversation.get("id").getAsString();
        ConversationCoreInfo core = null;
        if (!conversation.has("name") && conversation.get("type").getAsInt() == 1) {
            for (JsonElement member : conversation.getAsJsonArray("members")) {
                JsonObject peer = users.get(member.getAsLong());
                if (member.getAsLong() != uid && peer != null) {
                    core = new ConversationCoreInfo.Builder()
                            .conversation_id(id)
                            .name(peer.get("nickname").getAsString())
                            .icon(peer.get("avatar").getAsString())
                            .build();
                }
            }
        } else if (conversation.has("name")) {
            Map<String, String> ext = new HashMap<>();
            if (conversation.has("ext")) {
                for (Map.Entry<String, JsonElement> entry : conversation.getAsJsonObject("ext").entrySet()) {
                    ext.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            core = new ConversationCoreInfo.Builder()
                    .conversation_id(id)
                    .name(conversation.get("name").getAsString())
                    .icon(conversation.has("icon") ? conversation.get("icon").getAsString() : null)
                    .notice(conversation.has("notice") ? conversation.get("notice").getAsString() : null)
                    .owner(conversation.has("owner") ? conversation.get("owner").getAsLong() : null)
                    .ext(ext)
                    .silent(conversation.has("silent") ? conversation.get("silent").getAsInt() : 0)
                    .build();
        }
        return core;
    }

    /** 1 the owner, 2 an admin, 0 any other member. */
    private static int role(JsonObject conversation, long uid) {
        if (conversation.has("owner") && conversation.get("owner").getAsLong() == uid) {
            return 1;
        }
        if (conversation.has("admins")) {
            for (JsonElement admin : conversation.getAsJsonArray("admins")) {
                if (admin.getAsLong() == uid) {
                    return 2;
                }
            }
        }
        return 0;
    }

    private static ConversationSettingInfo settingsOf(long uid, String conversationId) {
        ConversationSettingInfo info = settings.computeIfAbsent(uid, k -> new HashMap<>()).get(conversationId);
        return info != null ? info : new ConversationSettingInfo(conversationId, 0, 0);
    }

    /** The conversation as the server keeps it (name, notice, ext, silent, ...), or null. */
    static JsonObject conversation(String conversationId) {
        JsonObject conversation = conversations.get(conversationId);
        return conversation != null ? conversation.deepCopy() : null;
    }

    /** The user's own settings of the conversation. */
    static ConversationSettingInfo settings(long uid, String conversationId) {
        return settingsOf(uid, conversationId);
    }

    /** Stores an uploaded file (POST /upload/<kind>) and answers its uri; GET /obj/<uri> serves it. */
    static byte[] media(String method, String path, byte[] body) {
        if ("POST".equals(method) && path.startsWith("/upload/")) {
            String uri = "im-media/" + (uploads.size() + 1);
            uploads.put(uri, body);
            JsonObject reply = new JsonObject();
            reply.addProperty("uri", uri);
            return reply.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        return uploads.get(path.substring("/obj/".length()));
    }

    static int uploadCount() {
        return uploads.size();
    }

    /** The messages of a conversation the server keeps, oldest first: type and content. */
    static List<String> messagesOf(String conversationId) {
        List<String> list = new ArrayList<>();
        for (MessageBody message : messages) {
            if (message.conversation_id.equals(conversationId)) {
                list.add(message.message_type + ":" + message.content);
            }
        }
        return list;
    }

    private static void add(String conversationId, long sender, String content, long time) {
        add(conversationId, sender, content, time, MessageType.MESSAGE_TYPE_TEXT.getValue(), "msg-" + (messages.size() + 1),
                new HashMap<>(), new ArrayList<>());
    }

    private static MessageBody add(String conversationId, long sender, String content, long time, int type, String clientId,
                                   Map<String, String> ext, List<AttachmentBody> attachments) {
        JsonObject conversation = conversations.get(conversationId);
        long index = 1;
        for (MessageBody message : messages) {
            if (message.conversation_id.equals(conversationId)) {
                index = message.index_in_conversation + 1;
            }
        }
        JsonObject user = users.get(sender);
        MessageBody added = new MessageBody.Builder()
                .conversation_id(conversationId)
                .conversation_type(conversation.get("type").getAsInt())
                .conversation_short_id(conversation.get("short_id").getAsLong())
                .server_message_id((long) messages.size() + 1)
                .index_in_conversation(index)
                .message_type(type)
                .content(content)
                .sender(sender)
                .sec_sender(user != null ? user.get("secret_uid").getAsString() : null)
                .create_time(time)
                .client_message_id(clientId)
                .ext(ext)
                .attachments(attachments)
                .build();
        messages.add(added);
        notifyMembers(conversation, added);
        return added;
    }

    private static boolean isMember(JsonObject conversation, long uid) {
        for (JsonElement member : conversation.getAsJsonArray("members")) {
            if (member.getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> deletedBy(long uid) {
        return deleted.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private static Map<String, Long> readsOf(long uid) {
        return readIndex.computeIfAbsent(uid, k -> new HashMap<>());
    }
}
