// Stand-in for the IM SDK core's database trace: times the work between begin and end of a label and logs it.
package com.bytedance.im.core.internal.db.trace;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Tracer {
    private static final Tracer INSTANCE = new Tracer();

    private final Map<String, Long> started = new ConcurrentHashMap<>();

    private Tracer() {
    }

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public void begin(String label) {
        started.put(label, SystemClock.uptimeMillis());
    }

    public void end(String label) {
        Long start = started.remove(label);
        if (start != null) {
            Log.d("Tracer", label + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
