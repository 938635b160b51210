/*
 * SQLite access for the conversation table, stored in the same database as messages. getDatabase
 * makes sure the table exists on each use. saveOrUpdate writes a ConversationBean as a whole row,
 * keyed by conversation id, and getAll rebuilds every bean from the table.
 */
package nd.sdp.android.im.core.im.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 会话表的数据库操作
 */
public class ConversationDbOperator {
    public static final String TABLE = "conversations";

    /**
     * The table is created lazily on each access, so callers never need a separate setup step,
     * whichever method runs first.
     */
    private static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = MessageDbOperator.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (\"conversationId\" varchar(20) PRIMARY KEY,"
                + "\"chatterUri\" TEXT,\"entityGroupType\" INTEGER,\"messageEntity\" INTEGER,\"unreadCount\" INTEGER,"
                + "\"lastMsgTime\" INTEGER,\"serverConvId\" TEXT,\"atMsgIds\" TEXT,\"ext_values\" TEXT)");
        return db;
    }

    public static void saveOrUpdate(ConversationBean bean) {
        // Beans without an id are skipped, so a point-to-point conversation is first stored only
        // once its server id is known.
        if (bean == null || bean.getConversationId() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("conversationId", bean.getConversationId());
        values.put("chatterUri", bean.getChatterUri());
        // The group type is stored by its value and the entity by its ordinal. getAll reverses
        // both, so reordering MessageEntity constants would change how existing rows are read.
        values.put("entityGroupType", bean.getEntityGroupType().getValue());
        values.put("messageEntity", bean.getMessageEntity().ordinal());
        values.put("unreadCount", bean.getUnreadCount());
        values.put("lastMsgTime", bean.getLastMsgTime());
        // REPLACE deletes the old row and inserts a new one, so columns not put in values here,
        // such as serverConvId, atMsgIds and ext_values, end up null.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void delete(String conversationId) {
        getDatabase().delete(TABLE, "conversationId=?", new String[]{conversationId});
    }

    public static List<ConversationBean> getAll() {
        List<ConversationBean> list = new ArrayList<ConversationBean>();
        // Reads every row with no order, so callers get conversations in no defined sequence.
        Cursor cursor = getDatabase().rawQuery("select * from " + TABLE, null);
        try {
            while (cursor.moveToNext()) {
                ConversationBean bean = new ConversationBean(IMDbUtils.getStringFromCursor(cursor, "conversationId"),
                        IMDbUtils.getStringFromCursor(cursor, "chatterUri"),
                        EntityGroupType.getType(IMDbUtils.getIntFromCursor(cursor, "entityGroupType")),
                        MessageEntity.values()[IMDbUtils.getIntFromCursor(cursor, "messageEntity")]);
                bean.setUnreadCount(IMDbUtils.getIntFromCursor(cursor, "unreadCount"));
                bean.setLastMsgTime(IMDbUtils.getLongFromCursor(cursor, "lastMsgTime"));
                list.add(bean);
            }
        } finally {
            // The cursor is closed even if building a bean throws.
            cursor.close();
        }
        return list;
    }
}
