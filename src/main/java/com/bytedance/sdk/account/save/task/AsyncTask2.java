/*
 * Runs each task's doInBackground on one shared single-thread executor, so tasks from every
 * subclass run one at a time in submission order. Each result is then posted to the main looper,
 * where onPostExecute runs.
 */
package com.bytedance.sdk.account.save.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTask2<T> {

    /**
     * 后台执行线程
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * handler用于将执行后结果回传给主线程
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract T doInBackground();

    protected abstract void onPostExecute(T t);

    public final void execute() {
        executor.execute(new AsyncRunner(this));
    }

    final void postResult(T t) {
        handler.post(new ResultPoster(this, t));
    }
}
