/*
 * Keeps per-conversation local data (the draft, its time and the local extension map) in a
 * per-user SQLite table, while the updated time and conversation lookups go to the in-memory
 * ConversationManager. db() picks the database file from the current uid and reopens it when the
 * uid changes, so every read and write reaches the signed-in user's file. saveConversation upserts
 * one row, restore copies a row back onto a Conversation2, and deleteConversation and clear remove
 * rows. Database errors are logged and turned into false or a no-op instead of being thrown.
 */
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.conversation.Conversation2;
import com.bytedance.im.core.conversation.ConversationManager;
import com.bytedance.im.core.internal.utils.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * What the device keeps of each conversation across sessions, in the IM core's SQLite database
 * (one per user): the draft, its time and the local extension map.
 */
public final class MessageCursorManager {
    private static final MessageCursorManager INSTANCE = new MessageCursorManager();
    /**
     * The table name is shared by the queries and by Helper.onCreate.
     */
    private static final String TABLE = "conversation_local";

    /**
     * The open helper for the current file and the name it was opened with. Only db() reads or
     * changes them, under its lock.
     */
    private Helper helper;
    private String helperName;

    private MessageCursorManager() {
    }

    public static MessageCursorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two threads seeing a new uid cannot both close and reopen the helper at
     * once.
     */
    private synchronized SQLiteDatabase db() {
        Context context = IMClient.getInstance().getContext();
        // One file per uid; for example, uid 42 gives im_core_42.db.
        String name = "im_core_" + IMClient.getInstance().getBridge().getUid() + ".db";
        // Reopens only when the name changed. The old helper is closed first so that its
        // connection is not left open.
        if (helper == null || !name.equals(helperName)) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(context, name);
            helperName = name;
        }
        // On the first open of a new file, getWritableDatabase creates the table through
        // Helper.onCreate.
        return helper.getWritableDatabase();
    }

    public boolean saveConversation(Conversation2 conversation) {
        try {
            ContentValues values = new ContentValues();
            values.put("conversation_id", conversation.getConversationId());
            values.put("draft", conversation.getDraftContent());
            values.put("draft_time", conversation.getDraftTime());
            // The local extension map is stored as JSON object text; toMap reads it back.
            values.put("local_ext", new JSONObject(conversation.getLocalExt()).toString());
            // CONFLICT_REPLACE makes this an upsert keyed on conversation_id: an existing row for
            // the id is replaced whole. A return of -1 from the insert means failure and becomes
            // false.
            return db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (RuntimeException e) {
            ErrorLogger.logException("MessageCursorManager saveConversation", e);
            return false;
        }
    }

    /** Puts the saved draft and local extension back on a conversation that came from the server. */
    public void restore(Conversation2 conversation) {
        // try-with-resources closes the cursor even when reading a column throws.
        try (Cursor cursor = db().query(TABLE, new String[]{"draft", "draft_time", "local_ext"},
                "conversation_id = ?", new String[]{conversation.getConversationId()}, null, null, null)) {
            // With no saved row, the conversation keeps the draft and local ext it already had.
            if (cursor.moveToFirst()) {
                conversation.setDraftContent(cursor.getString(0));
                conversation.setDraftTime(cursor.getLong(1));
                conversation.setLocalExt(toMap(cursor.getString(2)));
            }
        } catch (RuntimeException e) {
            ErrorLogger.logException("MessageCursorManager restore", e);
        }
    }

    /** The conversation as this session knows it. */
    public Conversation2 getConversation(String conversationId) {
        // Reads memory only, not the table, so an id that has a saved row but is not yet in
        // ConversationManager gives null.
        return ConversationManager.getInstance().getConversation(conversationId);
    }

    /** Marks the conversation as updated at the given time (ms), which orders the list. */
    public void updateTime(String conversationId, long time) {
        // Unknown ids are ignored, and the time is never written to the table.
        Conversation2 conversation = ConversationManager.getInstance().getConversation(conversationId);
        if (conversation != null) {
            conversation.setUpdatedTime(time);
        }
    }

    public boolean deleteConversation(String conversationId) {
        try {
            // True only when a row was removed. An id with no saved row gives false even though
            // nothing failed.
            return db().delete(TABLE, "conversation_id = ?", new String[]{conversationId}) > 0;
        } catch (RuntimeException e) {
            ErrorLogger.logException("MessageCursorManager deleteConversation", e);
            return false;
        }
    }

    public void clear() {
        try {
            // A null where clause deletes every row of the current uid's file; other uids' files
            // are not touched.
            db().delete(TABLE, null, null);
        } catch (RuntimeException e) {
            ErrorLogger.logException("MessageCursorManager clear", e);
        }
    }

    /**
     * Null gives an empty map, and text that does not parse as a JSON object is logged and gives
     * an empty map.
     */
    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            ErrorLogger.logException("MessageCursorManager local_ext", e);
        }
        return map;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context, String name) {
            // Schema version 1; the name is the per-uid file name built in db().
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Making conversation_id the primary key is what lets CONFLICT_REPLACE in
            // saveConversation replace the row for the same id instead of adding a second one.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (conversation_id TEXT PRIMARY KEY, draft TEXT, "
                    + "draft_time INTEGER, local_ext TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
