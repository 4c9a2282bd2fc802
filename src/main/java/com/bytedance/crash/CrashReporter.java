/*
 * Static entry point for reporting errors by hand through one shared ErrorReporter.
 */
package com.bytedance.crash;

/**
 * 用于主动上报错误的类。
 */
public class CrashReporter {

  /**
   * This one instance is shared by report and getReporter, so both reach the same object.
   */
  private static ErrorReporter reporter = new ErrorReporter();

  public static ErrorReporter getReporter() {
    return reporter;
  }

  /**
   * 上报异常及附带信息
   * @see ErrorReporter#reportError(Throwable, String)
   */
  public static void report(Throwable throwable, String message) {
    reporter.reportError(throwable, message);
  }
}
