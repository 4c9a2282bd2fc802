/*
 * Describes to Room the layout of the feed database at its schema version and what to do at each
 * stage of opening it. createAllTables and dropAllTables build or remove both tables, and
 * validateMigration checks the live schema column by column against the expected one. onCreate and
 * onOpen pass each event on to the callbacks registered on BaseAppDatabase_Impl. onOpen first
 * hands the connection to BaseAppDatabase_Impl, so its invalidation tracker is set up before any
 * callback runs.
 */
package com.bytedance.bdoligame.feed.database;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class OpenCallback extends RoomOpenHelper.Delegate {
  /**
   * Used only to reach the callback list and the open hook of the owning database.
   */
  final BaseAppDatabase_Impl database;

  OpenCallback(BaseAppDatabase_Impl database, int version) {
    // BaseAppDatabase_Impl passes 1 as the version.
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // categoryId is the primary key, and the only other column, categoryName, may be null.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `localCategoryInfos` (`categoryId` TEXT NOT NULL, `categoryName` TEXT, PRIMARY KEY(`categoryId`))");
    // researchId is the primary key, and researchPlayStatus is the only other NOT NULL column;
    // these definitions must stay in step with validateMigration and with both insert statements.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `localGameCellInfos` (`researchId` TEXT NOT NULL, `categoryId` TEXT, `icon` TEXT, `banner` TEXT, `testName` TEXT, `firstTag` TEXT, `userLabel` TEXT, `cloudGameId` TEXT, `cloudGameName` TEXT, `unifiedGameId` TEXT, `researchPlayStatus` INTEGER NOT NULL, PRIMARY KEY(`researchId`))");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The hash written here must equal the first hash passed to RoomOpenHelper in
    // BaseAppDatabase_Impl, or opening fails the identity check.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"014ca4b37dfc60461ec568f2a75962b6\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Drops only the two data tables; room_master_table stays, and createAllTables later
    // overwrites its one row.
    _db.execSQL("DROP TABLE IF EXISTS `localCategoryInfos`");
    _db.execSQL("DROP TABLE IF EXISTS `localGameCellInfos`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // getCallbacks returns null when no callback was registered, hence the check; callbacks run in
    // the list's order.
    if (database.getCallbacks() != null) {
      int _size = database.getCallbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.getCallbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // Must come before the callbacks, so that they see a database whose invalidation tracker is
    // already initialized.
    database.onDatabaseOpened(_db);
    if (database.getCallbacks() != null) {
      int _size = database.getCallbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.getCallbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Each column gives name, SQL type, NOT NULL flag and position in the primary key, where 0
    // means not in the key; categoryId, for example, is TEXT, NOT NULL, at key position 1.
    final HashMap<String, TableInfo.Column> _columnsLocalCategoryInfos = new HashMap<String, TableInfo.Column>(2);
    _columnsLocalCategoryInfos.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
    _columnsLocalCategoryInfos.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0));
    // Empty foreign key and index sets mean the live table must have none either.
    final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCategoryInfos = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLocalCategoryInfos = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLocalCategoryInfos = new TableInfo("localCategoryInfos", _columnsLocalCategoryInfos, _foreignKeysLocalCategoryInfos, _indicesLocalCategoryInfos);
    // TableInfo.read inspects the table as it exists on disk; any difference in columns, keys or
    // indices fails equals and stops opening with an IllegalStateException that shows both
    // layouts.
    final TableInfo _existingLocalCategoryInfos = TableInfo.read(_db, "localCategoryInfos");
    if (! _infoLocalCategoryInfos.equals(_existingLocalCategoryInfos)) {
      throw new IllegalStateException("Migration didn't properly handle localCategoryInfos(com.bytedance.bdoligame.feed.database.LocalCategoryInfo).\n"
              + " Expected:\n" + _infoLocalCategoryInfos + "\n"
              + " Found:\n" + _existingLocalCategoryInfos);
    }
    // Eleven columns, laid out as in the CREATE statement; only researchId and researchPlayStatus
    // are NOT NULL, and researchId alone forms the key.
    final HashMap<String, TableInfo.Column> _columnsLocalGameCellInfos = new HashMap<String, TableInfo.Column>(11);
    _columnsLocalGameCellInfos.put("researchId", new TableInfo.Column("researchId", "TEXT", true, 1));
    _columnsLocalGameCellInfos.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("banner", new TableInfo.Column("banner", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("testName", new TableInfo.Column("testName", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("firstTag", new TableInfo.Column("firstTag", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("userLabel", new TableInfo.Column("userLabel", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("cloudGameId", new TableInfo.Column("cloudGameId", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("cloudGameName", new TableInfo.Column("cloudGameName", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("unifiedGameId", new TableInfo.Column("unifiedGameId", "TEXT", false, 0));
    _columnsLocalGameCellInfos.put("researchPlayStatus", new TableInfo.Column("researchPlayStatus", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLocalGameCellInfos = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLocalGameCellInfos = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoLocalGameCellInfos = new TableInfo("localGameCellInfos", _columnsLocalGameCellInfos, _foreignKeysLocalGameCellInfos, _indicesLocalGameCellInfos);
    // The same on-disk comparison, for the game cell table.
    final TableInfo _existingLocalGameCellInfos = TableInfo.read(_db, "localGameCellInfos");
    if (! _infoLocalGameCellInfos.equals(_existingLocalGameCellInfos)) {
      throw new IllegalStateException("Migration didn't properly handle localGameCellInfos(com.bytedance.bdoligame.feed.database.LocalGameCellInfo).\n"
              + " Expected:\n" + _infoLocalGameCellInfos + "\n"
              + " Found:\n" + _existingLocalGameCellInfos);
    }
  }
}
