/*
 * Handles the download button of an update dialog: it either tells the user an update is already
 * running, or starts the download, closes the dialog and reports acceptance to the fragment.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.R;
import com.bytedance.bdoligame.mine.widegt.UpdateCheckDialog;

class DownloadConfirmListener implements UpdateCheckDialog.DownloadListener {
    final MineFragment fragment;
    final UpdateCheckDialog dialog;

    DownloadConfirmListener(MineFragment fragment, UpdateCheckDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDownload() {
        // While an update is already running, only the toast is shown and the dialog stays open.
        if (fragment.updateService.isUpdating()) {
            UiUtils.showIconToast(false,
                    R.mipmap.toast_smile_face,
                    fragment.getActivity().getString(R.string.version_updating));
        } else {
            fragment.updateService.startDownload();
            // Removing the dismiss listener before dismissing stops it from firing for this close,
            // so the click is reported once, as accepted, below.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            UiUtils.showIconToast(false,
                    R.mipmap.toast_smile_face,
                    fragment.getActivity().getString(R.string.version_updating));
            fragment.reportUpdateClick(true);
        }
    }
}
