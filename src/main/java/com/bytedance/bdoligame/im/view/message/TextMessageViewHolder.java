/*
 * Renders rich text messages. After the base binding builds content, the text becomes a
 * SpannableString with emojis and with RouterUrlSpan links taken from the content's rich info. Any
 * exception during this falls back to the raw message content.
 */
package com.bytedance.bdoligame.im.view.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.message.content.RichTextMessage;
import com.bytedance.bdoligame.im.model.ConversationUnread;
import com.bytedance.bdoligame.im.model.RichSpan;
import com.bytedance.bdoligame.im.view.RouterUrlSpan;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.emoji.EmojiManager;

import java.util.List;

public class TextMessageViewHolder extends BaseMessageViewHolder<RichTextMessage> {

    public TextView textView;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_msg_text_content);
    }

    @Override
    public void bind(final ConversationUnread conversationUnread, final int position) {
        super.bind(conversationUnread, position);
        Conversation message = conversationUnread.getConversation();

        Context context = textView.getContext();
        String text = null;
        try {
            text = content.getText();

            //表情字符串 SpannableString
            SpannableString spannableString = EmojiManager.getInstance().
                    parseEmojis(context, text);

            List<RichSpan> richInfos = content.getRichInfo();

            if (richInfos != null) {
                for (final RichSpan richSpan : richInfos) {
                    // Ranges must satisfy 0 <= start < end <= length. On an 8-character string,
                    // start 2 and end 5 is linked, while start 5 and end 5, or an end of 9, is
                    // skipped.
                    if (richSpan.start >= 0 && richSpan.start < richSpan.end && richSpan.end <= spannableString.length()) {
                        CharSequence subSequence = spannableString.subSequence(richSpan.start, richSpan.end);
                        RouterUrlSpan span = new RouterUrlSpan(richSpan.richUrl, subSequence, richSpan.start, richSpan.end);
                        spannableString.setSpan(span, richSpan.start, richSpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // LinkMovementMethod makes the clickable spans respond to taps; it is set only
                // when rich info exists.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            textView.setText(spannableString);
        }catch (Exception e) {
            // Any failure, such as null text, shows the plain message content without emojis or
            // links.
            textView.setText(message.getContent());
        }
    }

}
