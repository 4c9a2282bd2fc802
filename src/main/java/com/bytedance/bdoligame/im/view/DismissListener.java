/*
 * When the copy popup closes, in any way, this clears the selected state that RouterUrlSpan set on
 * the tapped view.
 */
package com.bytedance.bdoligame.im.view;

import android.view.View;
import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener{
    final RouterUrlSpan linkSpan;
    final View anchorView;

    DismissListener(RouterUrlSpan span, View view){
        linkSpan = span;
        anchorView = view;
    }

    @Override
    public void onDismiss() {
        anchorView.setSelected(false);
    }
}
