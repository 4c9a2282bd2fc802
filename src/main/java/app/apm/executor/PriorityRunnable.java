/*
 * Wraps the task of a factory-made thread. It drops the thread to background priority, reports the
 * thread id to the factory's listener, then runs the task, reporting any Throwable and passing its
 * message to the factory's error callback.
 */
package app.apm.executor;

import com.bytedance.services.apm.api.ApmReporter;

class PriorityRunnable implements Runnable {
    final ApmThreadFactory factory;
    final Runnable task;

    PriorityRunnable(ApmThreadFactory factory,Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (factory.idListener!=null)
            factory.idListener.onThreadId(Thread.currentThread().getId());
        try{
            if (task != null)
                task.run();
        }catch (Throwable e){
            ApmReporter.reportException(e,"APM_INNER_ERROR_async_task");
            if (factory.errorCallback!=null){
                factory.errorCallback.onError(factory.tag,e.getMessage());
            }
        }

    }
}
