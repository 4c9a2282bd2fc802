/*
 * Renders group change notices: after the base binding sets the message and content, the content's
 * text goes into the system text view.
 */
package com.bytedance.bdoligame.im.view.message;

import android.view.View;
import android.widget.TextView;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.message.content.GroupChangeMessage;
import com.bytedance.bdoligame.im.model.ConversationUnread;

public class SystemMessageViewHolder extends BaseMessageViewHolder<GroupChangeMessage> {

    private TextView contentView;

    public SystemMessageViewHolder(View itemView) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.tv_msg_system_content);
    }

    @Override
    public void bind(final ConversationUnread conversationUnread, int position) {
        super.bind(conversationUnread, position);
        // content is the GroupChangeMessage built in super.bind, so this must follow the super
        // call.
        contentView.setText(content.getText());
    }
}
