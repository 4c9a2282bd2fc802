/*
 * Sends the client's commands to the IM server over HTTP and turns the answers into callbacks,
 * conversation updates and sync progress. Each command method builds a RequestBody and hands it to
 * send. send wraps the body in a Request with a fresh sequence id, posts the encoded bytes through
 * the host bridge, and calls a Handler with the decoded Response or a failure status. Message sync
 * runs fetchItemsByRange, then pull (one page per request, cursor kept in StateHolder), then
 * finish. The pulling and pullAgain sets allow one pull per inbox at a time, and the session
 * counter discards answers that arrive after a logout.
 */
package com.bytedance.im.core.request.handler;

import com.bytedance.im.core.internal.channel.packet.ChannelResponse;
import com.bytedance.im.core.bridge.IMBridge;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.conversation.ConversationMember;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.MediaUrls;
import com.bytedance.im.core.conversation.UploadToken;
import com.bytedance.im.core.internal.channel.packet.ChannelCallback;
import com.bytedance.im.core.internal.channel.packet.ChannelRequest;
import com.bytedance.im.core.internal.db.MemberManager;
import com.bytedance.im.core.internal.db.MessageCursorManager;
import com.bytedance.im.core.internal.state.StateHolder;
import com.bytedance.im.core.internal.task.ExecutorHolder;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.proto.AttachmentBody;
import com.bytedance.im.core.proto.ConversationCoreInfo;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.ConversationParticipant;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.DeleteConversationRequestBody;
import com.bytedance.im.core.proto.GetMessagesByUserRequestBody;
import com.bytedance.im.core.proto.GetMessagesByUserResponseBody;
import com.bytedance.im.core.proto.GetUploadTokenRequestBody;
import com.bytedance.im.core.proto.MarkConversationReadRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.StatusCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Talks to the IM server: each call is a protobuf Request posted through the host bridge to the
 * server's HTTP API (the host's base URL plus the command's path), answered by a Response. The
 * user's conversations and messages come by one cursor-based pull (GET_MESSAGES_BY_USER), which
 * runs at login, on a server push and whenever the host asks for fresh messages.
 */
public final class RequestManager {
    /**
     * Eagerly created singleton, returned by getInstance.
     */
    private static final RequestManager INSTANCE = new RequestManager();
    /**
     * Content type set on every ChannelRequest that send builds.
     */
    private static final String CONTENT_TYPE = "application/x-protobuf";
    /**
     * Limit sent with each pull page. The server says through has_more whether another page
     * follows.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * State value passed to the bridge's onUpdate when a pull has run out of pages.
     */
    private static final int PULL_COMPLETED = 5;

    /**
     * Source of request sequence ids. incrementAndGet gives the first request id 1 and keeps ids
     * distinct across threads.
     */
    private final AtomicLong sequence = new AtomicLong();
    /** Bumped at logout, so answers to the session's earlier requests are dropped. */
    private final AtomicInteger session = new AtomicInteger();
    /**
     * Inboxes with a pull in flight. This set's monitor also guards pullAgain, so the two sets are
     * always read and changed together.
     */
    private final Set<Integer> pulling = new HashSet<>();
    /**
     * Inboxes asked to pull again while their pull ran. Because it is a set, any number of such
     * requests during one pull leads to a single extra run.
     */
    private final Set<Integer> pullAgain = new HashSet<>();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Login: pulls every inbox from the start, which gives the list and the unread counts. */
    public void refreshBadges() {
        // Clearing the cursors makes the next pull of each inbox start from cursor 0, fetching its
        // whole history again.
        StateHolder.reset();
        IMClient.getInstance().resendPending(0);
    }

    /** Logout: forgets running pulls and drops the answers still to come. */
    public void refreshAll() {
        // Pull callbacks compare their captured session with this counter and return early when it
        // has changed, before touching the sets. The sets are therefore cleared here; otherwise an
        // inbox would stay marked as pulling, and every later request for it would only be queued.
        session.incrementAndGet();
        synchronized (pulling) {
            pulling.clear();
            pullAgain.clear();
        }
    }

    public void postTask(Runnable task) {
        // Runs the task on the shared executor, with that executor's threads and ordering.
        ExecutorHolder.getExecutor().execute(task);
    }

    /**
     * Pulls the user's messages of an inbox after the session's cursor; a pull asked for while one
     * runs starts again when it ends.
     */
    public void fetchItemsByRange(int inboxType, int reason) {
        // The check and the mark happen in one synchronized block, so two threads cannot both
        // start a pull of the same inbox. Example: while inbox 0 pulls, two pushes arrive; the
        // first adds 0 to pullAgain, the second finds it already there, and finish then runs
        // exactly one more pull.
        synchronized (pulling) {
            if (pulling.contains(inboxType)) {
                pullAgain.add(inboxType);
                return;
            }
            pulling.add(inboxType);
        }
        // The bridge hears status 0 as the start of the pull. A failure later reports a non-zero
        // status through the same call.
        IMClient.getInstance().getBridge().onAck(inboxType, 0);
        // The current session is captured here, so every page of this pull is tied to it.
        pull(inboxType, reason, session.get());
    }

    /** The inboxes to pull; the server serves the ones configured. */
    public void fetchIdList(int[] ids, ResultCallback<int[]> callback) {
        // Answers at once, on the caller's thread, with the ids it was given.
        callback.onResult(ids);
    }

    /** Sticks the conversation on top of the user's list, or takes it off. */
    public void fetchConversationByPage(String conversationId, boolean isHistory, ResultCallback<Conversation2> callback) {
        // The boolean is passed through unchanged as the on or off value, and no pull follows
        // here.
        new SetConversationSettingHandler(callback).setStickOnTop(conversationId, isHistory, null);
    }

    public void fetchConversationPair(String conversationId, String msgId, ResultCallback<Conversation2> callback) {
        pullThen(conversationId, callback);
    }

    /** Turns do-not-disturb of the conversation on or off for the user. */
    public void fetchConversations(String conversationId, boolean isHistory, ResultCallback<Conversation2> callback) {
        new SetConversationSettingHandler(callback).setMute(conversationId, isHistory, null);
    }

    public void fetchConversationsAsync(String conversationId, String msgId, ResultCallback<Conversation2> callback) {
        pullThen(conversationId, callback);
    }

    /** Sets the extension entries on the device's copy of the conversation. */
    public void updateConversationExt(String conversationId, Map<String, String> ext, ResultCallback<Conversation2> callback) {
        // Changes only the device's copy. Entries are merged into the local ext map, overwriting
        // equal keys, and the conversation is then saved and put back in the manager. No request
        // goes to the server.
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (conversation != null) {
            Map<String, String> local = conversation.getLocalExt();
            local.putAll(ext);
            MessageCursorManager.getInstance().saveConversation(conversation);
            ConversationManager.getInstance().putConversation(conversation);
        }
        // An unknown conversation id still gets an answer, with null.
        if (callback != null) {
            callback.onResult(conversation);
        }
    }

    /**
     * Silences the group for its members (key: members only, shouldLog: on or off); once the server
     * took it, a pull brings the group's new state.
     */
    public void fetchStringValue(String conversationId, boolean key, boolean shouldLog, final ResultCallback<String> callback) {
        // Wraps the caller's callback so that a success first starts a pull of inbox 0 with reason
        // 3, then forwards the result. The caller's callback may be null.
        new BlockConversationHandler(new ResultCallback<String>() {
            @Override
            public void onResult(String result) {
                fetchItemsByRange(0, 3);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onMessage(ImMessage msg) {
                // Failures are forwarded without starting a pull.
                if (callback != null) {
                    callback.onMessage(msg);
                }
            }
        }).blockConversation(key, shouldLog, conversationId);
    }

    /** Renames the group on the server. */
    public void updateName(String conversationId, String name, ResultCallback<Conversation2> callback) {
        new SetConversationCoreInfoHandler(callback).updateName(conversationId, name, null);
    }

    /** Sets the group's notice on the server. */
    public void updateNotice(String conversationId, String notice, ResultCallback<Conversation2> callback) {
        new SetConversationCoreInfoHandler(callback).updateNotice(conversationId, notice, null);
    }

    /** Sets extension entries of the group's core info on the server. */
    public void updateCoreExt(String conversationId, Map<String, String> ext, ResultCallback<Conversation2> callback) {
        new SetConversationCoreInfoHandler(callback).updateExt(conversationId, ext, null);
    }

    /** Messages kept while their conversations were pending go to the conversation list. */
    public void dispatchMessageBodies(int inboxType, Map<String, MessageBody> bodies, boolean finished) {
        // Each body becomes one message. The conversation list passed on is empty, and finished
        // tells the manager whether this sync round is over.
        List<Conversation> list = new ArrayList<>();
        for (MessageBody body : bodies.values()) {
            list.add(toMessage(body));
        }
        ConversationManager.getInstance().onSync(new ArrayList<Conversation2>(), list, finished);
    }

    /** The server has no member command; the members are those this session was told about. */
    public void fetchConversationMembers(String conversationId) {
        // Only logs. Members arrive with the conversations of a pull and are stored by
        // toConversation.
        ErrorLogger.log("RequestManager fetchConversationMembers " + conversationId);
    }

    /** Deletes the conversation from the user's list on the server. */
    public void deleteConversation(Conversation2 conversation) {
        // The server identifies the conversation by id, short id and type. The request carries the
        // conversation's own inbox type.
        DeleteConversationRequestBody delete = new DeleteConversationRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .build();
        send(IMCMD.DELETE_CONVERSATION, conversation.getInboxType(), new RequestBody.Builder().delete_conversation_body(delete).build(),
                new Handler() {
                    @Override
                    public void onSuccess(Response response) {
                        ErrorLogger.log("RequestManager deleted " + conversation.getConversationId());
                    }

                    @Override
                    public void onFailure(int status) {
                        ErrorLogger.error("RequestManager delete " + conversation.getConversationId() + " failed: " + status);
                    }
                });
    }

    /**
     * Sends a message the user wrote, with its extension entries and attachments. On success the message takes the server's id, index and
     * time, its status becomes 2 (sent) and the conversation gets it; on failure it becomes 3.
     */
    public void sendMessage(final Conversation message, final ResultCallback<Conversation> callback) {
        // toBodies walks the attachment list, so message.getAttachments() must not be null.
        MessageBody body = new MessageBody.Builder()
                .conversation_id(message.getConversationId())
                .conversation_type(message.getConversationType())
                .conversation_short_id(message.getConversationShortId())
                .message_type(message.getMsgType())
                .content(message.getContent())
                .client_message_id(message.getUuid())
                .ext(message.getExt())
                .attachments(toBodies(message.getAttachments()))
                .build();
        // Always sent with inbox 0, whatever the conversation's inbox.
        send(IMCMD.SEND_MESSAGE, 0, new RequestBody.Builder().send_message_body(body).build(), new Handler() {
            @Override
            public void onSuccess(Response response) {
                // A missing answer body or field keeps the local value. Missing id and index fall
                // back to 0, while a missing time or sender keeps what the message already had.
                MessageBody sent = response.body != null ? response.body.send_message_body : null;
                if (sent != null) {
                    message.setMsgId(sent.server_message_id != null ? sent.server_message_id : 0);
                    message.setIndex(sent.index_in_conversation != null ? sent.index_in_conversation : 0);
                    message.setCreatedAt(sent.create_time != null ? sent.create_time : message.getCreatedAt());
                    message.setSender(sent.sender != null ? sent.sender : message.getSender());
                    message.setSecSender(sent.sec_sender);
                }
                // Status 2 is set even when the answer carried no message body. The message then
                // reaches the conversation manager as a one-message sync with finished false.
                // callback is used without a null check, so the caller must pass one.
                message.setMsgStatus(2);
                ConversationManager.getInstance().onSync(new ArrayList<Conversation2>(),
                        java.util.Collections.singletonList(message), false);
                callback.onResult(message);
            }

            @Override
            public void onFailure(int status) {
                // A failed message is not handed to the conversation manager; the caller gets the
                // status inside an ImMessage.
                message.setMsgStatus(3);
                callback.onMessage(new ImMessage(status, "send failed"));
            }
        });
    }

    /** Deletes a message on the server. */
    public void deleteMessage(final Conversation message) {
        // The server is told the conversation, the server id and the local uuid, and only the log
        // records the result.
        MessageBody body = new MessageBody.Builder()
                .conversation_id(message.getConversationId())
                .server_message_id(message.getMsgId())
                .client_message_id(message.getUuid())
                .build();
        send(IMCMD.DELETE_MESSAGE, 0, new RequestBody.Builder().delete_message_body(body).build(), new Handler() {
            @Override
            public void onSuccess(Response response) {
                ErrorLogger.log("RequestManager deleted message " + message.getUuid());
            }

            @Override
            public void onFailure(int status) {
                ErrorLogger.error("RequestManager delete message " + message.getUuid() + " failed: " + status);
            }
        });
    }

    /** Tells the server how far the user has read the conversation. */
    public void markRead(final Conversation2 conversation, long index) {
        MarkConversationReadRequestBody body = new MarkConversationReadRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .read_index(index)
                .build();
        // A success needs no action, and failures are logged without a retry.
        send(IMCMD.MARK_CONVERSATION_READ, conversation.getInboxType(), new RequestBody.Builder().mark_conversation_read_body(body).build(), new Handler() {
            @Override
            public void onSuccess(Response response) {
            }

            @Override
            public void onFailure(int status) {
                ErrorLogger.error("RequestManager mark read " + conversation.getConversationId() + " failed: " + status);
            }
        });
    }

    /**
     * Where an uploaded attachment (its uri) can be fetched: the upload host of the last token
     * serves it, the original and the preview and thumbnail alike.
     */
    public void requestByType(int conversationType, Attachment attachment, ResultCallback<MediaUrls> callback) {
        // Fails until a token with at least one host has arrived, and for attachments with no uri.
        if (uploadHost == null || attachment.getUri() == null || attachment.getUri().isEmpty()) {
            callback.onMessage(new ImMessage(StatusCode.INVALID_REQUEST.getValue(), "no uploaded file"));
            return;
        }
        String url = "https://" + uploadHost + "/obj/" + attachment.getUri();
        callback.onResult(new MediaUrls(url, url, url));
    }

    /**
     * Written on the token callback's thread and read by requestByType on any thread, hence
     * volatile. It is null before the first token and later holds the last host seen.
     */
    private volatile String uploadHost;

    /** Asks the server for a token to upload media with, and the hosts to upload to. */
    public void getUploadToken(final ResultCallback<UploadToken> callback) {
        // vsdk_version is sent as "1", and the request carries inbox 0.
        send(IMCMD.GET_UPLOAD_TOKEN, 0, new RequestBody.Builder()
                .get_upload_token_body(new GetUploadTokenRequestBody.Builder().vsdk_version("1").build()).build(), new Handler() {
            @Override
            public void onSuccess(Response response) {
                // An OK answer without a token body becomes an INVALID_REQUEST failure, so the
                // caller hears about it through onMessage.
                if (response.body == null || response.body.get_upload_token_body == null) {
                    onFailure(StatusCode.INVALID_REQUEST.getValue());
                    return;
                }
                UploadToken token = new UploadToken(response.body.get_upload_token_body);
                // Only the first host is kept. An empty host list leaves the host from an earlier
                // token in place.
                if (token.getHosts() != null && !token.getHosts().isEmpty()) {
                    uploadHost = token.getHosts().get(0);
                }
                callback.onResult(token);
            }

            @Override
            public void onFailure(int status) {
                callback.onMessage(new ImMessage(status, "upload token failed"));
            }
        });
    }

    /** A packet the server pushed on the socket: a new message starts a pull. */
    public void onPush(byte[] data) {
        Response push;
        try {
            // Decoding errors, checked or runtime, drop the packet after logging, so nothing is
            // thrown back to the caller.
            push = Response.ADAPTER.decode(data);
        } catch (IOException | RuntimeException e) {
            ErrorLogger.logException("RequestManager push unreadable", e);
            return;
        }
        // Only NEW_MSG_NOTIFY starts a pull, with reason 2, and a push without an inbox type pulls
        // inbox 0. Any other command is ignored.
        if (push.cmd != null && push.cmd == IMCMD.NEW_MSG_NOTIFY.getValue()) {
            fetchItemsByRange(push.inbox_type != null ? push.inbox_type : 0, 2);
        }
    }

    private void pullThen(final String conversationId, final ResultCallback<Conversation2> callback) {
        // Starts a pull of inbox 0 and answers at once from the local copy, without waiting for
        // the pull. The conversation returned may be null or may still hold data from before the
        // pull.
        fetchItemsByRange(0, 3);
        if (callback != null) {
            ConversationManager.getInstance().queryConversations();
            callback.onResult(ConversationManager.getInstance().getConversation(conversationId));
        }
    }

    private void pull(final int inboxType, final int reason, final int pullSession) {
        // Each page asks from the inbox's stored cursor. StateHolder returns 0 for an inbox never
        // pulled, so a first pull starts at the beginning.
        GetMessagesByUserRequestBody body = new GetMessagesByUserRequestBody.Builder()
                .cursor(StateHolder.getCursor(inboxType))
                .limit(PAGE_SIZE)
                .build();
        send(IMCMD.GET_MESSAGES_BY_USER, inboxType, new RequestBody.Builder().get_messages_by_user_body(body).build(), new Handler() {
            @Override
            public void onSuccess(Response response) {
                // An answer from an earlier session is dropped whole: no cursor change, no sync
                // and no further page.
                if (pullSession != session.get()) {
                    return;
                }
                GetMessagesByUserResponseBody page = response.body != null ? response.body.get_messages_by_user_body : null;
                // An OK answer without a page counts as a failure, which ends the pull and reports
                // INVALID_REQUEST.
                if (page == null) {
                    onFailure(StatusCode.INVALID_REQUEST.getValue());
                    return;
                }
                List<Conversation2> infos = new ArrayList<>();
                for (ConversationInfoV2 info : page.conversations) {
                    infos.add(toConversation(info, inboxType));
                }
                List<Conversation> messages = new ArrayList<>();
                for (MessageBody message : page.messages) {
                    messages.add(toMessage(message));
                }
                // A missing has_more counts as no more pages.
                boolean more = Boolean.TRUE.equals(page.has_more);
                // The cursor advances only when the server sends one, and before the sync call.
                // The next page, or a queued rerun, therefore continues after this page.
                if (page.next_cursor != null) {
                    StateHolder.setCursor(inboxType, page.next_cursor);
                }
                // finished is true only on the last page. If the server splits a pull into three
                // pages, the manager sees finished as false, false, then true.
                ConversationManager.getInstance().onSync(infos, messages, !more);
                // More pages follow at once with the same reason and session, and pulling stays
                // set for the whole chain.
                if (more) {
                    pull(inboxType, reason, pullSession);
                } else {
                    finish(inboxType, reason, pullSession);
                }
            }

            @Override
            public void onFailure(int status) {
                if (pullSession != session.get()) {
                    return;
                }
                // A failure status of 0 is reported as -1, so it never looks like the start ack of
                // 0 sent by fetchItemsByRange.
                IMClient.getInstance().getBridge().onAck(inboxType, status == 0 ? -1 : status);
                // A failed pull frees the inbox and drops any queued rerun. The next request
                // starts a fresh pull from the stored cursor.
                synchronized (pulling) {
                    pulling.remove(inboxType);
                    pullAgain.remove(inboxType);
                }
            }
        });
    }

    private void finish(int inboxType, int reason, int pullSession) {
        // Reports completion before checking for a rerun, so each run, queued ones included, gets
        // its own completion update.
        IMClient.getInstance().getBridge().onUpdate(reason, PULL_COMPLETED);
        boolean again;
        // The rerun flag is taken and cleared under the same lock that frees the inbox. A request
        // arriving now either lands in pullAgain before this check or finds the inbox free and
        // starts its own pull.
        synchronized (pulling) {
            again = pullAgain.remove(inboxType);
            if (!again) {
                pulling.remove(inboxType);
            }
        }
        if (again) {
            // The rerun keeps the inbox marked as pulling and continues from the cursor the last
            // page stored, so it fetches only what came after.
            pull(inboxType, reason, pullSession);
        }
    }

    void send(IMCMD cmd, int inboxType, RequestBody body, final Handler handler) {
        IMBridge bridge = IMClient.getInstance().getBridge();
        // When not logged in, the call fails at once on the caller's thread with INVALID_TOKEN,
        // before any sequence id is taken or bytes are sent.
        if (!IMClient.getInstance().isLoggedIn()) {
            handler.onFailure(StatusCode.INVALID_TOKEN.getValue());
            return;
        }
        // Every request carries the bridge's current token and device id, a fresh sequence id, the
        // given inbox type and the command's body.
        Request request = new Request.Builder()
                .cmd(cmd.getValue())
                .sequence_id(sequence.incrementAndGet())
                .sdk_version("1")
                .token(bridge.getToken())
                .device_id(bridge.getDeviceId())
                .inbox_type(inboxType)
                .body(body)
                .build();
        String url = IMClient.getInstance().getOptions().httpBaseUrl + path(cmd);
        bridge.onRequest(new ChannelRequest(url, CONTENT_TYPE, Request.ADAPTER.encode(request)), new ChannelCallback() {
            @Override
            public void onResponse(ChannelResponse response, String logId, String remoteIp, int status) {
                Response answer = null;
                try {
                    // An unreadable body is logged and leaves answer null, which then counts as a
                    // failure with the HTTP status.
                    answer = response.getBody() != null ? Response.ADAPTER.decode(response.getBody()) : null;
                } catch (IOException | RuntimeException e) {
                    ErrorLogger.logException("RequestManager answer unreadable", e);
                }
                // Any status outside 200 to 299 fails with that HTTP status. For example, 204 with
                // a decodable body passes, 404 fails, and 200 with no body fails with status 200.
                if (answer == null || status / 100 != 2) {
                    handler.onFailure(status);
                    return;
                }
                // A Response without a status_code counts as OK.
                int code = answer.status_code != null ? answer.status_code : StatusCode.OK.getValue();
                if (code == StatusCode.OK.getValue()) {
                    handler.onSuccess(answer);
                    return;
                }
                ErrorLogger.error("RequestManager " + path(cmd) + " status " + code + ": " + answer.error_desc);
                // Invalid or expired tokens are also reported to the bridge's state listener
                // before the handler hears the code.
                if (code == StatusCode.INVALID_TOKEN.getValue() || code == StatusCode.EXPIRED_TOKEN.getValue()) {
                    IMClient.getInstance().getBridge().onStateChanged(code);
                }
                handler.onFailure(code);
            }

            @Override
            public void onFailure(Exception e, String logId, String remoteIp, int status) {
                // Transport errors reach the handler with the channel's status, not with the
                // exception.
                ErrorLogger.error("RequestManager " + path(cmd) + " failed: " + e);
                handler.onFailure(status);
            }
        });
    }

    private static String path(IMCMD cmd) {
        // Commands without a dedicated path go to v1/cmd/ followed by the command's number.
        switch (cmd) {
            case GET_MESSAGES_BY_USER:
                return "v1/message/get_by_user";
            case DELETE_CONVERSATION:
                return "v1/conversation/delete";
            case MARK_CONVERSATION_READ:
                return "v1/conversation/mark_read";
            case SEND_MESSAGE:
                return "v1/message/send";
            case DELETE_MESSAGE:
                return "v1/message/delete";
            case GET_UPLOAD_TOKEN:
                return "v1/upload/token";
            default:
                return "v1/cmd/" + cmd.getValue();
        }
    }

    /**
     * Missing numbers become 0, and a missing type becomes one-to-one chat. The inbox type comes
     * from the pull, not from the answer.
     */
    static Conversation2 toConversation(ConversationInfoV2 info, int inboxType) {
        Conversation2 conversation = new Conversation2();
        conversation.setConversationId(info.conversation_id);
        conversation.setConversationShortId(info.conversation_short_id != null ? info.conversation_short_id : 0);
        conversation.setConversationType(info.conversation_type != null ? info.conversation_type : ConversationType.ONE_TO_ONE_CHAT.getValue());
        conversation.setInboxType(inboxType);
        conversation.setTicket(info.ticket);
        ConversationCoreInfo core = info.conversation_core_info;
        if (core != null) {
            ConversationInfo coreInfo = new ConversationInfo();
            coreInfo.setConversationId(info.conversation_id);
            coreInfo.setName(core.name);
            coreInfo.setIcon(core.icon);
            coreInfo.setDesc(core.desc);
            coreInfo.setNotice(core.notice);
            coreInfo.setOwner(core.owner != null ? core.owner : 0);
            // The ext map is copied, so later changes on the client object do not write into the
            // decoded proto.
            coreInfo.setExt(new HashMap<>(core.ext));
            coreInfo.setSilent(core.silent != null ? core.silent : 0);
            conversation.setCoreInfo(coreInfo);
        }
        // A conversation that is not a single chat and came without core info is flagged as
        // waiting for it; a single chat is never flagged.
        conversation.setWaitingInfo(core == null && !conversation.isSingleChat());
        // Mute and stick-on-top are set only when settings came; otherwise the new object keeps
        // its own defaults.
        if (info.settings_info != null) {
            conversation.setMute(info.settings_info.mute != null ? info.settings_info.mute : 0);
            conversation.setStickTop(info.settings_info.stick_on_top != null ? info.settings_info.stick_on_top : 0);
        }
        conversation.setReadIndex(info.read_index != null ? info.read_index : 0);
        // A missing is_participant counts as a member; only an explicit false clears it.
        conversation.setMember(!Boolean.FALSE.equals(info.is_participant));
        conversation.setMemberCount(info.member_count != null ? info.member_count : 0);
        // Members are handed to MemberManager only when the answer lists participants, so an empty
        // list leaves stored members as they were.
        if (!info.participants.isEmpty()) {
            List<ConversationMember> members = new ArrayList<>();
            for (ConversationParticipant participant : info.participants) {
                ConversationMember member = new ConversationMember();
                member.setConversationId(info.conversation_id);
                member.setUid(participant.user_id != null ? participant.user_id : 0);
                member.setSecUid(participant.sec_uid);
                member.setRole(participant.role != null ? participant.role : 0);
                members.add(member);
            }
            MemberManager.getInstance().setMembers(info.conversation_id, members);
        }
        return conversation;
    }

    static Conversation toMessage(MessageBody body) {
        Conversation message = new Conversation();
        // Example: with no client id and server id 42, the uuid is "42"; with both missing, it is
        // "0".
        long serverId = body.server_message_id != null ? body.server_message_id : 0;
        message.setUuid(body.client_message_id != null ? body.client_message_id : String.valueOf(serverId));
        message.setMsgId(serverId);
        message.setConversationId(body.conversation_id);
        message.setConversationShortId(body.conversation_short_id != null ? body.conversation_short_id : 0);
        message.setConversationType(body.conversation_type != null ? body.conversation_type : 0);
        message.setIndex(body.index_in_conversation != null ? body.index_in_conversation : 0);
        message.setMsgType(body.message_type != null ? body.message_type : 0);
        message.setContent(body.content);
        message.setSender(body.sender != null ? body.sender : 0);
        message.setSecSender(body.sec_sender);
        message.setCreatedAt(body.create_time != null ? body.create_time : 0);
        // Entries are added to the message's own ext map rather than replacing that map.
        message.getExt().putAll(body.ext);
        List<Attachment> attachments = new ArrayList<>();
        for (AttachmentBody file : body.attachments) {
            Attachment attachment = new Attachment();
            // Each attachment is tied to its message by the uuid, after the fallback above.
            attachment.setMsgUuid(message.getUuid());
            attachment.setUri(file.uri);
            attachment.setRemoteUrl(file.remote_url);
            attachment.setType(file.type);
            attachment.setMimeType(file.mime_type);
            attachment.setLength(file.length != null ? file.length : 0);
            attachment.setHash(file.hash);
            attachment.setDisplayType(file.display_type);
            attachment.setExt(new HashMap<>(file.ext));
            attachments.add(attachment);
        }
        message.setAttachments(attachments);
        return message;
    }

    private static List<AttachmentBody> toBodies(List<Attachment> attachments) {
        List<AttachmentBody> bodies = new ArrayList<>();
        // Converts the client's attachments in order; an empty list gives an empty body list.
        for (Attachment attachment : attachments) {
            bodies.add(new AttachmentBody(attachment.getUri(), attachment.getRemoteUrl(), attachment.getType(),
                    attachment.getMimeType(), attachment.getLength(), attachment.getHash(), attachment.getDisplayType(),
                    attachment.getExt()));
        }
        return bodies;
    }

    /**
     * Result sink for send. For each channel answer, send calls exactly one of these methods;
     * onFailure gets an HTTP, server or transport status.
     */
    interface Handler {
        void onSuccess(Response response);

        void onFailure(int status);
    }
}
