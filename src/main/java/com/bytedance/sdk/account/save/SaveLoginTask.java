/*
 * Saves one LoginRecord on the shared background thread and reports the outcome through
 * SimpleCallback on the main thread. doInBackground creates a success result and runs
 * SaveRecordTask inside a SaveDb transaction. That task writes any failure code into the same
 * result object, which is then returned to onPostExecute.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.SimpleCallback;
import com.bytedance.sdk.account.save.db.SaveDb;
import com.bytedance.sdk.account.save.model.LoginRecord;
import com.bytedance.sdk.account.save.task.AsyncTask2;

final class SaveLoginTask extends AsyncTask2<AccountSaver.SaveResult> {

    //登录数据
    final LoginRecord record;

    final SimpleCallback callback;

    SaveLoginTask(LoginRecord loginRecord, SimpleCallback callback) {
        this.record = loginRecord;
        this.callback = callback;
    }

    @Override
    protected AccountSaver.SaveResult doInBackground() {
        // A null record is rejected with -6 before the database is touched.
        if (record == null) {
            return new AccountSaver.SaveResult(-6, "登录数据为空");
        }

        AccountSaver.SaveResult result = new AccountSaver.SaveResult(0, null);

        // Only the type, user name and time are passed on, to find an existing row; the full
        // record is read back through this task.
        final int type = record.getType();
        final String userName = record.getUserName();
        final long timestamp = record.getTime();

        //获取数据库并处理缓存
        final SaveDb db = SaveDb.getInstance();
        db.runInTransaction(new SaveRecordTask(this, db, type, userName, timestamp, result));

        return result;
    }

    @Override
    protected void onPostExecute(AccountSaver.SaveResult result) {
        SimpleCallback simpleCallback = callback;
        if (simpleCallback == null) {
            return;
        }
        // A save that threw (null) is reported with -1.
        if (result == null) {
            simpleCallback.onError(-1, null);
        } else if (result.code == 0) {
            simpleCallback.onSuccess();
        } else {
            simpleCallback.onError(result.code, result.message);
        }
    }
}
