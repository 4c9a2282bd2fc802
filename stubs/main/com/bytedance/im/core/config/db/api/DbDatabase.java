// Stand-in for the IM SDK core's database API (config.db.api): the database the Android and WCDB adapters wrap.
package com.bytedance.im.core.config.db.api;

import android.content.ContentValues;

public interface DbDatabase {
    void beginTransaction();

    void close();

    DbStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    boolean inTransaction();

    boolean isOpen();

    void setTransactionSuccessful();

    int delete(String table, String whereClause, String[] whereArgs);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    DbCursor rawQuery(String sql, String[] selectionArgs);
}
