/*
 * Forwards taps on the emoji panel's delete button to the EmojiGroupView's current action
 * listener, and does nothing while no listener is set.
 */
package com.bytedance.bdoligame.im.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
    final EmojiGroupView emojiView;

    DeleteClickListener(EmojiGroupView view){
        emojiView = view;
    }

    @Override
    public void onClick(View v) {
        if(emojiView.emojiClickListener != null){
            emojiView.emojiClickListener.onDeleteClick();
        }
    }
}
