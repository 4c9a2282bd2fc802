/*
 * Static holder for a single launch SessionEvent; each set replaces the one before.
 */
package com.bytedance.applog.collector;

import com.bytedance.applog.event.SessionEvent;

/** The last launch event recorded, which a later launch is copied from. */
public final class DefaultEventTemplate {
    /**
     * Volatile, so a launch set on one thread is seen by getLaunch on another.
     */
    private static volatile SessionEvent launch;

    private DefaultEventTemplate() {
    }

    public static SessionEvent getLaunch() {
        return launch;
    }

    public static void setLaunch(SessionEvent event) {
        launch = event;
    }
}
