/*
 * Wraps a WCDB SQLiteProgram as a DbProgram. Its only behavior is toString, which returns the
 * program's own string form.
 */
package com.bytedance.im.core.db.wcdb;

import com.bytedance.im.core.config.db.api.DbProgram;
import com.tencent.wcdb.database.SQLiteProgram;

public class WcdbProgram implements DbProgram {

    private SQLiteProgram program;

    public WcdbProgram(SQLiteProgram query) {
        this.program = query;
    }

    @Override
    public String toString(){
        return program.toString();
    }
}
