/*
 * Shows a popup menu for a message with copy and delete items, and also acts as an emoji action
 * listener; choices are reported to an OptionMenuListener. The listener is the constructing
 * Context when that Context implements the interface; otherwise selections go nowhere, but the
 * popup still dismisses. The content is measured once in the constructor so that showAtAnchor can
 * center the popup above an anchor. The popup can also submit add and remove property operations
 * on a conversation for the current account, whose results are only logged.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bytedance.bdoligame.im.R;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.Conversation;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.MessageSource;
import com.bytedance.im.core.conversation.PropertyOperation;
import com.bytedance.im.core.proto.OPERATION_TYPE;
import com.bytedance.im.emoji.EmojiEntry;

/**
 * 表情面板和常规操作菜单弹窗
 */
public class OptionalMenuPopup extends PopupWindow implements View.OnClickListener, EmojiGroupView.EmojiActionListener {

    /**
     * Ids sent by this popup: 1 for copy, 2 for delete, and 5 for an emoji choice together with
     * that emoji's value.
     */
    public interface OptionMenuListener {
        void onOptionSelected(int id, String emoji);

        void onOptionSelected(int id);
    }

    private Context context;

    private OptionMenuListener listener;

    /**
     * These are measured once with unspecified specs in the constructor, so they hold the
     * content's natural size at that moment.
     */
    private int measuredHeight, measuredWidth;

    private ViewGroup optionContainer;

    public OptionalMenuPopup(Context context) {
        this.context = context;

        if (context instanceof OptionMenuListener) {
            this.listener = (OptionMenuListener) context;
        }

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_msg_optional_menu, null, false);
        bindViews(contentView);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        measuredHeight = contentView.getMeasuredHeight();
        measuredWidth = contentView.getMeasuredWidth();
    }

    private void bindViews(View contentView) {
        // This general option area is made visible when a padding emoji entry is selected.
        optionContainer = (ViewGroup) contentView.findViewById(R.id.fl_general_option);

        LinearLayout copy = (LinearLayout) contentView.findViewById(R.id.ll_msg_option_copy);
        LinearLayout delete = (LinearLayout) contentView.findViewById(R.id.ll_msg_option_delete);

        copy.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are ignored. Both handled items dismiss the popup even when no
        // listener is set.
        if (v.getId() == R.id.ll_msg_option_copy) {
            if (listener != null) {
                listener.onOptionSelected(1);
            }
            dismiss();
        } else if (v.getId() == R.id.ll_msg_option_delete) {
            if (listener != null) {
                listener.onOptionSelected(2);
            }
            dismiss();
        }
    }

    public void showAtAnchor(View anchor, int xOffset, int yOffset) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // x centers the popup over the anchor, and y puts its bottom at the anchor's top. Example:
        // an anchor at x 100 with width 200 and a popup width of 120 give 140; an anchor at y 500
        // with a popup height of 80 gives 420, before the offsets are added.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - measuredWidth / 2 + xOffset,
                location[1] - measuredHeight + yOffset);
    }

    /**
     * Delete taps from an emoji panel have no effect on this popup.
     */
    @Override
    public void onDeleteClick() {

    }

    @Override
    public void onEmojiSelected(EmojiEntry emojiEntry) {
        // Code -10000 marks a padding entry: it shows the option container and keeps the popup
        // open. Any other entry is reported with id 5 and closes the popup.
        if (emojiEntry.code == -10000) {
            optionContainer.setVisibility(View.VISIBLE);
        } else {

            if (listener != null) {
                listener.onOptionSelected(5, emojiEntry.value);
            }

            dismiss();
        }
    }

    @Override
    public void onSendClick() {

    }

    /**
     * Builds an add-item operation for both conversation objects with s as the item and the
     * current account's uid in two argument slots, then submits it. The outcome reaches only
     * AddPropertyCallback's log.
     */
    public void addProperty(Conversation2 conversation2, Conversation conversation, String s) {
        PropertyOperation.Builder builder = new PropertyOperation.Builder();

        String uid = String.valueOf(IMClient.getInstance().getAccount().getUid());

        builder.setConversation2(conversation2);
        builder.setConversation(conversation);
        builder.setOperation(OPERATION_TYPE.ADD_PROPERTY_ITEM, s, uid, uid);
        PropertyOperation propertyOperation = builder.build();
        MessageSource.submit(propertyOperation, new AddPropertyCallback(this));
    }


    /**
     * Works like addProperty but uses the remove operation type and reports to
     * RemovePropertyCallback.
     */
    public void removeProperty(Conversation2 conversation2, Conversation conversation, String s) {
        PropertyOperation.Builder builder = new PropertyOperation.Builder();

        String uid = String.valueOf(IMClient.getInstance().getAccount().getUid());

        builder.setConversation2(conversation2);
        builder.setConversation(conversation);
        builder.setOperation(OPERATION_TYPE.REMOVE_PROPERTY_ITEM, s, uid, uid);

        PropertyOperation propertyOperation = builder.build();

        MessageSource.submit(propertyOperation, new RemovePropertyCallback(this));
    }
}
