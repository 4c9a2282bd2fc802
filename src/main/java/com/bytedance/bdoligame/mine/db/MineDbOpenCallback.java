/*
 * Tells Room's open helper how to build, drop, announce and check the mine database's schema.
 * MineDb_Impl creates it with the schema version and passes itself in, so onCreate and onOpen can
 * forward to the RoomDatabase callbacks it exposes. Room calls createAllTables for a fresh file,
 * dropAllTables for a destructive rebuild, validateMigration after migrations run, and onOpen on
 * each open. Table names and column lists here must stay in step with the insert and select SQL in
 * the DAO classes, or validation throws or queries fail.
 */
package com.bytedance.bdoligame.mine.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class MineDbOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * Source of the callback list and the open hook; set in the constructor.
     */
    final MineDb_Impl database;

    MineDbOpenCallback(MineDb_Impl database, int version) {
        // The superclass keeps the version for the open helper; MineDb_Impl passes 5.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table keys on one column, and IF NOT EXISTS lets this run against a file that
        // already has the table without failing. Boolean flags are stored as INTEGER and read back
        // as true when non-zero.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mine_status_table` (`userId` INTEGER NOT NULL, `playTime` TEXT, `isRemindWaitCheck` INTEGER NOT NULL, `isRemindWaitTest` INTEGER NOT NULL, `isRemindTesting` INTEGER NOT NULL, `isRemindPassFail` INTEGER NOT NULL, `waitCheckCount` INTEGER NOT NULL, `waitTestCount` INTEGER NOT NULL, `testingCount` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_test_feed_table` (`researchId` TEXT NOT NULL, `gameId` TEXT, `testIconUrl` TEXT, `testName` TEXT, `gameType` TEXT, `beginTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `gameStatus` INTEGER NOT NULL, `cloudGameId` TEXT, `cloudGameName` TEXT, `playStatus` INTEGER NOT NULL, PRIMARY KEY(`researchId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reward_feed_table` (`id` TEXT NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `detail` TEXT, `sendTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps the schema identity hash in a fixed row with id 42; OR REPLACE
        // overwrites that row on each rebuild, and the open helper compares it with the hash given
        // in MineDb_Impl to detect a schema that differs from the code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4297baffe4a504071d01e2e18b6f80bc\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped; room_master_table stays, and createAllTables
        // then rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `mine_status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `my_test_feed_table`");
        _db.execSQL("DROP TABLE IF EXISTS `reward_feed_table`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list can be null when none were registered; callbacks run in list order.
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Must come first: it stores the open database and starts the invalidation tracker, so
        // callbacks that query or observe tables see a ready database.
        database.onDatabaseOpened(_db);
        if (database.getCallbacks() != null) {
            for (int _i = 0, _size = database.getCallbacks().size(); _i < _size; _i++) {
                database.getCallbacks().get(_i).onOpen(_db);
            }
        }
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk after migrations, throwing on the first mismatch so a bad migration fails at
        // open instead of during reads. The map is sized for the nine columns.
        final HashMap<String, TableInfo.Column> _columnsMineStatusTable = new HashMap<String, TableInfo.Column>(9);
        // Column arguments are name, SQL type, not-null, and position in the primary key, where 0
        // means not part of it; userId is key position 1, and playTime is the only nullable column
        // in this table.
        _columnsMineStatusTable.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsMineStatusTable.put("playTime", new TableInfo.Column("playTime", "TEXT", false, 0));
        _columnsMineStatusTable.put("isRemindWaitCheck", new TableInfo.Column("isRemindWaitCheck", "INTEGER", true, 0));
        _columnsMineStatusTable.put("isRemindWaitTest", new TableInfo.Column("isRemindWaitTest", "INTEGER", true, 0));
        _columnsMineStatusTable.put("isRemindTesting", new TableInfo.Column("isRemindTesting", "INTEGER", true, 0));
        _columnsMineStatusTable.put("isRemindPassFail", new TableInfo.Column("isRemindPassFail", "INTEGER", true, 0));
        _columnsMineStatusTable.put("waitCheckCount", new TableInfo.Column("waitCheckCount", "INTEGER", true, 0));
        _columnsMineStatusTable.put("waitTestCount", new TableInfo.Column("waitTestCount", "INTEGER", true, 0));
        _columnsMineStatusTable.put("testingCount", new TableInfo.Column("testingCount", "INTEGER", true, 0));
        // No foreign keys or indices are expected, matching the CREATE TABLE statements.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMineStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMineStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMineStatusTable = new TableInfo("mine_status_table", _columnsMineStatusTable, _foreignKeysMineStatusTable, _indicesMineStatusTable);
        final TableInfo _existingMineStatusTable = TableInfo.read(_db, "mine_status_table");
        // Example: a migration that made playTime NOT NULL would read back not-null true against
        // the expected false, so equals fails and the message shows both shapes.
        if (! _infoMineStatusTable.equals(_existingMineStatusTable)) {
            throw new IllegalStateException("Migration didn't properly handle mine_status_table(com.bytedance.bdoligame.mine.data.bean.DbMineStatus).\n"
                    + " Expected:\n" + _infoMineStatusTable + "\n"
                    + " Found:\n" + _existingMineStatusTable);
        }
        // Same check for my_test_feed_table: eleven columns, researchId the TEXT primary key, four
        // non-null INTEGER columns, and six nullable TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsMyTestFeedTable = new HashMap<String, TableInfo.Column>(11);
        _columnsMyTestFeedTable.put("researchId", new TableInfo.Column("researchId", "TEXT", true, 1));
        _columnsMyTestFeedTable.put("gameId", new TableInfo.Column("gameId", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("testIconUrl", new TableInfo.Column("testIconUrl", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("testName", new TableInfo.Column("testName", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("gameType", new TableInfo.Column("gameType", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 0));
        _columnsMyTestFeedTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0));
        _columnsMyTestFeedTable.put("gameStatus", new TableInfo.Column("gameStatus", "INTEGER", true, 0));
        _columnsMyTestFeedTable.put("cloudGameId", new TableInfo.Column("cloudGameId", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("cloudGameName", new TableInfo.Column("cloudGameName", "TEXT", false, 0));
        _columnsMyTestFeedTable.put("playStatus", new TableInfo.Column("playStatus", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyTestFeedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyTestFeedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyTestFeedTable = new TableInfo("my_test_feed_table", _columnsMyTestFeedTable, _foreignKeysMyTestFeedTable, _indicesMyTestFeedTable);
        final TableInfo _existingMyTestFeedTable = TableInfo.read(_db, "my_test_feed_table");
        if (! _infoMyTestFeedTable.equals(_existingMyTestFeedTable)) {
            throw new IllegalStateException("Migration didn't properly handle my_test_feed_table(com.bytedance.bdoligame.mine.data.bean.MyTestCardRef).\n"
                    + " Expected:\n" + _infoMyTestFeedTable + "\n"
                    + " Found:\n" + _existingMyTestFeedTable);
        }
        // Same check for reward_feed_table: six columns keyed by the TEXT id, with type and
        // sendTime as the non-null INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsRewardFeedTable = new HashMap<String, TableInfo.Column>(6);
        _columnsRewardFeedTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsRewardFeedTable.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsRewardFeedTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsRewardFeedTable.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsRewardFeedTable.put("detail", new TableInfo.Column("detail", "TEXT", false, 0));
        _columnsRewardFeedTable.put("sendTime", new TableInfo.Column("sendTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardFeedTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardFeedTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardFeedTable = new TableInfo("reward_feed_table", _columnsRewardFeedTable, _foreignKeysRewardFeedTable, _indicesRewardFeedTable);
        final TableInfo _existingRewardFeedTable = TableInfo.read(_db, "reward_feed_table");
        if (! _infoRewardFeedTable.equals(_existingRewardFeedTable)) {
            throw new IllegalStateException("Migration didn't properly handle reward_feed_table(com.bytedance.bdoligame.mine.data.bean.RewardInfoRef).\n"
                    + " Expected:\n" + _infoRewardFeedTable + "\n"
                    + " Found:\n" + _existingRewardFeedTable);
        }
    }
}
