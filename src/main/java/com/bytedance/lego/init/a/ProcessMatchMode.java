package com.bytedance.lego.init.a;

/** How a task's runInProcess names are matched against the current process name. */
public enum ProcessMatchMode {
    CONTAIN,
    ENDWITH
}
