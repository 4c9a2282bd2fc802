/*
 * Saves images to device storage and makes them visible to the media library. copyImageToDir finds
 * an image's file in Fresco's disk caches through getCachedImageFile, or falls back to a local
 * path taken from the URL. It picks an extension with getImageSuffix, from the file's content
 * first and then from the URL. It copies the file into the target directory and asks the media
 * scanner to index it. saveBitmapToSdcard writes a bitmap as JPEG and requests a scan the same
 * way, and showSaveSuccessToast shows a centred custom toast.
 */
package com.bytedance.bdoligame.mine.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.mine.R;

import com.bytedance.common.utility.image.ImageFormatUtil;

import app.core.base.log.AppLogger;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    private static String TAG = "mine ImageUtil";

    // err code
    // -1, 保存失败或磁盘图片不存在

    public static int copyImageToDir(Context context, String name, String url, String outputDir) {
        // Returns 0 on success, including when a file of the same size already sits at the target,
        // and -1 when no source file is found or the copy fails.
        int err = 0;
        Uri uri = Uri.parse(url);
        File file = getCachedImageFile(uri);
        if (file == null || !file.exists()) {
            // Reached when the image is in neither disk cache, such as a URL that points at a
            // local file.
            String uriStr = Uri.parse(url).getPath();
            // 没有后缀的网络地址不能被uri截取到真实路径，本地存储路径则可以
            if (!TextUtils.isEmpty(uriStr)) {
                // indexOf returns -1 when the storage root is absent from the path, and such
                // paths return -1, so only paths under that root are accepted here.
                int rootIndex = uriStr.indexOf(FileUtils.getStorageRoot());
                if (rootIndex < 0) {
                    return -1;
                }
                // The part of the path before the storage root is dropped, so the file is opened
                // from the root onward.
                uriStr = uriStr.substring(rootIndex);
                file = new File(uriStr);
                if (!file.exists()) {
                    return -1;
                }
            }
        }
        // The extension is taken from the source file's bytes first, and from the URL only when
        // the detected type is unknown.
        String suffix = getImageSuffix(file.getAbsolutePath(), url);
        File tosaveFile;
        String path;
        // A separator is added only when the directory lacks a trailing slash, so "dir" and "dir/"
        // both give "dir/name.png".
        if (outputDir.endsWith("/")) {
            path = outputDir + name + suffix;
        } else {
            path = outputDir + "/" + name + suffix;
        }
        tosaveFile = new File(path);
        // A regular file at the target with the same byte length counts as already saved, so no
        // copy or scan happens and 0 is returned.
        if (tosaveFile.isFile() && file.length() == tosaveFile.length()) {
        } else {
            boolean ret = ImageFormatUtil.copyFile(file.getAbsolutePath(), outputDir, tosaveFile.getName());
            if (ret) {
                // The scan is requested only after a successful copy, so a failed copy never shows
                // up in the gallery.
                scanMediaFile(context, path);
            } else {
                err = -1;
            }
        }
        return err;
    }

    /**
     * Looks the URI up by its encoded cache key, first in the main disk cache and then in the
     * small-image cache. It returns null for a null URI, a miss in both caches, or a resource that
     * is not file-backed.
     */
    public static File getCachedImageFile(Uri imageUri) {
        File localFile = null;
        if (imageUri != null) {
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(ImageRequest.fromUri(imageUri), null);
            BinaryResource resource = null;
            ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
            FileCache mainDiskCache = imagePipelineFactory.getMainFileCache();
            FileCache smallImageFileCache = imagePipelineFactory.getSmallImageFileCache();
            if (mainDiskCache != null && mainDiskCache.hasKey(cacheKey)) {
                resource = mainDiskCache.getResource(cacheKey);
            } else if (smallImageFileCache != null && smallImageFileCache.hasKey(cacheKey)) {
                resource = smallImageFileCache.getResource(cacheKey);
            }
            if (resource instanceof FileBinaryResource) {
                localFile = ((FileBinaryResource) resource).getFile();
            }
        }
        return localFile;
    }

    /**
     * Defaults to ".jpg". Detected JPG, PNG and GIF map to their own extension, and any other
     * detected type maps to ".jpg". Only an UNKNOWN type consults the URL: a last dot after the
     * first character and before the end gives a candidate, which is kept if it matches .jpg,
     * .jpeg, .png, .gif or .bmp in any case and reverted otherwise. "/p/a.webp" gives ".jpg", and
     * "/p/a.PNG" keeps ".PNG".
     */
    private static String getImageSuffix(String path, String url) {
        String suffix = ".jpg";
        // Detection is skipped only when both arguments are null; if either one is present,
        // detection runs.
        if (url == null && path == null) {
            return suffix;
        }
        try {
            ImageFormatUtil.ImageType type = ImageFormatUtil.getImageType(path);
            if (ImageFormatUtil.ImageType.JPG == type) {
                suffix = ".jpg";
            } else if (ImageFormatUtil.ImageType.PNG == type) {
                suffix = ".png";
            } else if (ImageFormatUtil.ImageType.GIF == type) {
                suffix = ".gif";
            } else {
                suffix = ".jpg";
            }
            if (ImageFormatUtil.ImageType.UNKNOWN.equals(type)) {
                Uri uri = Uri.parse(url);
                String uriPath = uri.getPath();
                if (uriPath != null) {
                    int index = uriPath.lastIndexOf('.');
                    if (index > 0 && index + 1 < uriPath.length()) {
                        String temp = suffix;
                        suffix = uriPath.substring(index);
                        if (suffix.equalsIgnoreCase(".jpg") || suffix.equalsIgnoreCase(".jpeg")
                                || suffix.equalsIgnoreCase(".png") || suffix.equalsIgnoreCase(".gif")) {

                        } else if (suffix.equalsIgnoreCase(".bmp")) {

                        } else {
                            suffix = temp;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and the suffix reached so far is returned.
            AppLogger.error(TAG, "getSuffix exception " + e);
        }
        return suffix;
    }

    /**
     * 通知媒体库更新文件
     */
    public static void scanMediaFile(Context context, String path) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            // Broadcasts a scan request for the file's URI so the gallery picks up the new file;
            // failures are only logged.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            AppLogger.error(TAG, "add image media exception: " + e);
        }
    }

    /**
     * 在SD卡上创建文件
     */
    public static boolean saveBitmapToSdcard(Context context, Bitmap bitmap, String targetFileName, String targetDir) {
        try {
            // targetDir is joined without a separator, so it must end with one. The name always
            // gets ".jpg" because the bitmap is compressed as JPEG at quality 100.
            String path = targetDir + targetFileName + ".jpg";
            File fDir = new File(path);
            FileOutputStream fos = new FileOutputStream(fDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The scan is requested only after the stream is flushed and closed, so the scanner
            // reads a complete file.
            ImageUtil.scanMediaFile(context, path);
            return true;
        } catch (Exception e) {
            // Any failure, from opening the stream to compressing the bitmap, is logged and
            // reported as false.
            AppLogger.error(TAG, "saveBitmapToSdcard error: " + e.toString());
            return false;
        }
    }

    /**
     * Inflates the success layout with no parent and shows it as a short custom toast centred on
     * the screen.
     */
    public static void showSaveSuccessToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_save_img_success, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
