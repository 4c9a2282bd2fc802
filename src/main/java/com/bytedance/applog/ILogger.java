package com.bytedance.applog;

/** A logger an InitConfig may name for the tracker's own log lines. */
public interface ILogger {
}
