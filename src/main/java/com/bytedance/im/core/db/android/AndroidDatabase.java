/*
 * Adapts an Android SQLiteDatabase to DbDatabase, with each call forwarding directly.
 * compileStatement and rawQuery wrap their results in AndroidStatement and AndroidCursor, so
 * callers handle only the Db interfaces.
 */
package com.bytedance.im.core.db.android;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.im.core.config.db.api.DbCursor;
import com.bytedance.im.core.config.db.api.DbDatabase;
import com.bytedance.im.core.config.db.api.DbStatement;

public class AndroidDatabase implements DbDatabase {


    private SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Transactions follow the platform order: beginTransaction, the work,
     * setTransactionSuccessful, then endTransaction. Calling endTransaction without the success
     * call rolls the work back.
     */
    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public DbStatement compileStatement(String sql) throws SQLException {
        return new AndroidStatement(database.compileStatement(sql));
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Returns the number of rows removed, and on Android a null whereClause deletes every row.
     */
    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    /**
     * Returns the new row id, or -1 if the platform insert fails.
     */
    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Override
    public DbCursor rawQuery(String sql, String[] selectionArgs) {
        return new AndroidCursor(database.rawQuery(sql, selectionArgs));
    }
}
