// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the base of the peer and group message
// DBs. Each keeps its table in an in-memory SQLite database (the app's own code updates the table
// through getDb() and getTableName()); the IM server that fills it in the app is a host that is not
// rebuilt, so messages get in through insertMessage.
package com.beetle.bauhinia.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beetle.bauhinia.db.message.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class IMessageDB {
    /** stats of a message recalled by its sender (1 is a deleted one) */
    public static final int STATS_RECALLED = 2;

    private final String tableName;
    /** column of the conversation id: the peer uid or the group id */
    private final String cidColumn;
    private SQLiteDatabase db;

    protected IMessageDB(String tableName, String cidColumn) {
        this.tableName = tableName;
        this.cidColumn = cidColumn;
    }

    public synchronized SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + cidColumn + " INTEGER, sender INTEGER, receiver INTEGER, timestamp INTEGER, "
                    + "flags INTEGER, uuid TEXT, content_type TEXT, content TEXT, "
                    + "read INTEGER DEFAULT 0, stats INTEGER DEFAULT 0)");
        }
        return db;
    }

    public String getTableName() {
        return tableName;
    }

    /** Stores msg in the conversation cid (a new uuid if it has none); returns its msgLocalID. */
    public long insertMessage(IMessage msg, long cid) {
        if (msg.getUUID() == null || msg.getUUID().isEmpty()) {
            msg.setUUID(UUID.randomUUID().toString());
        }
        ContentValues values = new ContentValues();
        values.put(cidColumn, cid);
        values.put("sender", msg.sender);
        values.put("receiver", msg.receiver);
        values.put("timestamp", msg.timestamp);
        values.put("flags", msg.flags);
        values.put("uuid", msg.getUUID());
        if (msg.content != null) {
            values.put("content_type", msg.content.getClass().getSimpleName());
            values.put("content", msg.content.toJson());
        }
        msg.msgLocalID = getDb().insert(tableName, null, values);
        return msg.msgLocalID;
    }

    /** Every stored message, newest first. */
    public MessageIterator newMessageIterator() {
        List<IMessage> rows = new ArrayList<>();
        try (Cursor c = getDb().query(tableName, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                IMessage msg = new IMessage();
                msg.msgLocalID = c.getLong(c.getColumnIndexOrThrow("id"));
                msg.sender = c.getLong(c.getColumnIndexOrThrow("sender"));
                msg.receiver = c.getLong(c.getColumnIndexOrThrow("receiver"));
                msg.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
                msg.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
                msg.stats = c.getInt(c.getColumnIndexOrThrow("stats"));
                msg.setUUID(c.getString(c.getColumnIndexOrThrow("uuid")));
                msg.content = MessageContent.fromJson(c.getString(c.getColumnIndexOrThrow("content_type")),
                        c.getString(c.getColumnIndexOrThrow("content")));
                rows.add(msg);
            }
        }
        return new MessageIterator(rows);
    }

    public boolean setMessageFlags(long msgLocalID, int flags) {
        ContentValues values = new ContentValues();
        values.put("flags", flags);
        return getDb().update(tableName, values, "id = ?", new String[]{String.valueOf(msgLocalID)}) > 0;
    }

    public boolean removeMessage(long msgLocalID) {
        return getDb().delete(tableName, "id = ?", new String[]{String.valueOf(msgLocalID)}) > 0;
    }

    public boolean setMessageStats(long msgLocalID, int stats) {
        ContentValues values = new ContentValues();
        values.put("stats", stats);
        return getDb().update(tableName, values, "id = ?", new String[]{String.valueOf(msgLocalID)}) > 0;
    }

    /** Marks the rows as recalled; true when a row changed. */
    public boolean setMsgsRecallStats(List<Long> msgLocalIDs) {
        ContentValues values = new ContentValues();
        values.put("stats", STATS_RECALLED);
        List<String> args = new ArrayList<>();
        for (Long id : msgLocalIDs) {
            args.add(String.valueOf(id));
        }
        return getDb().update(tableName, values, "id IN (" + placeholders(args.size()) + ")",
                args.toArray(new String[0])) > 0;
    }

    /**
     * Marks every unread message that uid sent as read by its receiver, but for the rows the
     * server still reports unread; true when a row changed.
     */
    public boolean setAllMsgReadStats(List<Long> unreadMsgLocalIDs, String uid) {
        if (uid == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("read", 1);
        List<String> args = new ArrayList<>(Collections.singletonList(uid));
        for (Long id : unreadMsgLocalIDs) {
            args.add(String.valueOf(id));
        }
        String where = "sender = ? AND read = 0";
        if (!unreadMsgLocalIDs.isEmpty()) {
            where += " AND id NOT IN (" + placeholders(unreadMsgLocalIDs.size()) + ")";
        }
        return getDb().update(tableName, values, where, args.toArray(new String[0])) > 0;
    }

    /** Deletes every message of the conversation cid. */
    public boolean clearConversation(long cid) {
        return getDb().delete(tableName, cidColumn + " = ?", new String[]{String.valueOf(cid)}) > 0;
    }

    private static String placeholders(int n) {
        return String.join(",", Collections.nCopies(n, "?"));
    }
}
