/*
 * Runs on the UI thread once VerifyTask has its data: closes any showing dialog, then shows a new
 * one for the parsed type with the fetched message.
 */
package com.bytedance.bdturing;

class DismissAndShowTask implements Runnable {

    final VerifyTask task;
    final String message;

    DismissAndShowTask(VerifyTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        if (task.manager.dialog != null && task.manager.dialog.isShowing()) {
            // The replaced verification's callback is failed with 998 and cleared before the new
            // dialog takes over.
            if (task.manager.callback != null) {
                task.manager.dialog.abortVerify();
                task.manager.callback.onFailure(998, null);
                EventTracker.reportCancel((int) task.result.first);
                task.manager.callback = null;
            }
            task.manager.dialog.closeDialog();
        }

        task.manager.showDialog(task.activity, (int) task.result.first, task.callback, message);
    }
}
