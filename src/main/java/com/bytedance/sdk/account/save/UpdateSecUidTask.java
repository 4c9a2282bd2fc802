/*
 * Sets the secUid for one user id in SaveDb on the shared background thread, logs the boolean
 * outcome and reports through SaveCallback on the main thread. A successful update also removes
 * that user id from AccountStore. A failed update leaves the store untouched and yields code -1.
 */
package com.bytedance.sdk.account.save;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.account.save.callback.SaveCallback;
import com.bytedance.sdk.account.save.db.SaveDb;
import com.bytedance.sdk.account.save.task.AsyncTask2;
import com.bytedance.sdk.account.store.AccountStore;

final class UpdateSecUidTask extends AsyncTask2<AccountSaver.SaveResult> {

    final SaveCallback callback;

    final String userId;
    final String secUid;
    final Context context;

    UpdateSecUidTask(String userId, String secUid, Context context, SaveCallback callback) {
        this.userId = userId;
        this.secUid = secUid;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected AccountSaver.SaveResult doInBackground() {
        boolean res = SaveDb.getInstance().updateSecUid(userId, secUid);
        Logger.d("SaveService", "updateSecUid res = " + res);
        AccountSaver.SaveResult result = null;

        if (!res) {
            result = new AccountSaver.SaveResult(-1, "数据更新失败或者没有此数据");
        } else {
            result = new AccountSaver.SaveResult(0, null);
            // Runs on the background thread after the database write, and only when that write
            // returned true.
            AccountStore.getInstance(context).remove(userId);
        }

        return result;
    }

    @Override
    protected void onPostExecute(AccountSaver.SaveResult result) {
        // Without a callback the result is dropped, but the database and store changes have
        // already been made.
        SaveCallback cb = callback;
        if (cb == null) {
            return;
        }

        // Code 0 means success; any other code goes to onError with its message, and a failed
        // update (null) with -1.
        if (result == null) {
            cb.onError(-1, "数据更新失败或者没有此数据");
        } else if (result.code == 0) {           cb.onSuccess();
        } else {
            cb.onError(result.code, result.message);
        }
    }
}
