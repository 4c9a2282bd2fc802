/*
 * Binds a ResearchDraft's fields into one reusable INSERT OR REPLACE on mine_status_table, for
 * MineStatusDaoImpl.insert.
 */
package com.bytedance.bdoligame.mine.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdoligame.mine.model.ResearchDraft;

class MineStatusInsertAdapter extends EntityInsertionAdapter<ResearchDraft> {
    final MineStatusDaoImpl dao;

    MineStatusInsertAdapter(MineStatusDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means inserting an existing userId overwrites that user's row instead of
        // failing on the primary key.
        return "INSERT OR REPLACE INTO `mine_status_table`(`userId`,`playTime`,`isRemindWaitCheck`,`isRemindWaitTest`,`isRemindTesting`,`isRemindPassFail`,`waitCheckCount`,`waitTestCount`,`testingCount`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ResearchDraft value) {
        // Bind positions start at 1 and follow the column list in createQuery, so reordering
        // either side puts values in the wrong columns.
        stmt.bindLong(1, value.getUserId());
        // A null duration is bound as SQL NULL, which the nullable playTime column accepts.
        if (value.getDuration() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getDuration());
        }

        final int _tmp;
        // Flags are stored as 1 or 0, and findByUserId turns any non-zero value back into true.
        _tmp = value.isRemindWaitCheck() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRemindWaitTest() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isRemindTesting() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRemindPassFail() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        stmt.bindLong(7, value.getWaitCheckCount());
        stmt.bindLong(8, value.getWaitTestCount());
        stmt.bindLong(9, value.getTestingCount());
    }
}
