/*
 * Reads and writes one mine_status_table row per user, keyed by userId.
 */
package com.bytedance.bdoligame.mine.db;

import com.bytedance.bdoligame.mine.model.ResearchDraft;

public interface MineStatusDao {
    void insert(ResearchDraft mineStatus);

    ResearchDraft findByUserId(long userId);
}
