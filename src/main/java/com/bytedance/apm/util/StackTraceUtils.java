/*
 * Renders throwables and stack frame arrays as text lines of the form "\tat
 * Class.method(File:line)", with a cap on frame count or length so output stays bounded.
 * getStackTrace passes a limit of 30 to getStackTraceLimited. getFullStackTrace prints the
 * throwable, its cause and that cause's cause into one buffer, then truncates the result.
 */
package com.bytedance.apm.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtils {

    public static String getStackTrace(Throwable throwable) {
        return getStackTraceLimited(throwable, 30);
    }

    public static String getFullStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        if (cause != null) {
            cause.printStackTrace(printWriter);
            Throwable cd = cause.getCause();
            if (cd != null) {
                cd.printStackTrace(printWriter);
            }
        }

        String result = stringWriter.toString();
        printWriter.close();
        // Text past 1024 characters is dropped, so deeper causes can be cut off mid-line.
        if (result != null && result.length() > 1024) {
            result = result.substring(0, 1024);
        }
        return result;
    }

    public static String getStackTraceLimited(Throwable throwable, int limit) {
        StackTraceElement[] elements = throwable.getStackTrace();
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (StackTraceElement element : elements) {
            index++;
            builder.append("\tat " + element.getClassName());
            builder.append(".");
            builder.append(element.getMethodName());
            builder.append("(");
            builder.append(element.getFileName());
            builder.append(":");
            builder.append(element.getLineNumber());
            builder.append(")");
            builder.append("\n");
            // The check runs after a frame is appended, so limit + 1 frames are written: with
            // limit 30, 31 lines appear.
            if (index > limit) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatStackTrace(StackTraceElement[] stackTraceElements)
            throws IllegalArgumentException {

        // Null or empty input is rejected with an exception rather than producing an empty string.
        if (stackTraceElements == null || stackTraceElements.length <= 0) {
            throw new IllegalArgumentException("stackTraceElements must not be null or empty");
        }

        StringBuilder builder = new StringBuilder(stackTraceElements.length * 30);

        // The bound i <= 40 allows indexes 0 to 40, so at most 41 frames are written, fewer if a
        // leading frame is skipped.
        for (int i = 0; i < stackTraceElements.length && i <= 40; i++) {
            // Index 0 is skipped when its method is getThreadStackTrace, and index 1 when its
            // method is getStackTrace. This drops the frames of the stack capture itself, so the
            // text starts nearer the caller.
            if (i == 0 && "getThreadStackTrace".equals(stackTraceElements[0].getMethodName())) {
                continue;
            }

            if (i == 1 && "getStackTrace".equals(stackTraceElements[1].getMethodName())) {
                continue;
            }

            builder.append("\tat " + stackTraceElements[i].getClassName());
            builder.append("." + stackTraceElements[i].getMethodName() + "(");
            builder.append(stackTraceElements[i].getFileName());
            builder.append(":");
            builder.append(stackTraceElements[i].getLineNumber() + ")\n");
        }

        return builder.toString();
    }
}
