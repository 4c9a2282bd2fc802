package com.bytedance.crash;

/** The kinds of crash: ALL stands for every kind when registering a listener. */
public enum CrashType {
    ALL,
    LAUNCH,
    JAVA,
    NATIVE,
    ANR
}
