/*
 * Text watcher on the chat input. It keeps the send button and the emoji panel's send control in
 * step with whether there is text, and opens the member picker when an @ is typed.
 */
package com.bytedance.bdoligame.im.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class MentionTextWatcher implements TextWatcher {
    final ChatRoomActivity activity;

    MentionTextWatcher(ChatRoomActivity chatRoomActivity) {
        this.activity = chatRoomActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        boolean isEmpty = TextUtils.isEmpty(charSequence);
        // In panel mode 1 the button is hidden even when text exists, but its enabled state below
        // still follows only whether the text is empty.
        if (this.activity.panelMode == 1 || isEmpty) {
            this.activity.sendButton.setVisibility(8);
        } else {
            this.activity.sendButton.setVisibility(0);
        }

        this.activity.sendButton.setEnabled(!isEmpty);
        this.activity.emojiGroupView.setSendEnable(!isEmpty);
        // The first change after a draft is restored only clears the stored draft, so that change
        // never opens the member picker.
        if (!TextUtils.isEmpty(this.activity.conversation.getDraftContent())) {
            this.activity.conversation.setDraftContent(null);
        } else if (!isEmpty && charSequence.toString()
        .endsWith("@") && i3 == 1) {
            // Reached only when exactly one character was inserted (the count argument is 1) and
            // the text now ends with @. Pasting text or deleting back to an @ does not open the
            // picker.
            ConversationMemberManagerActivity.Companion.startForResult(this.activity, this.activity.conversationId, 1, 3);
        }
    }
}
