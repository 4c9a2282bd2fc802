package com.bytedance.bdoligame.im;

import com.bytedance.bdoligame.common.model.IntStringPair;
import com.bytedance.bdoligame.common.widget.EmptyPageView;

import org.greenrobot.eventbus.EventBus;

class EmptyFeedListener implements EmptyPageView.EmptyPageListener  {

    final ImConversationFragment fragment;

    EmptyFeedListener(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        EventBus.getDefault().post(new IntStringPair(R.id.menu_nav_home,
            "2"));
    }
}
