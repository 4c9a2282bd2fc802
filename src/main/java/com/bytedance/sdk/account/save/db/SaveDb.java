/*
 * Keeps saved login records in one SQLite table, reached through a lazily built process-wide
 * instance on the application context. Writes go through insert, update and updateSecUid. Reads go
 * through query and find, which share the select mapper. count and removeOldest let a caller cap
 * the table size, and runInTransaction groups calls so they commit or roll back together.
 */
package com.bytedance.sdk.account.save.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.sdk.account.save.model.LoginRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Table of saved login records, newest last by time.
 */
public class SaveDb extends SQLiteOpenHelper {

    private static final String TABLE = "login_record";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile SaveDb instance;

    private SaveDb(Context context) {
        super(context, "account_save.db", null, 1);
    }

    public static SaveDb getInstance() {
        if (instance == null) {
            synchronized (SaveDb.class) {
                if (instance == null) {
                    instance = new SaveDb(LaunchApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // toValues never writes the id column, so SQLite assigns it on insert.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " user_id INTEGER, user_name TEXT, nickname TEXT, screen_name TEXT, avatar_url TEXT,"
                + " time INTEGER, key TEXT, value TEXT, sec_uid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Latest record of the type; userId narrows it when given. Platform, token and expire time are
     * not stored, so they do not filter.
     */
    public LoginRecord query(int type, Long userId, Integer platform, String token, Long expireTime) {
        // The newest by time wins through ORDER BY time DESC with LIMIT 1; the result is null when
        // no row matches.
        String where = userId != null ? "type = ? AND user_id = ?" : "type = ?";
        String[] args = userId != null ? new String[]{String.valueOf(type), String.valueOf(userId)}
                : new String[]{String.valueOf(type)};
        List<LoginRecord> records = select(where, args, "time DESC", "1");
        return records.isEmpty() ? null : records.get(0);
    }

    public void runInTransaction(SaveTask task) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // Commits only if execute returns normally. If it throws, the transaction rolls back,
        // finish still runs, and the exception continues to the caller.
        try {
            task.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            task.finish();
        }
    }

    public int count() {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) yields one row, which is 0 for an empty table.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void removeOldest() {
        // Removes one row, the one with the smallest time; on an empty table it removes nothing.
        getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE id IN (SELECT id FROM " + TABLE
                + " ORDER BY time ASC LIMIT 1)");
    }

    /**
     * The record of the same type and user name; the time is the new record's and does not filter.
     */
    public LoginRecord find(int type, String userName, long time) {
        // String.valueOf turns a null userName into the text "null", so it never matches a NULL
        // column. With several matches, no ordering decides which row comes back.
        List<LoginRecord> records = select("type = ? AND user_name = ?",
                new String[]{String.valueOf(type), String.valueOf(userName)}, null, "1");
        return records.isEmpty() ? null : records.get(0);
    }

    public boolean update(LoginRecord record) {
        // Matches by type and user name, the same key find uses. It returns true when at least one
        // row changed, and every matching row is overwritten.
        return getWritableDatabase().update(TABLE, toValues(record), "type = ? AND user_name = ?",
                new String[]{String.valueOf(record.type), String.valueOf(record.userName)}) > 0;
    }

    public boolean insert(LoginRecord record) {
        // SQLiteDatabase.insert returns -1 on failure, so false means no row was added.
        return getWritableDatabase().insert(TABLE, null, toValues(record)) != -1;
    }

    public boolean updateSecUid(String userId, String secUid) {
        ContentValues values = new ContentValues();
        values.put("sec_uid", secUid);
        // Updates every row of that user id, whatever its type.
        return getWritableDatabase().update(TABLE, values, "user_id = ?", new String[]{userId}) > 0;
    }

    private ContentValues toValues(LoginRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("user_id", record.userId);
        values.put("user_name", record.userName);
        values.put("nickname", record.nickname);
        values.put("screen_name", record.screenName);
        values.put("avatar_url", record.avatarUrl);
        values.put("time", record.time);
        values.put("key", record.key);
        values.put("value", record.value);
        values.put("sec_uid", record.secUid);
        return values;
    }

    private List<LoginRecord> select(String where, String[] args, String orderBy, String limit) {
        List<LoginRecord> records = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                LoginRecord r = new LoginRecord();
                // Columns are looked up by name, so column order in the table does not matter; a
                // NULL number reads as 0.
                r.id = c.getLong(c.getColumnIndexOrThrow("id"));
                r.type = c.getInt(c.getColumnIndexOrThrow("type"));
                r.userId = c.getLong(c.getColumnIndexOrThrow("user_id"));
                r.userName = c.getString(c.getColumnIndexOrThrow("user_name"));
                r.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
                r.screenName = c.getString(c.getColumnIndexOrThrow("screen_name"));
                r.avatarUrl = c.getString(c.getColumnIndexOrThrow("avatar_url"));
                r.time = c.getLong(c.getColumnIndexOrThrow("time"));
                r.key = c.getString(c.getColumnIndexOrThrow("key"));
                r.value = c.getString(c.getColumnIndexOrThrow("value"));
                r.secUid = c.getString(c.getColumnIndexOrThrow("sec_uid"));
                records.add(r);
            }
        }
        return records;
    }
}
