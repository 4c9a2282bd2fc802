/*
 * Adapts a compiled WCDB SQLiteStatement to DbStatement as the counterpart of AndroidStatement,
 * forwarding each call. Bind indexes start at 1 as in SQLite, and clearBindings resets all
 * parameters so one compiled statement can be rebound and run again.
 */
package com.bytedance.im.core.db.wcdb;

import com.bytedance.im.core.config.db.api.DbStatement;
import com.tencent.wcdb.database.SQLiteStatement;

public class WcdbStatement implements DbStatement {

    private SQLiteStatement statement;

    public WcdbStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void close() {
        statement.close();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
