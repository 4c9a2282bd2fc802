// Stand-in for the common utility SDK's file helper: copies a file and tells an image file's type
// from its first bytes.
package com.bytedance.common.utility.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class a_2 {
    /** Image file types told apart by their first bytes. */
    public enum a_3 {
        JPG, PNG, GIF, UNKNOWN
    }

    private a_2() {
    }

    /** Copies the file at srcPath to toDir/name, making toDir as needed; false when it fails. */
    public static boolean a(String srcPath, String toDir, String name) {
        try {
            File dir = new File(toDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            Files.copy(new File(srcPath).toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The image type of the file at path, UNKNOWN when it is none of them or unreadable. */
    public static a_3 a(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 4) {
                return a_3.UNKNOWN;
            }
        } catch (IOException e) {
            return a_3.UNKNOWN;
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
            return a_3.JPG;
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return a_3.PNG;
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return a_3.GIF;
        }
        return a_3.UNKNOWN;
    }
}
