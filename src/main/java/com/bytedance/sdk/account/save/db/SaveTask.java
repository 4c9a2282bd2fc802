/*
 * Callback pair run inside and after SaveDb's transaction.
 */
package com.bytedance.sdk.account.save.db;

/**
 * Work run by SaveDb.runInTransaction; finish is called once the transaction has ended.
 */
public interface SaveTask {
    void execute();

    void finish();
}
