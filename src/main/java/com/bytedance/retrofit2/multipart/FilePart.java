/*
 * OutputBody over a file on disk. Nothing is read until writeTo, which opens the file anew on each
 * call and streams it in 8 KB chunks.
 */
package com.bytedance.retrofit2.multipart;

import com.bytedance.retrofit2.mime.OutputBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A file part of a multipart body, sent under the file's name; without a type, as octet-stream. */
public class FilePart implements OutputBody {

    private final String mimeType;

    private final File file;

    public FilePart(String mimeType, File file) {
        this.mimeType = mimeType;
        this.file = file;
    }

    @Override
    public String mimeType() {
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    @Override
    public String fileName() {
        // Only the last path segment is used, for example photo.jpg for dir/photo.jpg.
        return file.getName();
    }

    @Override
    public String checksum() {
        return null;
    }

    @Override
    public long length() {
        // The size is read from disk at call time; java.io.File reports 0 for a missing file.
        return file.length();
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        // A missing file makes this constructor throw FileNotFoundException before anything is
        // written.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
        }
    }
}
