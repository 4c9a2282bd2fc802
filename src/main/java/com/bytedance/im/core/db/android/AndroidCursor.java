/*
 * Adapts an Android Cursor to the DbCursor interface, and every method forwards straight to the
 * wrapped cursor, so positioning, column lookup and closing behave as the platform cursor does. A
 * read loop calls moveToFirst, reads columns by index, repeats with moveToNext while it returns
 * true, then calls close.
 */
package com.bytedance.im.core.db.android;

import android.database.Cursor;

import com.bytedance.im.core.config.db.api.DbCursor;

public class AndroidCursor implements DbCursor {

    private Cursor cursor;

    public AndroidCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns the wrapped platform cursor as a plain Object, for callers that need the Android API
     * and cast it back.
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
