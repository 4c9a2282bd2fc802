/*
 * Base RecyclerView holder for one chat message row. bind() stores the message, builds its typed
 * content, then sets the footer padding, time label, send-status icon, sender name and avatar, and
 * an optional notice. Subclasses call super.bind() first and then fill their own views, relying on
 * message and content being set. For other users' messages the holder subscribes a
 * SenderProfileObserver to the sender's LiveData with observeForever. The caller must therefore
 * call detachSenderObserver() when the row stops showing the message. Tapping the send-status icon
 * on a failed message resends it.
 */
package com.bytedance.bdoligame.im.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.chat.ConversationManager;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.bdoligame.im.chat.MessageContentFactory;
import com.bytedance.bdoligame.im.message.content.BaseMessage;
import com.bytedance.bdoligame.im.model.ConversationUnread;
import com.bytedance.bdoligame.im.model.MessageWrapper;
import com.bytedance.bdoligame.im.user.model.UserInfo;
import com.bytedance.bdoligame.common.util.TimeFormatter;
import com.bytedance.im.core.bridge.ConversationTypes;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.MessageSource;
import com.bytedance.mpaas.app.IAccount;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.base.log.AppLogger;

/**
 * T is the content type made by MessageContentFactory; bind casts to it unchecked, so a mismatch
 * fails with ClassCastException only where a subclass uses content as T.
 */
public class BaseMessageViewHolder<T extends BaseMessage>
        extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Shown only on the row at adapter position 0; null when the layout lacks it.
     */
    private final View paddingView;
    /**
     * Unlike the other views, bind uses this without a null check, so every layout for these
     * holders needs it.
     */
    protected TextView timeView;
    protected TextView nameView;
    protected ImageView sendStatusView;
    SimpleDraweeView avatarView;
    protected T content;
    /**
     * The bound message; null until the first bind(). resend, updateSendStatus and onClick assume
     * it is set.
     */
    protected Conversation message;

    private TextView sharkNoticeView;

    protected static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        paddingView = itemView.findViewById(R.id.v_footer_padding);
        timeView = (TextView) itemView.findViewById(R.id.tv_common_msg_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_receive_name);
        sendStatusView = (ImageView) itemView.findViewById(R.id.iv_send_status);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg_head);
        sharkNoticeView = (TextView) itemView.findViewById(R.id.tv_shark_notice);

        // Only layouts with a status icon get the click handler; onClick compares the clicked view
        // against this one.
        if (sendStatusView != null) {
            sendStatusView.setOnClickListener(this);
        }
    }

    /**
     * One observer instance per holder, so detachSenderObserver can remove exactly what bindSender
     * added.
     */
    private Observer<UserInfo> senderObserver = new SenderProfileObserver(this);
    /**
     * LiveData currently observed, or null when nothing is subscribed.
     */
    private LiveData<UserInfo> senderLiveData;
    /**
     * Three cases: own messages take the avatar from the account service; official senders get the
     * official name and a default avatar; any other sender is filled from cached sender info and
     * then kept current through LiveData.
     */
    private void bindSender() {
        if (message.isSelf()) {
            //自己发送的消息
            if (avatarView != null) {
                IAccount account =
                        ServiceManager.getService(IAccount.class);
                if (account != null) {
                    avatarView.setImageURI(account.getAvatarUrl());
                } else {
                    // Without an account service the avatar is left unchanged and the message is
                    // logged.
                    AppLogger.error("BaseViewHolder", "msg:" + message);
                }
            }
        } else {
            //对方发送的消息
            if (ConversationManager.isOfficialUser(message.getSender())) {
                // 系统会话
                if (nameView != null) {
                    nameView.setText(MemberRepository.getOfficialName());
                }
                if (avatarView != null) {
                    avatarView.setActualImageResource(R.drawable.icon_conversation_default_avatar);
                }
            } else {
                //非系统会话
                itemView.setTag(message.getSecSender());
                if (nameView != null) {
                    // In one-to-one chats the name view is left as it is. In other chat types it
                    // is shown and set to the nickname, or to an empty string when the sender info
                    // or nickname is null.
                    if (message.getConversationType() != ConversationTypes.ONE_TO_ONE_CHAT) {
                        nameView.setVisibility(View.VISIBLE);

                        String name = "";
                        if (message.getSenderInfo() != null && message.getSenderInfo().getNickname() != null) {
                            name = message.getSenderInfo().getNickname();
                        }
                        nameView.setText(name);
                    }
                }
                if (avatarView != null) {
                    // The cached sender info gives an immediate avatar; the URL is null when that
                    // info is missing.
                    String avatarUrl = message.getSenderInfo() != null ? message.getSenderInfo().getAvatar() : null;
                    avatarView.setImageURI(avatarUrl);
                }

                senderLiveData = MemberRepository.getUser(message.getSecSender());
                senderLiveData.removeObserver(senderObserver);
                // observeForever is not tied to a lifecycle, so updates, including the current
                // value if one exists, keep arriving until detachSenderObserver removes the
                // observer.
                senderLiveData.observeForever(senderObserver);
            }
        }
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public void detachSenderObserver() {
        if (senderLiveData != null) {
            senderLiveData.removeObserver(senderObserver);
            senderLiveData = null;
        }
    }

    public String getConversationId() {
        // Returns null before the first bind.
        if (message != null) {
            return message.getConversationId();
        }
        return null;
    }

    public long getIndex() {
        // Returns 0 before the first bind.
        if (message != null) {
            return message.getIndex();
        }
        return 0;
    }

    /**
     * 重发消息
     */
    protected void resend() {
        // The creation time is reset to now. The message is then posted on the EventBus as a
        // MessageWrapper and handed to MessageSource.send, with SendMessageCallback reporting
        // errors.
        message.setCreatedAt(System.currentTimeMillis());
        EventBus.getDefault().post(new MessageWrapper(message));
        MessageSource.send(message, new SendMessageCallback(this));
    }

    protected void updateSendStatus() {
        // Status 1 shows the loading image and 3 the failed image. Status 0 leaves the icon as it
        // is, and any other value hides it. Callers check that sendStatusView is non-null first.
        switch (message.getMsgStatus()) {
            case 0:
                break;
            case 1:
                sendStatusView.setImageResource(R.drawable.loading_send_image);
                sendStatusView.setVisibility(View.VISIBLE);
                break;
            case 3:
                sendStatusView.setImageResource(R.drawable.icon_send_msg_failed);
                sendStatusView.setVisibility(View.VISIBLE);
                break;
            default:
                sendStatusView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendStatusView) {
            // Resends only in the failed state (status 3); taps in any other state do nothing.
            if (message.getMsgStatus() == 3) {
                resend();
            }
        }
    }

    public void bind(ConversationUnread conversationUnread, int position) {
        message = conversationUnread.getConversation();
        // Subclasses read this content after calling super.bind.
        content = (T) MessageContentFactory.createMessage(message);

        if (paddingView != null) {
            paddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        // The label shows when the absolute difference between getUnreadCount() and the creation
        // time exceeds 300 * 1000 = 300000. For example, a difference of 300001 shows it and
        // exactly 300000 hides it.
        long timeDiff = conversationUnread.getUnreadCount() - message.getCreatedAt();
        if (java.lang.Math.abs(timeDiff) > 300 * 1000) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(TimeFormatter.getInstance(timeView.getContext())
                    .formatFriendlyTime(message.getCreatedAt(), true));
        } else {
            timeView.setVisibility(View.GONE);
        }

        // Send status is shown only for the user's own messages.
        if (message.isSelf() && sendStatusView != null) {
            updateSendStatus();
        }

        bindSender();

        if (sharkNoticeView != null) {
            String sharkNoticeType = message.getExtValue("s:shark_notice_type");
            String sharkNoticeText = message.getExtValue("s:shark_notice");
            // The notice is shown only when both ext values exist; otherwise it is hidden.
            if (sharkNoticeType != null && sharkNoticeText != null) {
                sharkNoticeView.setText(sharkNoticeText);
                sharkNoticeView.setVisibility(View.VISIBLE);
            } else {
                sharkNoticeView.setVisibility(View.GONE);
            }
        }
    }
}
