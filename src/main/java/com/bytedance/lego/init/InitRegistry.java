package com.bytedance.lego.init;

import com.bytedance.lego.init.d.TaskTracer;
import com.bytedance.lego.init.model.InitHandler;

import app.core.base.log.AppLogger;

/**
 * Runs one task of the start-up graph: the class its taskType names is created and run. A class
 * that is not in this build is logged and skipped.
 */
public final class InitRegistry {
    private static final String TAG = "InitRegistry";

    public static final InitRegistry instance = new InitRegistry();

    private InitRegistry() {
    }

    public static void runInitTask(InitRegistry registry, InitHandler handler) {
        registry.run(handler);
    }

    private void run(InitHandler handler) {
        Runnable task;
        try {
            task = (Runnable) Class.forName(handler.taskType).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            AppLogger.info(TAG, handler.name + ": " + handler.taskType + " is not in this build");
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + handler.taskType, e);
        }
        TaskTracer.INSTANCE.traceTask(handler);
        try {
            task.run();
        } finally {
            TaskTracer.INSTANCE.endTraceSection();
        }
    }
}
