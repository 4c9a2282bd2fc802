/*
 * Finds locally stored image files for URIs in Fresco's disk caches and copies them into a target
 * directory. saveImageToDir first asks getCachedFile for a cached copy and otherwise falls back to
 * a file path under the storage root. It then names the destination with a suffix from
 * getImageSuffix and skips the copy when a file of equal length already exists. After a successful
 * copy it calls notifyMediaScanner so the image is picked up by the media scanner.
 * getConversationIcon and PLACEHOLDER_URLS stand apart from that flow.
 */
package com.bytedance.bdoligame.im.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationInfo;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.cache.disk.FileCache;

import java.io.File;

public class AvatarResolver {

    /**
     * A fixed public list of five remote image URLs; nothing in this class reads it.
     */
    public static final String[] PLACEHOLDER_URLS = {
            "http://p3.image-cdn.example/origin/321dc0010139aba76171c",
            "http://p3.image-cdn.example/origin/321dc001013df722dea2a",
            "http://p1.image-cdn.example/origin/321e7000d38ddb2270fd2",
            "http://p3.image-cdn.example/origin/321e3000bb3750660da58",
            "http://p3.image-cdn.example/origin/321df0010616408ffb57d"
    };

    /**
     * Log tag for the warnings written by getImageSuffix and notifyMediaScanner.
     */
    private static String TAG = "ImageUtil";

    /**
     * Returns the icon from the conversation's core info, or null when there is no core info.
     */
    public static String getConversationIcon(Conversation2 conversation) {
        ConversationInfo info = conversation.getCoreInfo();
        return info == null ? null : info.getIcon();
    }

    /**
     * 从 Fresco 磁盘缓存中查找 uri 对应的缓存文件
     */
    public static File getCachedFile(Uri uri) {
        if (uri != null) {
            // The key is built by the pipeline's own key factory from a request for the same URI,
            // so it matches the key Fresco used when it wrote the encoded image to disk.
            CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
            ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
            FileCache cacheStore = imagePipelineFactory.getMainFileCache();
            FileCache smallCacheStore = imagePipelineFactory.getSmallImageFileCache();
            BinaryResource resource = null;
            // The main cache is checked first; the small-image cache is only consulted when the
            // main cache is absent or lacks the key.
            if (cacheStore != null && cacheStore.hasKey(cacheKey)) {
                resource = cacheStore.getResource(cacheKey);
            } else if (smallCacheStore != null && smallCacheStore.hasKey(cacheKey)) {
                resource = smallCacheStore.getResource(cacheKey);
            }

            // Only a file-backed resource yields a File; a key found in neither cache leaves
            // resource null and falls through to return null.
            if (resource instanceof FileBinaryResource) {
                FileBinaryResource binaryResource = (FileBinaryResource) resource;
                return binaryResource.getFile();
            }
        }

        return null;
    }

    public static int saveImageToDir(Context context, String fileName, String imagePath, String toDir) {
        // Returns 0 when the image ends up in toDir, whether copied now or already present, and -1
        // when no source file is found or the copy step fails.
        File imageFile = getCachedFile(Uri.parse(imagePath));
        if (imageFile == null || !imageFile.exists()) {
            String path = Uri.parse(imagePath).getPath();
            if (TextUtils.isEmpty(path)) {
                return -1;
            }

            // If the storage root does not occur in path, there is no source to copy.
            int rootIndex = path.indexOf(FileUtils.getStorageRoot());
            if (rootIndex < 0) {
                return -1;
            }
            // Everything before the first occurrence of the storage root is dropped, e.g. a path
            // "/prefix<root>/pic/a.jpg" becomes "<root>/pic/a.jpg".
            path = path.substring(rootIndex);
            imageFile = new File(path);
            if (!imageFile.exists()) {
                return -1;
            }
        }

        // The suffix is judged from the resolved local file first and from the original imagePath
        // second, so a cached file without an extension still gets one.
        fileName = fileName + getImageSuffix(imageFile.getAbsolutePath(), imagePath);
        String destFileName;
        // Joins directory and name with exactly one slash: "dir/" and "dir" with "a.jpg" both give
        // "dir/a.jpg".
        if (toDir.endsWith("/")) {
            destFileName = toDir + fileName;
        } else {
            destFileName = toDir + "/" + fileName;
        }

        File df = new File(destFileName);
        // An existing destination with the same byte length is treated as the same image, so the
        // method returns 0 without copying or rescanning.
        if (df.isFile() && (imageFile.length() == df.length())) {
            return 0;
        }

        // a_2.a receives the source path, the target directory and the destination name; a false
        // result ends with -1 and no media scan.
        if (!com.bytedance.common.utility.b.a_2.a(imageFile.getAbsolutePath(), toDir, df.getName())) {
            return -1;
        }

        notifyMediaScanner(context, destFileName);
        return 0;
    }

    /**
     * Picks a file extension; ".jpg" is the result whenever nothing better is found or an
     * exception occurs.
     */
    private static String getImageSuffix(String fileName, String url) {
        String suffix = ".jpg";
        if (url == null && fileName == null) {
            return suffix;
        }

        try {
            suffix = ".jpg";
            com.bytedance.common.utility.b.a_2.a_3 type;
            // The type detected from the local file decides first: PNG gives ".png", GIF gives
            // ".gif", and JPG or any other known type keeps ".jpg".
            type = com.bytedance.common.utility.b.a_2.a(fileName);
            if (com.bytedance.common.utility.b.a_2.a_3.JPG != type) {
                if (com.bytedance.common.utility.b.a_2.a_3.PNG == type) {
                    suffix = ".png";
                } else if (com.bytedance.common.utility.b.a_2.a_3.GIF == type) {
                    suffix = ".gif";
                }
            }
            // Only an UNKNOWN type falls through to inspect the URL path.
            if (!com.bytedance.common.utility.b.a_2.a_3.UNKNOWN.equals(type)) {
                return suffix;
            }

            String path = Uri.parse(url).getPath();
            if (path == null) {
                return suffix;
            }

            int sepIndex = path.lastIndexOf('.');
            // A dot at index 0 or as the last character gives no usable extension, e.g. "/a/b."
            // keeps ".jpg".
            if (sepIndex <= 0 || sepIndex + 1 >= path.length()) {
                return suffix;
            }

            suffix = path.substring(sepIndex);
            // Recognised extensions are returned in their original case, e.g. ".PNG" stays ".PNG";
            // an unlisted one such as ".webp" becomes ".jpg".
            if (suffix.equalsIgnoreCase(".jpg") || suffix.equalsIgnoreCase(".jpeg") || suffix.equalsIgnoreCase(".png")
                    || suffix.equalsIgnoreCase(".gif")) {
                return suffix;
            }

            if (suffix.equalsIgnoreCase(".bmp")) {
                return suffix;
            }

            return ".jpg";
        } catch (Exception e) {
            Logger.w(TAG, "getSuffix exception " + e);
        }

        return suffix;
    }

    /**
     * Broadcasts a media-scanner scan request for the file URI of path; any failure is logged and
     * swallowed.
     */
    public static void notifyMediaScanner(Context context, String path) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            Logger.w(TAG, "add image media exception: " + e);
        }
    }
}
