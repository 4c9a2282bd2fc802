// Stand-in for the APM SDK's trace report policy: BATCH reports a trace with the monitor's next
// upload.
package com.bytedance.apm.trace.model;

public enum ReportPolicy {
    BATCH
}
