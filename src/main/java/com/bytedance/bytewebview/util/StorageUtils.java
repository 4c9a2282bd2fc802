/*
 * Builds a storage directory path, preferring external storage when it is mounted.
 */
package com.bytedance.bytewebview.util;

import android.content.Context;
import android.os.Environment;

import com.bytedance.bytewebview.log.ByteWebLog;

import java.io.File;

public class StorageUtils {
    public StorageUtils() {
    }

    public static boolean isExternalStorageMounted() {
        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED; any exception is logged and
            // treated as not mounted.
            return "mounted".equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            ByteWebLog.error("ByteWebViewManager", "", e);
            return false;
        }
    }

    public static String getStoragePath(Context context, String name) {
        // When mounted the path is <external root>/Android/data/<package>/<name>. Otherwise it is
        // the absolute path of <name> under the app's files directory.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/" + name : (new File(context.getFilesDir(), name)).getAbsolutePath();
    }
}
