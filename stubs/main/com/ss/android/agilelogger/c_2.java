package com.ss.android.agilelogger;

import android.content.Context;

import java.io.File;

/** Stand-in for the ALog SDK: its configuration, the log folder and its size limits. */
public class c_2 {
    final File dir;
    final long maxDirSize;
    final long maxFileSize;

    c_2(File dir, long maxDirSize, long maxFileSize) {
        this.dir = dir;
        this.maxDirSize = maxDirSize;
        this.maxFileSize = maxFileSize;
    }

    /** The log folder's path. */
    public String e() {
        return dir.getAbsolutePath();
    }

    /** Builds the configuration: the folder is the app's files/alog. */
    public static class a_2 {
        private final Context context;
        private long maxDirSize = 20 * 1024 * 1024;
        private long maxFileSize = 2 * 1024 * 1024;

        public a_2(Context context) {
            this.context = context;
        }

        /** The most the folder may hold, in bytes. */
        public a_2 a(int bytes) {
            maxDirSize = bytes;
            return this;
        }

        /** The most one file may hold, in bytes. */
        public a_2 b(int bytes) {
            maxFileSize = bytes;
            return this;
        }

        public c_2 a() {
            return new c_2(new File(context.getFilesDir(), "alog"), maxDirSize, maxFileSize);
        }
    }
}
