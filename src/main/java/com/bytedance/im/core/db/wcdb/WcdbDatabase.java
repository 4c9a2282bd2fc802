/*
 * Adapts a WCDB SQLiteDatabase to DbDatabase as the counterpart of AndroidDatabase: calls forward
 * directly, and compileStatement and rawQuery wrap their results in WcdbStatement and WcdbCursor.
 * Unlike the Android adapter, it also exposes the raw database through getDatabase. Its
 * compileStatement and execSQL declare WCDB's own SQLException type.
 */
package com.bytedance.im.core.db.wcdb;

import android.content.ContentValues;

import com.bytedance.im.core.config.db.api.DbCursor;
import com.bytedance.im.core.config.db.api.DbDatabase;
import com.bytedance.im.core.config.db.api.DbStatement;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

public class WcdbDatabase implements DbDatabase {

    private SQLiteDatabase database;

    /**
     * Gives callers direct access to the wrapped WCDB database, bypassing the DbDatabase
     * interface.
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    public WcdbDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Pair this with setTransactionSuccessful and then endTransaction. Calling endTransaction
     * without the success call rolls the work back.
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
        return new WcdbStatement(database.compileStatement(sql));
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

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Override
    public DbCursor rawQuery(String sql, String[] selectionArgs) {
        return new WcdbCursor(database.rawQuery(sql, selectionArgs));
    }
}
