/*
 * Declares four callbacks for stages of an ApmTask: its start, a delay value, its run with start
 * and end times, and its end.
 */
package app.apm.executor;

import app.sdk.apm.core.runtime.ApmTask;

public abstract interface TaskLifecycleListener
{
  public abstract void onTaskStart(ApmTask
                                           task);

  public abstract void onTaskDelay(ApmTask
                                           task, long delay);

  public abstract void onTaskRun(ApmTask
                                         task, long startTime, long endTime);

  public abstract void onTaskEnd(ApmTask
                                         task);
}
