/*
 * Adapts a compiled Android SQLiteStatement to DbStatement, forwarding each call. Bind indexes
 * start at 1 as in SQLite, and clearBindings lets one compiled statement be reused for another
 * row.
 */
package com.bytedance.im.core.db.android;

import android.database.sqlite.SQLiteStatement;

import com.bytedance.im.core.config.db.api.DbStatement;

public class AndroidStatement implements DbStatement {

    private SQLiteStatement statement;

    public AndroidStatement(SQLiteStatement statement) {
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

    /**
     * Android rejects a null value here with an IllegalArgumentException.
     */
    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void close() {
        statement.close();
    }

    /**
     * Returns the inserted row id, or -1 if nothing was inserted.
     */
    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
