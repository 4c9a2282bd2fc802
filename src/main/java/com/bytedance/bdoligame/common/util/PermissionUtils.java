/*
 * Requests runtime permissions for an activity and routes the result back to a callback keyed by
 * request code. requestPermissions skips permissions already granted, stores the callback under
 * the next code and asks the system. The activity must forward its onRequestPermissionsResult to
 * the static method here, which reports whether every permission was granted and then drops the
 * callback. A toast is shown for a denied permission when the system says no rationale should be
 * shown.
 */
package com.bytedance.bdoligame.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    /**
     * Last code handed out. It cycles 1, 2, …, 255, 0, 1, so at most 256 codes are distinct before
     * one is reused and its earlier map entry is overwritten.
     */
    private static int requestCode = 0;
    private static Map<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    public interface PermissionCallback {
        void onResult(boolean granted, String[] permissions, int[] grantResult);
    }

    public static boolean checkOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResult) {
        // Empty arrays, which the system delivers when a request is cancelled, return early and
        // leave the stored callback in the map.
        if (permissions.length == 0 || grantResult.length == 0) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            if (grantResult[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, a false rationale result usually means the system will no longer
                // prompt, so the toast sends the user to settings only in that case.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    showPermissionDeniedToast(activity.getApplicationContext(), permissions[i]);
                }
            }
        }

        PermissionCallback pendingCallback = pendingCallbacks.get(requestCode);
        if (pendingCallback != null) {
            // Reports false with the full arrays as soon as any single entry is not granted; true
            // is reported only when every entry is granted.
            boolean granted = true;
            for (int result : grantResult) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    pendingCallback.onResult(false, permissions, grantResult);
                    break;
                }
            }
            if (granted) {
                pendingCallback.onResult(true, permissions, grantResult);
            }
            pendingCallbacks.remove(requestCode);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions,
                                          PermissionCallback permissionCallback) {
        if (activity == null || permissions == null || permissions.length <= 0) {
            return;
        }

        List<String> unGrantedPermissions = new ArrayList<>();
        for (String permission: permissions) {
            // Null or empty permission names are skipped.
            if (!TextUtils.isEmpty(permission)) {
                try {
                    // A permission whose check throws is treated as not granted and is requested
                    // anyway.
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        unGrantedPermissions.add(permission);
                    }
                } catch (Exception e) {
                    unGrantedPermissions.add(permission);
                }
            }
        }
        if (!unGrantedPermissions.isEmpty()) {
            requestCode++;
            if (requestCode > 255) {
                requestCode = 0;
            }
            pendingCallbacks.put(requestCode, permissionCallback);
            ActivityCompat.requestPermissions(activity,
                        unGrantedPermissions.toArray(new String[unGrantedPermissions.size()]),
                        requestCode);
        } else {
            if (permissionCallback != null) {
                // When everything is already granted, the callback gets the caller's original
                // array and a zero-filled result array. Zero equals PERMISSION_GRANTED, so every
                // entry reads as granted.
                permissionCallback.onResult(true, permissions, new int[permissions.length]);
            }
        }
    }

    public static void showPermissionDeniedToast(Context context, String permission) {
        String content = null;
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Only the two storage permissions map to a message; any other permission produces no
        // toast.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            content = "请到设置中开启存储权限";
        }
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }
}
