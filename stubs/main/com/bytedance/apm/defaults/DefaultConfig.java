// Stand-in for the APM SDK's default key lists of a monitor config: the services reported, those
// logged in debug mode, and those sampled (none by default).
package com.bytedance.apm.defaults;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DefaultConfig {
    public static final List<String> defaultReportKeys = Collections.unmodifiableList(Arrays.asList(
            "app_launch_trace", "fps", "custom"));
    public static final List<String> defaultDebugKeys = Collections.unmodifiableList(Arrays.asList(
            "app_launch_trace"));
    public static final List<String> defaultSampleKeys = Collections.emptyList();

    private DefaultConfig() {
    }
}
