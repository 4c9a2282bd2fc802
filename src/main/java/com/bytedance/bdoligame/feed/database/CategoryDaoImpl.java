/*
 * Runs the category queries against the Room database. Inserts go through CategoryInsertAdapter,
 * the full wipe reuses the compiled CategoryDeleteAllQuery statement, and reads map each cursor
 * row into a new LocalCategoryInfo.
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
public final class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final SharedSQLiteStatement deleteAllQuery;

  public CategoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new CategoryInsertAdapter(this, database);
    this.deleteAllQuery = new CategoryDeleteAllQuery(this, database);
  }

  @Override
  public void insert(LocalCategoryInfo categoryInfo) {
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction rolls it back and the exception goes to the caller.
    database.beginTransaction();
    try {
      // A row whose categoryId is already stored replaces the old row, through the OR REPLACE
      // statement of CategoryInsertAdapter.
      insertAdapter.insert(categoryInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LocalCategoryInfo> getAll() {
    final String query = "SELECT * FROM localCategoryInfos";
    // Zero bound arguments; the pooled query object is released in finally, after the cursor
    // closes.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);
    final Cursor cursor = database.query(statement);
    try {
      // Column indexes are looked up by name once, so the read does not depend on column order; a
      // missing column throws IllegalArgumentException.
      final int cursorIndexOfCategoryId = cursor.getColumnIndexOrThrow("categoryId");
      final int cursorIndexOfCategoryName = cursor.getColumnIndexOrThrow("categoryName");
      // The list is sized to the row count, and an empty table gives an empty list rather than
      // null.
      final List<LocalCategoryInfo> result = new ArrayList<LocalCategoryInfo>(cursor.getCount());
      while(cursor.moveToNext()) {
        final LocalCategoryInfo _item;
        _item = new LocalCategoryInfo();
        final String _tmpCategoryId;
        _tmpCategoryId = cursor.getString(cursorIndexOfCategoryId);
        _item.categoryId = _tmpCategoryId;
        final String _tmpCategoryName;
        _tmpCategoryName = cursor.getString(cursorIndexOfCategoryName);
        _item.categoryName = _tmpCategoryName;
        result.add(_item);
      }
      return result;
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void clearAll() {
    // The compiled statement is acquired before the transaction and released in finally, so the
    // next call can reuse it even after a failure.
    final SupportSQLiteStatement stmt = deleteAllQuery.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllQuery.release(stmt);
    }
  }
}
