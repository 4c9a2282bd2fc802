/*
 * Looks up one saved login record in SaveDb on the shared background thread and reports it through
 * FetchCallback on the main thread. The query filters are fixed at construction, and a missing
 * callback drops the result.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.callback.FetchCallback;
import com.bytedance.sdk.account.save.db.SaveDb;
import com.bytedance.sdk.account.save.model.LoginRecord;
import com.bytedance.sdk.account.save.task.AsyncTask2;

final class FetchUserTask extends AsyncTask2<LoginRecord> {

    final FetchCallback callback;

    final int type;

    final Long userId;
    final Integer platform;
    final String token;
    final Long expireTime;

    FetchUserTask(int type, Long userId, Integer platform, String token, Long expireTime, FetchCallback callback) {
        this.type = type;
        this.userId = userId;
        this.platform = platform;
        this.token = token;
        this.expireTime = expireTime;
        this.callback = callback;
    }

    @Override
    protected LoginRecord doInBackground() {
        return SaveDb.getInstance().query(type, userId, platform, token, expireTime);
    }

    @Override
    protected void onPostExecute(LoginRecord record) {
        FetchCallback fetchCallback = callback;
        if (fetchCallback == null) {
            return;
        }

        // An empty query and a query that threw both reach this branch, because AsyncRunner posts
        // null after an exception, and both are reported as -4.
        if (record == null) {
            fetchCallback.onError(-4, "获取数据获取失败或者没有数据");
        } else {
            fetchCallback.onSuccess(record);
        }
    }
}
