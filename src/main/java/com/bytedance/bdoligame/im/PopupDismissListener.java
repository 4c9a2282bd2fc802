package com.bytedance.bdoligame.im;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener  {

    final ImConversationFragment fragment;
    final View anchorView;

    PopupDismissListener(ImConversationFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
