/*
 * Schema delegate that Room's open helper calls to create, drop, open and validate the user table.
 * It forwards onCreate and onOpen to the callbacks registered on UserDB_Impl. The columns checked
 * in validateMigration must stay in step with the CREATE TABLE statement and with the names used
 * by UserInsertionAdapter and UserLiveData.
 */
package com.bytedance.bdoligame.im.user.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class UserDbOpenHelperCallback extends RoomOpenHelper.Delegate {
    final UserDB_Impl database;

    UserDbOpenHelperCallback(UserDB_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`secretUid` TEXT NOT NULL, `avatar` TEXT, `nickName` TEXT, `userId` TEXT, `did` TEXT, PRIMARY KEY(`secretUid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that UserDB_Impl passes to RoomOpenHelper; INSERT OR
        // REPLACE keeps a single row if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"1e0aeccde41b5bcaca9893e47c4f785d\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        if (database.getCallbacks() != null) {
            int _size = database.getCallbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                database.getCallbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // Runs first so that the database is stored and the invalidation tracker started before
        // any registered callback's onOpen can query or observe it.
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
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        // Each Column gives the name, the type, whether the column is NOT NULL, and its position
        // in the primary key, where 0 means not part of it; secretUid alone forms the key.
        _columnsUser.put("secretUid", new TableInfo.Column("secretUid", "TEXT", true, 1));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsUser.put("did", new TableInfo.Column("did", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // Any difference from the expected table, such as a column that a migration added, removed
        // or retyped, throws here and stops the database from opening.
        if (! _infoUser.equals(_existingUser)) {
            throw new IllegalStateException("Migration didn't properly handle user(com.bytedance.bdoligame.im.user.model.User).\n"
                    + " Expected:\n" + _infoUser + "\n"
                    + " Found:\n" + _existingUser);
        }
    }
}
