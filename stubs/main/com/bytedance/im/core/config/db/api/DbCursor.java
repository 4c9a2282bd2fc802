// Stand-in for the IM SDK core's database API (config.db.api): the cursor that the Android and WCDB adapters wrap.
package com.bytedance.im.core.config.db.api;

public interface DbCursor {
    Object getCursor();

    void close();

    int getColumnIndex(String columnName);

    int getCount();

    int getInt(int index);

    long getLong(int index);

    String getString(int index);

    boolean moveToFirst();

    boolean moveToNext();
}
