/*
 * Observer that shows up to six group members in the detail screen's fixed member slots. It fills
 * an avatar and a name for each member and hides the unused slots. A null list leaves every slot
 * as it was.
 */
package com.bytedance.bdoligame.im.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bytedance.bdoligame.im.R;
import com.bytedance.bdoligame.im.model.GroupMember;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class MemberAvatarObserver implements Observer<List<GroupMember>> {
    final ConversationDetailActivity activity;

    MemberAvatarObserver(ConversationDetailActivity conversationDetailActivity) {
        this.activity = conversationDetailActivity;
    }

    @Override
    public void onChanged(List<GroupMember> list) {
        if (list != null) {
            // Slots are indexed 1 to 6 in memberLayouts, and member i-1 goes to slot i. For
            // example, 4 members fill slots 1 to 4 and the second loop hides 5 and 6, while 10
            // members are capped at 6.
            int min = Math.min(list.size(), 6);
            for (int i = 1; i <= min; i++) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ((LinearLayout) this.activity.memberLayouts.get(i)).findViewById(R.id.member_avatar);
                TextView textView = (TextView) ((LinearLayout) this.activity.memberLayouts.get(i)).findViewById(R.id.member_name);
                simpleDraweeView.setImageURI(list.get(i - 1).getHeadImg());
                textView.setText(list.get(i - 1).getNickName());
                ((LinearLayout) this.activity.memberLayouts.get(i)).setVisibility(0);
            }
            // Slots with no member are hidden; slots that are filled are made visible above.
            for (min++; min <= 6; min++) {
                ((LinearLayout) this.activity.memberLayouts.get(min)).setVisibility(8);
            }
        }
    }
}
