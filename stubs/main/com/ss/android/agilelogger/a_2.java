package com.ss.android.agilelogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the ALog SDK: buffers log lines and writes them to files in the configured folder,
 * a new file once one reaches its size limit, dropping the oldest files past the folder's limit.
 * Lines logged before a() sets the configuration are dropped.
 */
public final class a_2 {
    public static volatile c_2 c;
    private static final StringBuilder buffer = new StringBuilder();
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static final List<String> wrapperClasses = new ArrayList<>();
    private static boolean debug;
    private static File current;

    private a_2() {
    }

    /** Sets the configuration; logging starts. */
    public static synchronized void a(c_2 config) {
        config.dir.mkdirs();
        c = config;
    }

    /** Names a logging class of the app, so that its frames are not taken for the caller. */
    public static synchronized void a(String className) {
        wrapperClasses.add(className);
    }

    public static synchronized void a(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        write("V", tag, msg, null);
    }

    public static void a(String tag, String msg) {
        write("D", tag, msg, null);
    }

    public static void c(String tag, String msg) {
        write("I", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        write("W", tag, msg, null);
    }

    public static void b(String tag, String msg, Throwable t) {
        write("W", tag, msg, t);
    }

    public static void b(String tag, String msg) {
        write("E", tag, msg, null);
    }

    public static void a(String tag, String msg, Throwable t) {
        write("E", tag, msg, t);
    }

    private static synchronized void write(String level, String tag, String msg, Throwable t) {
        if (c == null) {
            return;
        }
        buffer.append(TIME.format(new Date())).append(' ').append(level).append('/').append(tag)
                .append(": ").append(msg).append('\n');
        if (t != null) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            buffer.append(trace);
        }
    }

    /** Writes the buffered lines to the current file. */
    public static synchronized void a() {
        if (c == null || buffer.length() == 0) {
            return;
        }
        if (current == null || current.length() >= c.maxFileSize) {
            current = new File(c.dir, System.currentTimeMillis() + ".alog");
        }
        try (FileWriter out = new FileWriter(current, true)) {
            out.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException ignored) {
            // Kept in the buffer for the next flush.
        }
    }

    /** Drops the oldest files while the folder holds more than its limit. */
    public static synchronized void b() {
        if (c == null) {
            return;
        }
        File[] files = sortedFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length - 1 && total > c.maxDirSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** The files written to between the two times, in ms. */
    public static synchronized List<String> a(long startTime, long endTime) {
        List<String> out = new ArrayList<>();
        if (c == null) {
            return out;
        }
        for (File f : sortedFiles()) {
            long started = Long.parseLong(f.getName().replace(".alog", ""));
            if (started <= endTime && f.lastModified() >= startTime) {
                out.add(f.getAbsolutePath());
            }
        }
        return out;
    }

    private static File[] sortedFiles() {
        File[] files = c.dir.listFiles((dir, name) -> name.endsWith(".alog"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (x, y) -> x.getName().compareTo(y.getName()));
        return files;
    }
}
