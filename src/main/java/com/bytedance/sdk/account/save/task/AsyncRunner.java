package com.bytedance.sdk.account.save.task;

/**
 * A task whose background work throws still reports: onPostExecute gets a null result.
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
            task.postResult(null);
        }
    }
}
