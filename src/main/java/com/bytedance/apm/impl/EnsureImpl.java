/*
 * Both overloads end in CrashReporter.report, with the message as the second argument; the only
 * difference is where the throwable comes from.
 */
package com.bytedance.apm.impl;

import com.bytedance.crash.CrashReporter;
import com.bytedance.services.apm.api.IEnsure;

/**
 * Implements IEnsure by handing each report to the app's crash reporter as a manual report; a
 * report without a throwable gets one made here, so it carries the stack where it was reached.
 */
public class EnsureImpl implements IEnsure {

    @Override
    public void ensureNotReachHere(String message) {
        CrashReporter.report(new Throwable(message), message);
    }

    @Override
    public void ensureNotReachHere(Throwable throwable, String message) {
        // The caller's throwable is passed on as given, keeping the stack it was created with.
        CrashReporter.report(throwable, message);
    }
}
