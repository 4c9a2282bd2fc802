package com.bytedance.lego.init;

import com.bytedance.lego.init.a.ExecutorConfig;
import com.bytedance.lego.init.a.ProcessMatchMode;
import com.bytedance.lego.init.c.LaunchTraceProvider;
import com.bytedance.lego.init.d.TaskFilterKt;
import com.bytedance.lego.init.model.InitHandler;
import com.bytedance.lego.init.model.LaunchStage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.bytedance.services.apm.api.ILaunchTrace;

import app.core.base.log.AppLogger;

/**
 * Runs InitTaskRegistry's graph stage by stage. Reaching an entry first reaches every entry it
 * depends on; a task then runs on the calling thread, or on the init executor when it is not a
 * UI-thread task, and whoever depends on it waits for it at most the configured timeout.
 */
public final class ExecutorHolder {
    private static final String TAG = "ExecutorHolder";
    private static final String LAUNCH_SPAN = "app_trace_start";
    private static final int LAUNCH_MODE_COLD = 1;
    /** A launch slower than this (ms) is not reported. */
    private static final long LAUNCH_TIMEOUT = 60_000L;

    public static final ExecutorHolder instance = new ExecutorHolder();

    private static ExecutorConfig config;
    private static Map<String, InitHandler> graph = new HashMap<>();
    private static final Set<String> reached = new HashSet<>();
    private static final Map<String, Future<?>> running = new HashMap<>();
    private static ThreadPoolExecutor executor;

    private ExecutorHolder() {
    }

    public static void init(ExecutorConfig executorConfig) {
        config = executorConfig;
    }

    public static ExecutorConfig getConfig() {
        return config;
    }

    public static ProcessMatchMode getProcessMatchMode() {
        return config.getProcessMatchMode();
    }

    public static boolean isTraceEnabled() {
        return true;
    }

    public ThreadPoolExecutor createExecutor() {
        return config.getExecutor();
    }

    /** Loads the graph; the stages are run by onPeriodStart and onPeriodEnd. */
    public static synchronized void initTasks() {
        graph = InitTaskRegistry.getTasks();
    }

    public static void onPeriodStart(LaunchStage stage) {
        ILaunchTrace trace = LaunchTraceProvider.INSTANCE.invoke();
        if (trace != null) {
            trace.startSpan(stage.name(), LAUNCH_SPAN);
        }
        reach(stage.startName());
    }

    /** Ends the stage's span of the launch trace; the main screen's last stage ends the trace. */
    public static void onPeriodEnd(LaunchStage stage) {
        reach(stage.endName());
        ILaunchTrace trace = LaunchTraceProvider.INSTANCE.invoke();
        if (trace != null) {
            trace.endSpan(stage.name(), LAUNCH_SPAN);
            if (stage == LaunchStage.MAIN_SUPER2ONRESUMEEND) {
                trace.endTrace(LAUNCH_MODE_COLD, "", LAUNCH_TIMEOUT);
            }
        }
    }

    private static synchronized void reach(String name) {
        if (config == null || !config.isEnabled() || reached.contains(name)) {
            return;
        }
        InitHandler handler = graph.get(name);
        if (handler == null) {
            return;
        }
        for (String before : handler.dependPost) {
            reach(before);
        }
        for (String before : handler.dependPost) {
            await(before);
        }
        reached.add(name);
        if (TaskFilterKt.isSchedulerInternalTask(handler) || !TaskFilterKt.shouldRunInCurrentProcess(handler)) {
            return;
        }
        ServiceInitTask task = new ServiceInitTask(handler);
        if (handler.isUiThread) {
            task.run();
        } else {
            if (executor == null) {
                executor = ExecutorProvider.INSTANCE.invoke();
            }
            running.put(name, executor.submit(task));
        }
    }

    private static void await(String name) {
        Future<?> future = running.remove(name);
        if (future == null) {
            return;
        }
        try {
            future.get(config.getTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            AppLogger.error(TAG, "init task " + name + " did not finish", e);
        }
    }
}
