/*
 * Keeps an Android SQLiteCursorDriver, given to the constructor, behind the DbCursorDriver
 * interface, and adds no methods of its own.
 */
package com.bytedance.im.core.db.android;

import android.database.sqlite.SQLiteCursorDriver;

import com.bytedance.im.core.config.db.api.DbCursorDriver;

public class AndroidCursorDriver implements DbCursorDriver {

    private SQLiteCursorDriver driver;

    public AndroidCursorDriver(SQLiteCursorDriver driver) {
        this.driver = driver;
    }
}
