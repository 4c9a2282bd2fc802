/*
 * Returning true from either method asks that the crash or log be ignored.
 */
package com.bytedance.crash;

public interface CrashFilter {

  boolean shouldIgnoreCrash(Throwable throwable, Thread thread);

  boolean shouldIgnoreLog(String header, String log);
}
