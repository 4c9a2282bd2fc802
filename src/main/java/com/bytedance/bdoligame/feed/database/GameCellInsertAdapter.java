/*
 * Turns a FeedEntity into the eleven bound values of an insert into localGameCellInfos. The
 * statement uses OR ABORT, so, unlike the category insert, a second row with a stored researchId
 * fails instead of overwriting.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class GameCellInsertAdapter extends EntityInsertionAdapter<FeedEntity> {
  final GameCellDaoImpl dao;

  GameCellInsertAdapter(GameCellDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The column order here fixes the bind positions below: researchId is 1, categoryId is 2, and
    // so on up to researchPlayStatus at 11. Changing one side without the other stores values in
    // the wrong columns.
    return "INSERT OR ABORT INTO `localGameCellInfos`(`researchId`,`categoryId`,`icon`,`banner`,`testName`,`firstTag`,`userLabel`,`cloudGameId`,`cloudGameName`,`unifiedGameId`,`researchPlayStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FeedEntity value) {
    // Each null string field is bound as SQL NULL; for researchId, the NOT NULL primary key, that
    // makes the insert fail.
    if (value.researchId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.researchId);
    }
    if (value.categoryId == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.categoryId);
    }
    if (value.icon == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.icon);
    }
    if (value.banner == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.banner);
    }
    if (value.testName == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.testName);
    }
    if (value.firstTag == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.firstTag);
    }
    if (value.userLabel == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.userLabel);
    }
    if (value.cloudGameId == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.cloudGameId);
    }
    if (value.cloudGameName == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.cloudGameName);
    }
    if (value.unifiedGameId == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.unifiedGameId);
    }
    // The int is widened to long, and as a primitive it always holds a value for the NOT NULL
    // column.
    stmt.bindLong(11, value.researchPlayStatus);
  }
}
