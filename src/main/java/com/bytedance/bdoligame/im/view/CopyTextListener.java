/*
 * Handles clicks on the copy popup that RouterUrlSpan shows: it shows a toast, puts the captured
 * text on the system clipboard as plain text, then closes the popup.
 */
package com.bytedance.bdoligame.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.bytedance.mpaas.im.base.util.ToastUtils;

class CopyTextListener implements View.OnClickListener{
    final RouterUrlSpan linkSpan;
    final String text;
    final PopupWindow popupWindow;

    CopyTextListener(RouterUrlSpan span, String s, PopupWindow window){
        linkSpan = span;
        text = s;
        popupWindow = window;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(v.getContext(), "复制成功");
        ClipData data = ClipData.newPlainText("ImKey", text);
        ((ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(data);
        // The popup is dismissed only while it is still showing, since an outside touch may
        // already have closed it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
