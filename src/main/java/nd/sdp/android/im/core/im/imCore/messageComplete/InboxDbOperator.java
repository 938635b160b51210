/*
 * Persists inbox records, each an inbox id, a message time and a tag, in the "inbox" table of the
 * message database, and reads them back ordered by inbox id from largest to smallest. Every access
 * goes through getDatabase, which creates the table if it is missing, so no separate setup call is
 * needed. Rows are keyed by inbox id, so saving the same id twice keeps only the latest values.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;

/**
 * 信箱记录表的数据库操作
 */
public class InboxDbOperator {
    public static final String TABLE = "inbox";

    private static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = MessageDbOperator.getDatabase();
        // Runs CREATE TABLE IF NOT EXISTS on every call, which is a no-op once the table exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (\"inboxId\" INTEGER PRIMARY KEY,\"msgTime\" INTEGER,\"tag\" TEXT)");
        return db;
    }

    public static void saveOperation(InboxItem item) {
        if (item == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("inboxId", item.getInboxId());
        values.put("msgTime", item.getMsgTime());
        values.put("tag", item.getTag());
        // CONFLICT_REPLACE overwrites an existing row with the same inboxId instead of failing.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return 消息时间在startTime之后的记录，按inboxId从大到小
     */
    public static List<InboxItem> getItemsAfter(long startTime) {
        List<InboxItem> items = new ArrayList<InboxItem>();
        // The comparison is strict, so with startTime 100 a row with msgTime 101 is returned but
        // one with msgTime 100 is not.
        Cursor cursor = getDatabase().rawQuery("select inboxId,msgTime,tag from " + TABLE
                + " where msgTime>? order by inboxId desc", new String[]{String.valueOf(startTime)});
        try {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * @return inboxId小于给定值的最大一条记录，没有时为null
     */
    public static InboxItem getItemBefore(long inboxId) {
        // The comparison is strict and the result is limited to one row. With stored ids 5, 8 and
        // 12, passing 12 gives 8, and passing 5 gives null.
        Cursor cursor = getDatabase().rawQuery("select inboxId,msgTime,tag from " + TABLE
                + " where inboxId<? order by inboxId desc limit 1", new String[]{String.valueOf(inboxId)});
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Column indexes follow the select lists above: inboxId, msgTime, tag.
     */
    private static InboxItem read(Cursor cursor) {
        InboxItem item = new InboxItem();
        item.setInboxId(cursor.getLong(0));
        item.setMsgTime(cursor.getLong(1));
        item.setTag(cursor.getString(2));
        return item;
    }
}
