/*
 * Builds executor threads that share one name, "APM_" plus the given name. Each thread runs its
 * task inside a PriorityRunnable, which reads this factory's error callback and id listener only
 * when the task runs, so setters called later still take effect.
 */
package app.apm.executor;

import app.sdk.apm.core.runtime.ErrorCallback;

import java.util.concurrent.ThreadFactory;

public class ApmThreadFactory
    implements ThreadFactory {
    public final String tag = ApmThreadFactory.class.getSimpleName();

    private final String threadName;

    /**
     * Null means a task failure is only reported, with no callback.
     */
    ErrorCallback errorCallback;

    ThreadIdListener idListener;

    public ApmThreadFactory(String name) {
        threadName = "APM_" + name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new PriorityRunnable(this, r), threadName);
    }

    public void setErrorCallback(ErrorCallback callback){
        errorCallback = callback;
    }

    public void setIdListener(ThreadIdListener idListener) {
        this.idListener = idListener;
    }

    public interface ThreadIdListener{
        void onThreadId(long threadId);
    }
}
