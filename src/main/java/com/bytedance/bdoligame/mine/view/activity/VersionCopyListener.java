/*
 * On a long press, copies the version detail text to the clipboard under the label version_detail
 * and shows a toast.
 */
package com.bytedance.bdoligame.mine.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.bytedance.bdoligame.common.util.UiUtils;

class VersionCopyListener implements View.OnLongClickListener {
    final OurselvesActivity activity;

    VersionCopyListener(OurselvesActivity ourselvesActivity) {
        this.activity = ourselvesActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        ((ClipboardManager) view.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("version_detail", this.activity.versionDetailView.getText()));
        UiUtils.showIconToast(true, 0, "复制成功");
        // Returning false leaves the long press unhandled, so a normal click may still follow it.
        return false;
    }
}
