/*
 * Receives the storage permission result requested after an update is found. If every permission
 * is granted, it opens the update dialog with forceUpdate true. Otherwise it only shows a short
 * toast saying the update feature cannot work without the permission.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.widget.Toast;

import com.bytedance.bdoligame.common.util.PermissionUtils;

class UpdatePermissionCallback implements PermissionUtils.PermissionCallback {
    final MineFragment fragment;

    UpdatePermissionCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean isAllGranted, String[] permissions, int[] grantResults) {
        if (!isAllGranted) {
            Toast.makeText(fragment.getContext(), "版本更新相关权限未授予，无法正常使用版本更新功能", Toast.LENGTH_SHORT).show();
        } else {
            fragment.showUpdateDialog(true);
        }
    }
}
