/*
 * Implements MineStatusDao against the shared Room database. Inserts go through a prepared insert
 * adapter inside a transaction. Lookups bind the id into a pooled query, map the first cursor row
 * field by field into a ResearchDraft, and return null when no row matches.
 */
package com.bytedance.bdoligame.mine.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bytedance.bdoligame.mine.model.ResearchDraft;

@SuppressWarnings("unchecked")
public final class MineStatusDaoImpl implements MineStatusDao {
  private final RoomDatabase __db;

  /**
   * Made in the constructor from this DAO and the database; it reuses one compiled INSERT OR
   * REPLACE statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDbMineStatus;

  private final SharedSQLiteStatement __deletionAdapterOfDbMineStatus;

  public MineStatusDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbMineStatus = new MineStatusInsertAdapter(this, __db);
    this.__deletionAdapterOfDbMineStatus = new MineStatusDeleteStatement(this, __db);
  }

  @Override
  public void insert(ResearchDraft mineStatus) {
    // The transaction wraps the adapter call; if setTransactionSuccessful is not reached before
    // endTransaction, the write rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbMineStatus.insert(mineStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ResearchDraft findByUserId(long userId) {
    final String _sql = "SELECT * FROM mine_status_table WHERE userId= ?";
    // Pooled query object with one argument slot; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up by name, so column order in the table does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPlayTime = _cursor.getColumnIndexOrThrow("playTime");
      final int _cursorIndexOfIsRemindWaitCheck = _cursor.getColumnIndexOrThrow("isRemindWaitCheck");
      final int _cursorIndexOfIsRemindWaitTest = _cursor.getColumnIndexOrThrow("isRemindWaitTest");
      final int _cursorIndexOfIsRemindTesting = _cursor.getColumnIndexOrThrow("isRemindTesting");
      final int _cursorIndexOfIsRemindPassFail = _cursor.getColumnIndexOrThrow("isRemindPassFail");
      final int _cursorIndexOfWaitCheckCount = _cursor.getColumnIndexOrThrow("waitCheckCount");
      final int _cursorIndexOfWaitTestCount = _cursor.getColumnIndexOrThrow("waitTestCount");
      final int _cursorIndexOfTestingCount = _cursor.getColumnIndexOrThrow("testingCount");
      final ResearchDraft _result;
      // Only the first row is read; userId is the primary key, so a match yields one row.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpPlayTime;
        _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
        // The constructor takes userId and playTime; the flags and counts are then set one by one.
        _result = new ResearchDraft(_tmpUserId,_tmpPlayTime);
        final boolean _tmpIsRemindWaitCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRemindWaitCheck);
        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false, matching
        // how the insert adapter writes flags.
        _tmpIsRemindWaitCheck = _tmp != 0;
        _result.setRemindWaitCheck(_tmpIsRemindWaitCheck);
        final boolean _tmpIsRemindWaitTest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemindWaitTest);
        _tmpIsRemindWaitTest = _tmp_1 != 0;
        _result.setRemindWaitTest(_tmpIsRemindWaitTest);
        final boolean _tmpIsRemindTesting;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRemindTesting);
        _tmpIsRemindTesting = _tmp_2 != 0;
        _result.setRemindTesting(_tmpIsRemindTesting);
        final boolean _tmpIsRemindPassFail;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRemindPassFail);
        _tmpIsRemindPassFail = _tmp_3 != 0;
        _result.setRemindPassFail(_tmpIsRemindPassFail);
        final int _tmpWaitCheckCount;
        _tmpWaitCheckCount = _cursor.getInt(_cursorIndexOfWaitCheckCount);
        _result.setWaitCheckCount(_tmpWaitCheckCount);
        final int _tmpWaitTestCount;
        _tmpWaitTestCount = _cursor.getInt(_cursorIndexOfWaitTestCount);
        _result.setWaitTestCount(_tmpWaitTestCount);
        final int _tmpTestingCount;
        _tmpTestingCount = _cursor.getInt(_cursorIndexOfTestingCount);
        _result.setTestingCount(_tmpTestingCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on return and on exception, closing the cursor and returning the statement to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
