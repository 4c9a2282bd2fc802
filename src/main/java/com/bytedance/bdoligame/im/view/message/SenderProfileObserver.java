/*
 * Applies fresh sender profile data to a BaseMessageViewHolder. One instance per holder is
 * registered by bindSender on MemberRepository's LiveData for the sender.
 */
package com.bytedance.bdoligame.im.view.message;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.bytedance.bdoligame.im.user.model.UserInfo;

class SenderProfileObserver implements Observer<UserInfo> {

    final BaseMessageViewHolder holder;

    SenderProfileObserver(BaseMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(UserInfo userInfo3) {
        // Applied only when secretUid matches the row's item-view tag, so a recycled row ignores
        // its earlier sender. An empty nickname or avatar keeps the shown value.
        if (userInfo3.secretUid != null
                && userInfo3.secretUid.equals(holder.itemView.getTag())) {
            if (holder.nameView != null && !TextUtils.isEmpty(userInfo3.nickname)) {
                holder.nameView.setText(userInfo3.nickname);
            }
            if (holder.avatarView != null && !TextUtils.isEmpty(userInfo3.avatar)) {
                holder.avatarView.setImageURI(userInfo3.avatar);
            }
        }
    }

}
