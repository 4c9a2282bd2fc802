/*
 * LiveData observer that fills the notice editor's avatar and nickname views with each UserInfo it
 * receives. The value is read without a null check, so it must not be null.
 */
package com.bytedance.bdoligame.im.activity;

import androidx.lifecycle.Observer;

import com.bytedance.bdoligame.im.user.model.UserInfo;

class ConversationInfoObserver implements Observer<UserInfo> {
    final ViewConversationCoreActivity activity;

    ConversationInfoObserver(ViewConversationCoreActivity viewConversationCoreActivity) {
        this.activity = viewConversationCoreActivity;
    }

    @Override
    public void onChanged(UserInfo userInfo3) {
        this.activity.noticeEditorAvatar.setImageURI(userInfo3.avatar);
        this.activity.noticeEditorName.setText(userInfo3.nickname);
    }
}
