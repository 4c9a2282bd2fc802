/*
 * Forwards a click on the send view to the emoji group's listener, ignoring the click when none is
 * set.
 */
package com.bytedance.bdoligame.im.view;

import android.view.View;

class SendClickListener implements View.OnClickListener{
    final EmojiGroupView emojiView;

    SendClickListener(EmojiGroupView view){
        emojiView = view;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so a listener assigned after construction still applies.
        if (emojiView.emojiClickListener != null) {
            emojiView.emojiClickListener.onSendClick();
        }
    }
}
