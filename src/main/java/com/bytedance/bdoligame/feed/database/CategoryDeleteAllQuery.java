/*
 * Supplies the reusable statement that deletes every category row; CategoryDaoImpl.clearAll
 * acquires and releases it around each use.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class CategoryDeleteAllQuery extends SharedSQLiteStatement {
  final CategoryDaoImpl dao;

  CategoryDeleteAllQuery(CategoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM localCategoryInfos";
  }
}
