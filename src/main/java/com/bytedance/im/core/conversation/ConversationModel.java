/*
 * Binds one conversation ID to per-conversation operations. The fetch, sync, updateExtension and
 * updateRemote methods look the conversation up in ConversationManager, and only if it is cached
 * do they pass the ID and callback to RequestManager. The model is also a
 * ConversationEventListener registered with ListenerManager, and it forwards each event to the
 * single listener given to setListener until release clears it. Member lists load on TaskExecutor
 * through MemberListLoader and come back through MemberListCallback, which calls onMembersChanged
 * here. Static helpers parse a one-to-one conversation ID, save drafts and apply local extension
 * changes.
 */
package com.bytedance.im.core.conversation;

import android.text.TextUtils;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.request.handler.RequestManager;
import com.bytedance.im.core.internal.task.ExecutorHolder;
import com.bytedance.im.core.internal.task.TaskExecutor;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.internal.utils.ListenerManager;

import java.util.List;
import java.util.Map;

public final class ConversationModel extends BaseModel implements ConversationEventListener {

    /**
     * Package-visible so that MemberListCallback can read the ID when it calls onMembersChanged.
     */
    String conversationId;

    /**
     * The one downstream receiver; every event method drops its event while this is null.
     */
    private ConversationEventListener listener;

    public ConversationModel(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * 获取Conversation对象
     */
    public Conversation2 getConversation() {
        return ConversationManager.getInstance().getConversation(conversationId);
    }

    /**
     * 获取会话ID
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * 不带回调地重新查询成员列表
     */
    public void clearCallback() {
        // Passing a null callback means the reloaded members reach only the listener, through
        // MemberListCallback calling onMembersChanged.
        queryMemberList(null);
    }

    /**
     * 设置监听某一个会话的回调接口
     *
     * @param listener
     */
    public void setListener(ConversationEventListener listener) {
        this.listener = listener;
        // Replaces any earlier listener. Registering with ListenerManager is what lets events
        // reach this model, so release must be called to undo it.
        ListenerManager.getInstance().addListener(this);
    }

    public void fetchMessages(boolean isHistory, ResultCallback<Conversation2> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        // Returns when nothing is cached for this ID, and the callback is never invoked, so a
        // caller waiting on it gets no result.
        if (null == conversation) {
            return;
        }
        RequestManager.getInstance().fetchConversationByPage(conversationId, isHistory, callback);
    }

    public void fetchMessagesFrom(String msgId, ResultCallback<Conversation2> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        RequestManager.getInstance().fetchConversationPair(conversationId, msgId, callback);
    }

    @Override
    public void release() {
        // The listener is cleared before unregistering, so an event that arrives in between is
        // dropped rather than forwarded.
        listener = null;
        ListenerManager.getInstance().removeListener(this);
        super.release();
    }

    public void syncMessages(boolean isHistory, ResultCallback<Conversation2> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        RequestManager.getInstance().fetchConversations(conversationId, isHistory, callback);
    }

    public void syncMessagesFrom(String msgId, ResultCallback<Conversation2> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        RequestManager.getInstance().fetchConversationsAsync(conversationId, msgId, callback);
    }

    /**
     * 更新会话扩展信息
     *
     * @param ext      扩展信息
     * @param callback
     */
    public void updateExtension(Map<String, String> ext, ResultCallback<Conversation2> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        RequestManager.getInstance().updateConversationExt(conversationId, ext, callback);
    }

    /**
     * 查询群成员的信息
     */
    public void queryMemberList(ResultCallback<List<ConversationMember>> callback) {
        ErrorLogger.log("ConversationModel queryMemberList:" + conversationId);
        // No executor is passed here, unlike in saveDraft. MemberListLoader produces the list and
        // MemberListCallback delivers it.
        TaskExecutor.execute(new MemberListLoader(this), new MemberListCallback(this, callback));
    }

    @Override
    public void onConversationUpdated(Conversation2 conversation) {
        if (null != listener) {
            listener.onConversationUpdated(conversation);
        }
    }

    @Override
    public void onConversationDeleted(Conversation2 conversation) {
        if (null != listener) {
            listener.onConversationDeleted(conversation);
        }
    }

    @Override
    public void onConversationAdded(Conversation2 conversation) {
        if (null != listener) {
            listener.onConversationAdded(conversation);
        }
    }

    @Override
    public void onConversationChanged(Conversation2 conversation) {
        if (null != listener) {
            listener.onConversationChanged(conversation);
        }
    }

    @Override
    public void onMembersChanged(String conversationId, List<ConversationMember> members) {
        if (null != listener) {
            listener.onMembersChanged(conversationId, members);
        }
    }

    @Override
    public void onUserListChanged(String conversationId, int type, List<Long> userIds) {
        if (null != listener) {
            listener.onUserListChanged(conversationId, type, userIds);
        }
    }

    @Override
    public void onStatusChanged(String conversationId, int status) {
        if (null != listener) {
            listener.onStatusChanged(conversationId, status);
        }
    }

    /**
     * 解析1v1会话中对方的uid
     *
     * @param conversationId
     * @return 对方的uid，无法解析时返回-1
     */
    public static long parseOtherUserId(String conversationId) {
        // Expects four colon-separated parts with the two user IDs in parts 2 and 3. For
        // "a:b:100:200", a current uid of 100 gives 200, 200 gives 100, and 300 gives -1.
        if (TextUtils.isEmpty(conversationId)) {
            return -1;
        }
        String[] items = conversationId.split(":");
        if (items.length != 4) {
            return -1;
        }
        // Long.valueOf throws NumberFormatException when either part is not a number, and nothing
        // here catches it, so that case does not return -1.
        long left = Long.valueOf(items[2]);
        long right = Long.valueOf(items[3]);
        long uid = IMClient.getInstance().getBridge().getUid();
        if (uid == left) {
            return right;
        } else if (uid == right) {
            return left;
        } else {
            return -1;
        }
    }

    /**
     * 保存草稿
     */
    public static void saveDraft(String draft, String conversationId) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        // An unchanged draft skips the write. TextUtils.equals treats two nulls as equal, so
        // clearing an already empty draft does nothing.
        if (TextUtils.equals(draft, conversation.getDraftContent())) {
            return;
        }
        ErrorLogger.log("ConversationModel saveDraft");
        conversation.setDraftContent(draft);
        // Clearing the draft resets its time to 0; any other draft is stamped with the current
        // time in milliseconds.
        if (TextUtils.isEmpty(draft)) {
            conversation.setDraftTime(0);
        } else {
            conversation.setDraftTime(System.currentTimeMillis());
        }
        // The cached object is changed before the save runs, and SaveDraftCallback puts it back
        // into ConversationManager only if the database write reports success.
        TaskExecutor.execute(new SaveConversationTask(conversation), new SaveDraftCallback(conversation), ExecutorHolder.getExecutor());
    }

    /**
     * 本地修改会话属性
     *
     * @param conversationId 会话ID
     * @param itemExt        要独立修改的扩展信息
     * @param callback       修改完的回调
     */
    public static void updateLocal(String conversationId, Map<String, String> itemExt, Runnable callback) {
        ErrorLogger.log("ConversationModel updateLocal, conversationId:" + conversationId);
        // If the ID is not cached, LocalUpdateTask returns null and RunnableCallback skips both
        // the cache put and the runnable.
        TaskExecutor.execute(new LocalUpdateTask(conversationId, itemExt), new RunnableCallback(callback));
    }

    /**
     * 向服务器请求该会话的字符串结果
     */
    public void updateRemote(boolean key, boolean shouldLog, ResultCallback<String> callback) {
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (null == conversation) {
            return;
        }
        // Both flags are passed to RequestManager unchanged.
        RequestManager.getInstance().fetchStringValue(conversationId, key, shouldLog, callback);
    }

    /** 修改群名称 */
    public void updateName(String name, ResultCallback<Conversation2> callback) {
        // There is no cache check here, unlike in the fetch and sync methods, so the request is
        // sent even when the conversation is not cached.
        RequestManager.getInstance().updateName(conversationId, name, callback);
    }

    /** 修改群公告 */
    public void updateCoreInfo(String notice, ResultCallback<Conversation2> callback) {
        RequestManager.getInstance().updateNotice(conversationId, notice, callback);
    }

    /** 修改群的扩展信息 */
    public void updateExt(Map<String, String> ext, ResultCallback<Conversation2> callback) {
        RequestManager.getInstance().updateCoreExt(conversationId, ext, callback);
    }
}
