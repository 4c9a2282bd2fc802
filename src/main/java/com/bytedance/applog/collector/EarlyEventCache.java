/*
 * Buffers parsed events and raw JSON strings in static lists until they are drained. Every method
 * takes the class lock, so adds and drains from different threads never interleave.
 */
package com.bytedance.applog.collector;

import com.bytedance.applog.event.Event;

import java.util.ArrayList;
import java.util.List;

/** Holds events sent before the dispatcher exists, until it drains them. */
public final class EarlyEventCache {
    private static final List<Event> events = new ArrayList<>();
    private static final List<String> raw = new ArrayList<>();

    private EarlyEventCache() {
    }

    public static synchronized void add(Event event) {
        events.add(event);
    }

    public static synchronized void addRaw(String[] items) {
        if (items != null) {
            // A null array adds nothing.
            for (String item : items) {
                raw.add(item);
            }
        }
    }

    public static synchronized void drainTo(List<Event> target) {
        // Copies and then clears under the lock, so each held event is handed over exactly once.
        target.addAll(events);
        events.clear();
    }

    /** The raw (JSON) events held, or null when there are none. */
    public static synchronized String[] drainRaw() {
        if (raw.isEmpty()) {
            return null;
        }
        String[] out = raw.toArray(new String[0]);
        raw.clear();
        return out;
    }
}
