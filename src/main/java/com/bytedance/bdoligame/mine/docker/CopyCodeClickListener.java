/*
 * Handles a tap on a reward item's code view. It first logs the copy event through the owning
 * docker. Then, for messages of type 1 only, it puts the message content on the system clipboard
 * under a fixed label and shows a confirmation toast. Both the clipboard and the toast text are
 * reached through the activity on top of the app's activity stack.
 */
package com.bytedance.bdoligame.mine.docker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.model.MessageItem;

import app.ui.lifecycle.ActivityStack;

class CopyCodeClickListener implements View.OnClickListener {
    final MessageItem message;
    final RewardFeedDocker docker;

    CopyCodeClickListener(RewardFeedDocker docker, MessageItem message) {
        this.docker = docker;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Reporting runs before the activity and type checks, so every tap is logged, even one
        // that copies nothing.
        docker.reportCopyClick(message);
        Activity activity = ActivityStack.getTopActivity();
        if (activity == null) return;
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Messages of other types are logged but leave the clipboard and the screen unchanged.
        if (cm != null && message.messageType == 1) {
            ClipData mClipData = ClipData.newPlainText("jd_card_code", message.content);
            cm.setPrimaryClip(mClipData);
            UiUtils.showIconToast(true, 0, activity.getString(R.string.obtain_reward_code));
        }
    }
}
