/*
 * Runs inside a SaveDb transaction to keep the saved-login table within the configured limit, then
 * inserts or updates one record. Failures are written into the shared SaveResult and are not
 * thrown, and finish does nothing.
 */
package com.bytedance.sdk.account.save;

import com.bytedance.sdk.account.save.db.SaveDb;
import com.bytedance.sdk.account.save.db.SaveTask;
import com.bytedance.sdk.account.save.model.LoginRecord;

class SaveRecordTask implements SaveTask {

    //存储
    final SaveDb db;
    final SaveLoginTask loginTask;
    final int type;
    final String userName;
    final long timestamp;

    final AccountSaver.SaveResult result;

    SaveRecordTask(SaveLoginTask loginTask, SaveDb saveDb,
                   int type, String userName, long timestamp,
                   AccountSaver.SaveResult result) {
        this.loginTask = loginTask;
        this.db = saveDb;
        this.type = type;
        this.userName = userName;
        this.timestamp = timestamp;
        this.result = result;
    }

    @Override
    public void execute() {
        int size = db.count();
        int maxCache = CacheConfig.getMaxCache();

        //缓存处理
        if (size > maxCache) {
            int deltaCount = size - maxCache;
            for (int i = 0; i < deltaCount; i++) {
                db.removeOldest();
            }
            size = maxCache;
        }

        //已有记录则更新，否则插入（缓存已满时先删除最旧的记录）
        final LoginRecord record = db.find(type, userName, timestamp);
        if (record != null) {
            if (!db.update(loginTask.record)) {
                result.code = -1;
                result.message = "数据更新失败或者没有此数据";
            }
            return;
        } else if (size == maxCache) {
            db.removeOldest();
            if (!db.insert(loginTask.record)) {
                result.code = -2;
                result.message = "数据插入失败";
            }
            return;
        } else {
            if (!db.insert(loginTask.record)) {
                result.code = -2;
                result.message = "数据插入失败";
            }
            return;
        }
    }

    @Override
    public void finish() {

    }
}
