// Stand-in for the APM SDK's FPS observer: told of each measured range of frames of a screen.
package com.bytedance.apm.perf;

public interface FpsObserver {
    void onFrameRange(String activity, long startTime, long endTime);
}
