/*
 * Wraps an Android SQLiteQuery as a DbProgram. Its only behavior is toString, which returns the
 * query's own string form.
 */
package com.bytedance.im.core.db.android;

import android.database.sqlite.SQLiteQuery;

import com.bytedance.im.core.config.db.api.DbProgram;

public class AndroidQuery implements DbProgram {

    private SQLiteQuery query;

    public AndroidQuery(SQLiteQuery query) {
        this.query = query;
    }

    @Override
    public String toString(){
        return query.toString();
    }
}
