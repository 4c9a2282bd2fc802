package com.bytedance.bdoligame.im;

import com.bytedance.bdoligame.common.widget.EmptyPageView;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.im.base.util.ToastUtils;

class EmptyRetryListener implements EmptyPageView.EmptyPageListener  {

    final ImConversationFragment fragment;

    EmptyRetryListener(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        ToastUtils.show(LaunchApplication.getApplication(), R.string.im_login_failed_net);
    }
}
