/*
 * Delivers a task's result on the main thread: AsyncTask2.postResult posts it, and run passes it
 * to onPostExecute.
 */
package com.bytedance.sdk.account.save.task;

class ResultPoster implements Runnable {

    final AsyncTask2 task;
    final Object result;

    ResultPoster(AsyncTask2 task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.onPostExecute(result);
    }
}
