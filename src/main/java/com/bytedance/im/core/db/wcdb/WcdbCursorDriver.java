/*
 * Keeps a WCDB SQLiteCursorDriver, given to the constructor, behind the DbCursorDriver interface,
 * and adds no methods of its own.
 */
package com.bytedance.im.core.db.wcdb;

import com.tencent.wcdb.database.SQLiteCursorDriver;

import com.bytedance.im.core.config.db.api.DbCursorDriver;

public class WcdbCursorDriver implements DbCursorDriver {

    private SQLiteCursorDriver driver;

    public WcdbCursorDriver(SQLiteCursorDriver driver) {
        this.driver = driver;
    }
}
