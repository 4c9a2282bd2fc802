/*
 * Shared statement that empties mine_status_table. With no WHERE clause it removes every user's
 * row, and SharedSQLiteStatement compiles it once for reuse.
 */
package com.bytedance.bdoligame.mine.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class MineStatusDeleteStatement extends SharedSQLiteStatement {
    final MineStatusDaoImpl dao;

    MineStatusDeleteStatement(MineStatusDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM mine_status_table";
    }
}
