/*
 * Reports a declined update through the fragment's reportUpdateClick(false) each time the dialog
 * it is attached to is dismissed.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.content.DialogInterface;

class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final MineFragment fragment;

    DismissRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.reportUpdateClick(false);
    }
}
