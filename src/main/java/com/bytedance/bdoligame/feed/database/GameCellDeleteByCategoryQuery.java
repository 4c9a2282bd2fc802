/*
 * Holds the reusable delete statement for one category's game cells;
 * GameCellDaoImpl.deleteByCategoryId binds its single placeholder on each use.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class GameCellDeleteByCategoryQuery extends SharedSQLiteStatement {
  final GameCellDaoImpl dao;

  GameCellDeleteByCategoryQuery(GameCellDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM localGameCellInfos Where categoryId = ?";
  }
}
