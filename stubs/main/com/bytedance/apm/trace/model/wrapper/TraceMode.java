// Stand-in for the APM SDK's trace modes: SERIAL_WRAPPER_MODE, a trace whose spans are timed one
// after another inside it.
package com.bytedance.apm.trace.model.wrapper;

public enum TraceMode {
    SERIAL_WRAPPER_MODE
}
