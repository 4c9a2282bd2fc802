/*
 * Writes log lines to both a_2 and Android Logcat, and gives access to stored log files through a
 * single shared instance. Call init once with a Context before relying on the other methods; it
 * builds a c_2 configuration and passes it to a_2. getALogFiles first calls flushAlogDataToFile,
 * so it blocks the calling thread for about a second.
 */
package com.bytedance.mpaas.alog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ss.android.agilelogger.a_2;
import com.ss.android.agilelogger.c_2;

import java.util.List;

import app.core.base.log.AppLogger;

public class ALogServiceImpl implements IALogService {

    /**
     * The holder is loaded only on the first getInstance call, and the JVM initialises classes
     * safely across threads, so exactly one instance is created.
     */
    private static class ALogServiceHolder {
        private static ALogServiceImpl instance = new ALogServiceImpl();
    }

    private ALogServiceImpl() {
    }

    public static ALogServiceImpl getInstance() {
        return ALogServiceHolder.instance;
    }

    /**
     * Any exception is caught and turned into false, so a null context reports a non-debuggable
     * build instead of crashing.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 刷新 ALog 缓冲后等待 1s 让日志落盘，会阻塞当前线程，主线程请勿调用。
     */
    @Override
    public void flushAlogDataToFile() {
        // Calls a_2.a() and then a_2.b() before the one-second sleep that lets the data reach
        // disk.
        a_2.a();
        a_2.b();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short and is printed; the thread's interrupt flag is
            // not restored.
            e.printStackTrace();
        }
    }

    /**
     * @param startTime 取日志的开始时间，单位 ms
     * @param endTime 取日志的结束时间，单位 ms
     * @return List<String> 日志文件列表，startTime 不小于 endTime 时为 null
     */
    @Override
    public List<String> getALogFiles(long startTime, long endTime) {
        // Example: startTime 1000 and endTime 5000 cause a flush, then a_2.a(1000, 5000) is
        // returned; equal times return null at once with no wait.
        if (startTime < endTime) {
            flushAlogDataToFile();
            return a_2.a(startTime, endTime);
        }
        return null;
    }

    @Override
    public String getAlogDir() {
        return a_2.c.e();
    }

    @Override
    public void init(Context context) {
        // Uses the application context, so the configuration does not keep an Activity alive.
        c_2.a_2 builder = new c_2.a_2(context.getApplicationContext());
        // 20 × 1024 × 1024 = 20,971,520 bytes, while the next line passes 2,097,152 bytes.
        builder.a(1024 * 1024 * 20);
        builder.b(1024 * 1024 * 2);
        c_2 alogConf = builder.a();
        // The logger class name and the debuggable flag are handed to a_2 before the built
        // configuration, which is passed last.
        a_2.a(AppLogger.class.getCanonicalName());
        boolean debuggable = isApkInDebug(context);
        a_2.a(debuggable);
        a_2.a(alogConf);
    }

    @Override
    public void logV(String tag, String msg) {
        // Each message is sent to a_2 and also to Logcat at the matching level, so it shows in
        // both.
        a_2.d(tag, msg);
        Log.v(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        a_2.c(tag, msg);
        Log.i(tag, msg);
    }

    @Override
    public void logD(String tag, String msg) {
        a_2.a(tag, msg);
        Log.d(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        a_2.e(tag, msg);
        Log.w(tag, msg);
    }

    @Override
    public void logW(String tag, String msg, Throwable e) {
        a_2.b(tag, msg, e);
        Log.w(tag, msg, e);
    }

    @Override
    public void logE(String tag, String msg) {
        a_2.b(tag, msg);
        Log.e(tag, msg);
    }

    @Override
    public void logE(String tag, String msg, Throwable e) {
        a_2.a(tag, msg, e);

    }
}
