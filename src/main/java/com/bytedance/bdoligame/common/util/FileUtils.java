/*
 * Builds a set of storage directory paths (image, audio, file, temp) once per process, creates
 * them on disk, and then serves the image path. It also converts paths to content or file Uris and
 * formats byte counts. init must run before getImageDir, which otherwise returns null, and later
 * init calls are ignored. The subdirectories go under an "aoligame" folder on external storage
 * when it is mounted, and under the app-private "aoligame" directory otherwise.
 */
package com.bytedance.bdoligame.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    private static String rootDir;
    private static String baseDir;

    private static String imageDir;
    private static String fileDir;
    private static String audioDir;
    private static String tempDir;
    public static void init(Context context) {
        if (context == null) return;
        // baseDir doubles as the already-initialised flag, because it is the first field set
        // below.
        if (baseDir != null) return;

        baseDir = context.getDir("aoligame", Context.MODE_PRIVATE).getAbsolutePath();

        // An empty rootDir (storage not mounted) selects baseDir as the parent of the four
        // subdirectories.
        if (isExternalStorageMounted()) {
            rootDir = getStorageRoot() + File.separator + "aoligame";
        } else {
            rootDir = "";
        }

        String topDir;
        if (TextUtils.isEmpty(rootDir)) {
            topDir = baseDir;
        } else {
            topDir = rootDir;
        }
        imageDir = topDir + File.separator + "image";
        audioDir = topDir + File.separator + "audio";
        fileDir = topDir + File.separator + "file";
        tempDir = topDir + File.separator + "temp";

        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(rootDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(audioDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static String getImageDir() {
        return imageDir;
    }

    public static boolean isExternalStorageMounted() {
        return (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
    }

    public static String getStorageRoot() {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        // init reaches this method only after confirming the mount state, so from init it always
        // returns the external storage path.
        return Environment.getDataDirectory().getAbsolutePath() + "/" + "data";
    }

    public static Uri getUriForPath(Context context, String path) {
        Uri uri = Uri.parse(path);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = getUriForFile(context, new File(path));
        }
        return uri;
    }

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.bytedance.bdoligame.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(float size) {
        if (size < 1024) {
            return String.format("%.1fB", size);
        }

        size = size / 1024;
        if (size < 1024) {
            return String.format("%.1fK", size);
        }

        size = size / 1024;
        if (size < 1024) {
            return String.format("%.1fM", size);
        }

        size = size / 1024;
        return String.format("%.1fG", size);
    }
}
