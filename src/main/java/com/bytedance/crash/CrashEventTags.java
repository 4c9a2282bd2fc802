/*
 * Holds the string tags that label crash-handling steps, from crash start through logging, upload
 * and alog work; LOG_STEP_PREFIX is a prefix, not a whole tag.
 */
package com.bytedance.crash;

public final class CrashEventTags {

  public static String CRASH_START = "crash_start";
  public static String CRASH_END = "crash_end";
  public static String LOG_START = "log_start";
  public static String LOG_STEP_PREFIX = "log_step_";
  public static String LOG_ERR = "log_err";
  public static String LOG_END = "log_end";
  public static String UPLOAD_START = "upload_start";
  public static String UPLOAD_END = "upload_end";
  public static String MARK_ALOG= "mark_alog";
  public static String COLLECT_ALOG= "collect_alog";
  public static String UPLOAD_ALOG= "upload_alog";
  public static String CRASH_CALLBACK= "crash_callback";

}
