// Stand-in for the common utility library's image helper: tells an image file's format from its
// first bytes and copies a file into a folder.
package com.bytedance.common.utility.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageFormatUtil {

    public enum ImageType {
        JPG, PNG, GIF, UNKNOWN
    }

    private ImageFormatUtil() {
    }

    /** The format named by the file's header; UNKNOWN when it is unreadable or none of these. */
    public static ImageType getImageType(String path) {
        byte[] head = new byte[4];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.read(head);
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
        if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return ImageType.JPG;
        }
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return ImageType.PNG;
        }
        if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return ImageType.GIF;
        }
        return ImageType.UNKNOWN;
    }

    /** Copies the file at srcPath to destDir/destName, making the folder; false when it fails. */
    public static boolean copyFile(String srcPath, String destDir, String destName) {
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(new File(dir, destName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
