// Stand-in for the IM SDK core's database API (config.db.api): a compiled statement the adapters wrap.
package com.bytedance.im.core.config.db.api;

public interface DbStatement {
    void clearBindings();

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void close();

    long executeInsert();

    int executeUpdateDelete();
}
