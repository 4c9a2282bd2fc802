/*
 * Binds a LocalCategoryInfo into an insert for localCategoryInfos, where a row with the same
 * categoryId replaces the stored one.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class CategoryInsertAdapter extends EntityInsertionAdapter<LocalCategoryInfo> {
  final CategoryDaoImpl dao;

  CategoryInsertAdapter(CategoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `localCategoryInfos`(`categoryId`,`categoryName`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LocalCategoryInfo value) {
    // Null fields are bound as SQL NULL. categoryId is declared NOT NULL with no default, so a
    // null id is rejected even under OR REPLACE.
    if (value.categoryId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.categoryId);
    }
    if (value.categoryName == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.categoryName);
    }
  }
}
