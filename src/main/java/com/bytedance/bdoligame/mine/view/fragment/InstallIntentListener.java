/*
 * When the update dialog's install action fires and a downloaded APK file is known, reports
 * acceptance and launches the installer intent built by the fragment.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.content.Intent;

import com.bytedance.bdoligame.mine.widegt.UpdateCheckDialog;

class InstallIntentListener implements UpdateCheckDialog.InstallListener {
    final MineFragment fragment;

    InstallIntentListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInstall() {
        if (fragment.updateApkFile != null) {
            // Any failure while building or starting the intent is caught and printed, so it does
            // not propagate out of the click.
            try {
                fragment.reportUpdateClick(true);
                Intent intent = fragment.buildInstallIntent(fragment.getContext(),
                        fragment.updateApkFile);
                fragment.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
