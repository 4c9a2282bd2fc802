/*
 * Dialog listener for the overlay permission prompt. Cancel exits the game, and confirm opens the
 * system overlay permission screen for this app.
 */
package com.bytedance.bdoligame.play;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.bytedance.bdoligame.common.util.DialogUtils;

/**
 * Dialog listener for overlay permission.
 */
class OverlayPermissionListener implements DialogUtils.DialogListener {

    final GameActivity activity;

    OverlayPermissionListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(View view) {
        activity.exitGame();
    }

    @Override
    public void onConfirm(View view) {
        // The package: URI points the settings screen at this app. The result returns to the
        // activity's onActivityResult with permissionRequestCode.
        Intent intent = new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())
        );
        activity.startActivityForResult(intent, activity.permissionRequestCode);
    }
}
