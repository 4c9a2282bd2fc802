package com.bytedance.sdk.account.save.task;

/**
 * Exceptions are only printed, so a failed task never calls onPostExecute.
 */
class AsyncRunner implements Runnable {

    final AsyncTask2 task;

    AsyncRunner(AsyncTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            Object obj = task.doInBackground();
            // Posting happens only after doInBackground returns normally.
            task.postResult(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
