/*
 * Adapts a WCDB Cursor to DbCursor in the same way AndroidCursor adapts the platform cursor, with
 * every method forwarding directly. A read loop calls moveToFirst, reads columns by index, repeats
 * with moveToNext while it returns true, and ends with close.
 */
package com.bytedance.im.core.db.wcdb;

import com.tencent.wcdb.Cursor;

import com.bytedance.im.core.config.db.api.DbCursor;

public class WcdbCursor implements DbCursor {

    private Cursor cursor;

    public WcdbCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Hands back the wrapped WCDB cursor as a plain Object, for callers that need its own API.
     */
    @Override
    public Object getCursor() {
        return cursor;
    }

    @Override
    public void close() {
        cursor.close();
    }

    @Override
    public int getColumnIndex(String columnName) {
        return cursor.getColumnIndex(columnName);
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public int getInt(int index) {
        return cursor.getInt(index);
    }

    @Override
    public long getLong(int index) {
        return cursor.getLong(index);
    }

    @Override
    public String getString(int index) {
        return cursor.getString(index);
    }

    @Override
    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    @Override
    public boolean moveToNext() {
        return cursor.moveToNext();
    }
}
