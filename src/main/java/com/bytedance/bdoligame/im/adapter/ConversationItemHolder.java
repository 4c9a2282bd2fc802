package com.bytedance.bdoligame.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.bdoligame.common.util.TimeFormatter;
import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.chat.AvatarResolver;
import com.bytedance.bdoligame.im.chat.ConversationManager;
import com.bytedance.bdoligame.im.chat.MemberRepository;
import com.bytedance.bdoligame.im.chat.MessageContentFactory;
import com.bytedance.bdoligame.im.view.TextFallbackImageSpan;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.bytedance.im.core.conversation.ConversationModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row view for one conversation; the whole view state is set again on each bind because holders
 * are reused.
 */
public class ConversationItemHolder extends ImViewHolder {
    private Context         context;
    private View            rootView;
    private SimpleDraweeView avatarView;
    private TextView        nameView;
    private TextView        unreadView;
    private TextView        typeView;
    private TextView        timeView;
    private TextView        lastMessageView;
    private ImageView muteIcon;
    private ImageView muteUnreadView;
    private String          conversationId;

    public ConversationItemHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView.findViewById(R.id.root_view);
        avatarView = itemView.findViewById(R.id.iv_conversation_user_img);
        nameView = itemView.findViewById(R.id.tv_conversation_user_name);
        unreadView = itemView.findViewById(R.id.tv_conversation_unread_num);
        typeView = itemView.findViewById(R.id.iv_conversation_type);
        timeView = itemView.findViewById(R.id.tv_conversation_last_time);
        lastMessageView = itemView.findViewById(R.id.tv_conversation_last_msg);
        muteIcon = itemView.findViewById(R.id.mute_icon);
        muteUnreadView = itemView.findViewById(R.id.tv_conversation_unread_num_mute);
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Every visibility and background is set on each path, so a recycled row keeps no state from
     * its previous conversation.
     */
    public void bind(@NonNull Conversation2 item) {
        conversationId = item.getConversationId();
        ConversationInfo info = item.getCoreInfo();
        // 绑定会话名称
        long peerId = ConversationModel.parseOtherUserId(item.getConversationId());
        boolean isChatRoom = ConversationManager.isOfficialUser(peerId);
        typeView.setVisibility(isChatRoom ? View.VISIBLE : View.GONE);
        String itemTitle = null;
        if (info != null) {
            itemTitle = info.getName();
        }
        // A chat room with no name falls back to the member name, and after that to the short id
        // as text.
        if (isChatRoom && TextUtils.isEmpty(itemTitle)) {
            itemTitle = MemberRepository.getDisplayName(String.valueOf(peerId));
        }
        if (itemTitle == null || itemTitle.isEmpty()) {
            itemTitle = String.valueOf(item.getConversationShortId());
        }
        // 绑定会话头像
        String avatarUrl = AvatarResolver.getConversationIcon(item);
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(avatarUrl);
        } else {
            // Chat rooms get the default avatar; other conversations get a plain colour.
            avatarView.setActualImageResource(isChatRoom ? R.drawable.icon_conversation_default_avatar : R.color
                    .default_cover_bg_color);
        }
        // 绑定会话名称
        nameView.setText(itemTitle);
        // Dissolved conversations are drawn with the lighter text colour.
        nameView.setTextColor(context.getResources().getColor(item.isDissolved() ? R.color.business_im_999 : R.color.business_im_222));
        // 绑定会话未读数量
        if (item.getUnreadCount() > 0) {
            if (item.isMute()) {
                muteIcon.setVisibility(View.VISIBLE);
                muteUnreadView.setVisibility(View.VISIBLE);
                unreadView.setVisibility(View.GONE);
            } else {
                String unread = String.valueOf(item.getUnreadCount());
                // Counts above 99 show a fixed badge drawable with no number, so 150 shows the
                // same as 100.
                if (item.getUnreadCount() > 99) {
                    unreadView.setBackgroundResource(R.drawable.icon_im_unread_num_more);
                    unread = "";
                } else {
                    unreadView.setBackgroundResource(R.drawable.shape_im_conversation_unread_num_bg);
                }
                unreadView.setText(unread);
                unreadView.setVisibility(View.VISIBLE);
                muteIcon.setVisibility(View.GONE);
                muteUnreadView.setVisibility(View.GONE);
            }
        } else {
            unreadView.setVisibility(View.GONE);
            muteUnreadView.setVisibility(View.GONE);
            if (item.isMute()) {
                muteIcon.setVisibility(View.VISIBLE);
            } else {
                muteIcon.setVisibility(View.GONE);
            }
        }
        // This overrides the mute-icon choice made above, and for muted rows it sets the muted
        // badge background on the unread view.
        if (item.isMute()) {
            muteIcon.setVisibility(View.VISIBLE);
            unreadView.setBackgroundResource(R.drawable.shape_im_conversation_unread_num_mute_bg);
        } else {
            muteIcon.setVisibility(View.GONE);
        }
        timeView.setText(TimeFormatter.getInstance(context).formatFriendlyTime(item.getUpdatedTime(), false));

        // 绑定会话最新消息摘要
        if (!TextUtils.isEmpty(item.getDraftContent())) {
            String content = "[草稿]" + item.getDraftContent();
            SpannableString spannedContent = new SpannableString(content);
            spannedContent.setSpan(new TextFallbackImageSpan(null, context
                    .getResources().getColor(R.color.business_im_coral),
                    context.getResources().getDimensionPixelSize(R.dimen.im_list_header_padding)
            ), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            lastMessageView.setText(spannedContent);
        } else {
            Conversation msg = item.getLastMessage();
            if (msg != null) {
                String summary = MessageContentFactory.getMessageHint(msg);

                int msgSendStatus = msg.getMsgStatus();

                // A mention beats the send-status markers; span end 6 covers exactly "[有人@你]".
                if (item.getUnreadSelfMentionedMessages() != null && item.getUnreadSelfMentionedMessages().size() != 0) {
                    String  mentionContent = "[有人@你]" + summary;
                    SpannableString mentionSpannedContent = new SpannableString(mentionContent);
                    mentionSpannedContent.setSpan(new TextFallbackImageSpan(null, context
                                    .getResources().getColor(R.color.business_im_coral),
                            context.getResources().getDimensionPixelSize(R.dimen.im_list_header_padding)
                    ), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    lastMessageView.setText(mentionSpannedContent);
                } else if (msgSendStatus == 3) {
                    String  failContent = "[failed]" + summary;
                    SpannableString failSpannedContent = new SpannableString(failContent);
                    failSpannedContent.setSpan(new TextFallbackImageSpan(context
                            .getResources()
                            .getDrawable(R.drawable.ic_im_conversation_list_send_failed), context
                                    .getResources().getColor(R.color.business_im_coral),
                            context.getResources().getDimensionPixelSize(R.dimen.im_list_header_padding)
                    ), 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    lastMessageView.setText(failSpannedContent);
                } else if (msgSendStatus == 1) {
                    String  sendingContent = "[sending]" + summary;
                    SpannableString sendingSpannedContent = new SpannableString(sendingContent);
                    sendingSpannedContent.setSpan(new TextFallbackImageSpan(context
                            .getResources()
                            .getDrawable(R.drawable.ic_im_conversation_list_sending), context
                                    .getResources().getColor(R.color.business_im_coral),
                            context.getResources().getDimensionPixelSize(R.dimen.im_list_header_padding)
                    ), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    lastMessageView.setText(sendingSpannedContent);

                } else {
                    lastMessageView.setText(summary);
                }
            }
        }

        // The background is set on both branches so pinned colouring does not carry over to reused
        // rows.
        if(item.isStickTop()) {
            rootView.setBackgroundColor(Color.parseColor("#F8F8F8"));
        } else {
            rootView.setBackgroundColor(Color.WHITE);
        }

    }

}
