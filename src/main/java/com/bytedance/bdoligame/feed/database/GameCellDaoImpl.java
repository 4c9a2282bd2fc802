/*
 * Runs the game cell queries. insert hands a FeedEntity to GameCellInsertAdapter,
 * deleteByCategoryId reuses the compiled GameCellDeleteByCategoryQuery, and findByCategoryId maps
 * every matching row to a new FeedEntity. Each write runs in its own transaction, which commits
 * only when the statement returns without throwing. Cells point to categories only by the
 * categoryId value, with no foreign key, so wiping categories leaves their cells in place.
 */
package com.bytedance.bdoligame.feed.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GameCellDaoImpl implements GameCellDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteByCategoryQuery;

  public GameCellDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new GameCellInsertAdapter(this, database);
    this.deleteByCategoryQuery = new GameCellDeleteByCategoryQuery(this, database);
  }

  @Override
  public void insert(FeedEntity localGameCellInfo) {
    // If the insert throws, for example for a researchId that is already stored, endTransaction
    // rolls back and the exception reaches the caller.
    database.beginTransaction();
    try {
      insertAdapter.insert(localGameCellInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByCategoryId(String categoryId) {
    // Acquired before the transaction and released in finally, so a failing delete still hands the
    // statement back for reuse.
    final SupportSQLiteStatement stmt = deleteByCategoryQuery.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and "categoryId = NULL" is never true in SQL, so nothing is deleted;
      // cells stored with a null category cannot be removed through this method.
      if (categoryId == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, categoryId);
      }
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByCategoryQuery.release(stmt);
    }
  }

  @Override
  public List<FeedEntity> findByCategoryId(String categoryId) {
    final String query = "SELECT * FROM localGameCellInfos Where categoryId = ?";
    // One argument slot, matching the single placeholder in the query.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);
    int _argIndex = 1;
    // As in deleteByCategoryId, a null id matches no rows, and the method returns an empty list.
    if (categoryId == null) {
      statement.bindNull(_argIndex);
    } else {
      statement.bindString(_argIndex, categoryId);
    }
    final Cursor cursor = database.query(statement);
    try {
      // Columns are found by name once, before the loop; a missing column throws
      // IllegalArgumentException before any row is read.
      final int cursorIndexOfResearchId = cursor.getColumnIndexOrThrow("researchId");
      final int cursorIndexOfCategoryId = cursor.getColumnIndexOrThrow("categoryId");
      final int cursorIndexOfIcon = cursor.getColumnIndexOrThrow("icon");
      final int cursorIndexOfBanner = cursor.getColumnIndexOrThrow("banner");
      final int cursorIndexOfTestName = cursor.getColumnIndexOrThrow("testName");
      final int cursorIndexOfFirstTag = cursor.getColumnIndexOrThrow("firstTag");
      final int cursorIndexOfUserLabel = cursor.getColumnIndexOrThrow("userLabel");
      final int cursorIndexOfCloudGameId = cursor.getColumnIndexOrThrow("cloudGameId");
      final int cursorIndexOfCloudGameName = cursor.getColumnIndexOrThrow("cloudGameName");
      final int cursorIndexOfUnifiedGameId = cursor.getColumnIndexOrThrow("unifiedGameId");
      final int cursorIndexOfResearchPlayStatus = cursor.getColumnIndexOrThrow("researchPlayStatus");
      // Sized to the row count, so no match gives an empty list rather than null.
      final List<FeedEntity> result = new ArrayList<FeedEntity>(cursor.getCount());
      while(cursor.moveToNext()) {
        final FeedEntity _item;
        _item = new FeedEntity();
        final String _tmpResearchId;
        _tmpResearchId = cursor.getString(cursorIndexOfResearchId);
        _item.researchId = _tmpResearchId;
        final String _tmpCategoryId;
        _tmpCategoryId = cursor.getString(cursorIndexOfCategoryId);
        _item.categoryId = _tmpCategoryId;
        final String _tmpIcon;
        _tmpIcon = cursor.getString(cursorIndexOfIcon);
        _item.icon = _tmpIcon;
        final String _tmpBanner;
        _tmpBanner = cursor.getString(cursorIndexOfBanner);
        _item.banner = _tmpBanner;
        final String _tmpTestName;
        _tmpTestName = cursor.getString(cursorIndexOfTestName);
        _item.testName = _tmpTestName;
        final String _tmpFirstTag;
        _tmpFirstTag = cursor.getString(cursorIndexOfFirstTag);
        _item.firstTag = _tmpFirstTag;
        final String _tmpUserLabel;
        _tmpUserLabel = cursor.getString(cursorIndexOfUserLabel);
        _item.userLabel = _tmpUserLabel;
        final String _tmpCloudGameId;
        _tmpCloudGameId = cursor.getString(cursorIndexOfCloudGameId);
        _item.cloudGameId = _tmpCloudGameId;
        final String _tmpCloudGameName;
        _tmpCloudGameName = cursor.getString(cursorIndexOfCloudGameName);
        _item.cloudGameName = _tmpCloudGameName;
        final String _tmpUnifiedGameId;
        _tmpUnifiedGameId = cursor.getString(cursorIndexOfUnifiedGameId);
        _item.unifiedGameId = _tmpUnifiedGameId;
        final int _tmpResearchPlayStatus;
        // researchPlayStatus is the single integer column and is declared NOT NULL; every other
        // field is read as a string.
        _tmpResearchPlayStatus = cursor.getInt(cursorIndexOfResearchPlayStatus);
        _item.researchPlayStatus = _tmpResearchPlayStatus;
        result.add(_item);
      }
      return result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      cursor.close();
      statement.release();
    }
  }
}
