/*
 * Contract for the logging service: level-based log calls with a tag and message, plus init, flush
 * and log-file lookup by time range. It extends IService, and ALogServiceImpl implements it.
 */
package com.bytedance.mpaas.alog;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

import java.util.List;

/**
 * ALog 的接口类
 */
public interface IALogService extends IService {

    void logV(String tag, String msg);

    void logI(String tag, String msg);

    void logD(String tag, String msg);

    void logW(String tag, String msg);

    void logW(String tag, String msg, Throwable e);

    void logE(String tag, String msg);

    void logE(String tag, String msg, Throwable e);

    void flushAlogDataToFile();

    void init(Context context);

    String getAlogDir();

    List<String> getALogFiles(long startTime, long endTime);
}
