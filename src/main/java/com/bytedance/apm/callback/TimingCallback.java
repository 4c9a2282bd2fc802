/*
 * Callback receiving a start time, an end time and three lists of strings.
 */
package com.bytedance.apm.callback;

import java.util.List;

public interface TimingCallback {

    void onTiming(long startTime, long endTime,
                  List<String> beforeLaunchCountMap,
                  List<String> launchCountMap,
                  List<String> inLaunchCountMap);
}
