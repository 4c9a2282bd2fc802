package com.bytedance.bdoligame.mine.db;

import com.bytedance.bdoligame.mine.data.bean.DbMineStatus;

public interface MineStatusDao {
    /**
     * Replaces any existing row with the same userId.
     */
    void insert(DbMineStatus mineStatus);

    /**
     * Returns null when no row has that userId.
     */
    DbMineStatus findByUserId(long userId);
}
