// Stand-in for the common utility library's handler registry: the uncaught-exception handlers that
// registered modules add run, in order, before the handler that was the default before them (or,
// without one, the stack trace is printed).
package com.bytedance.common.utility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HandlerRegistry {
    private static final List<Thread.UncaughtExceptionHandler> handlers = new CopyOnWriteArrayList<>();
    private static Thread.UncaughtExceptionHandler previous;
    private static boolean installed;

    private HandlerRegistry() {
    }

    public static synchronized void register(Thread.UncaughtExceptionHandler handler) {
        if (handler == null || handlers.contains(handler)) {
            return;
        }
        handlers.add(handler);
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(HandlerRegistry::dispatch);
        }
    }

    private static void dispatch(Thread thread, Throwable throwable) {
        for (Thread.UncaughtExceptionHandler handler : handlers) {
            try {
                handler.uncaughtException(thread, throwable);
            } catch (Throwable ignored) {
                // one handler failing does not keep the others from running
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            // what the thread group does with no default handler (it would call this one again)
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace(System.err);
        }
    }
}
