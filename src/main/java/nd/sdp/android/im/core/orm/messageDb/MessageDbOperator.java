/*
 * Reads and writes chat messages in the messages table of the current user's IM database, copying
 * each column to and from an SDPMessageImpl. Every operation goes through getDatabase. It creates
 * the table from the @Table annotation on BaseTransmitMessageImpl the first time a given DbUtils
 * instance is seen. Lookups return one row or null, and pages come back oldest first. Deleting a
 * conversation also clears its picture keys through PictureKeyTableOperator.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息表的数据库操作
 */
public class MessageDbOperator {
    public static final String TABLE = "messages";
    /**
     * The DbUtils whose database was last checked for the table. It is compared by identity, so a
     * different instance triggers the check again.
     */
    private static DbUtils sCreatedFor;

    /**
     * @return 当前用户的IM库，消息表不存在时按消息实体声明的语句建表
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // Called on every access; only a change of the returned instance reruns the table setup
        // below.
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        SQLiteDatabase db = dbUtils.getDatabase();
        if (sCreatedFor != dbUtils) {
            if (!IMDbUtils.isTableExist(db, TABLE)) {
                Table table = BaseTransmitMessageImpl.class.getAnnotation(Table.class);
                db.execSQL(table.createTable());
                // These statements run only when the table was just created. Pieces are split on
                // ';' and blank ones are skipped. Each piece goes through String.format with the
                // table name as both arguments, filling up to two %s placeholders.
                for (String sql : table.execAfterTableCreated().split(";")) {
                    if (!TextUtils.isEmpty(sql.trim())) {
                        db.execSQL(String.format(sql, table.name(), table.name()));
                    }
                }
            }
            sCreatedFor = dbUtils;
        }
        return db;
    }

    public static void saveOrUpdate(SDPMessageImpl message) {
        if (message == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("localMsgId", message.getLocalMsgID());
        values.put("msgId", message.getMsgId());
        values.put("time", message.getTime());
        values.put("conversationId", message.getConversationId());
        values.put("sender", message.getSender());
        values.put("rawMessage", message.getRawMessage());
        values.put("contentType", String.valueOf(message.getContentType()));
        // Enums are stored as their int values and read back through getType; isRead is stored as
        // 1 or 0.
        values.put("status", message.getStatus().getValue());
        values.put("isRead", message.isRead() ? 1 : 0);
        values.put("inBoxMsgId", message.getInboxMsgId());
        values.put("entityGroupType", message.getEntityGroupType().getValue());
        values.put("recall_flag", message.getRecallFlag());
        values.put("replaceId", message.getReplaceId());
        values.put("origin", message.getMessageOrigin().getValue());
        values.put("msgSeq", message.getMsgSeq());
        values.put("qosflag", message.getQosFlag());
        values.put("ext_values", message.getExtraValues());
        // CONFLICT_REPLACE overwrites a row that collides on a unique key, so saving an edited
        // message again updates it.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static boolean deleteMessage(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        // True only if a row with this localMsgId was removed; the picture key row is left to
        // PictureKeyTableOperator.
        return getDatabase().delete(TABLE, "localMsgId=?", new String[]{message.getLocalMsgID()}) > 0;
    }

    public static SDPMessageImpl getMessageByLocalMsgId(String conversationId, String localMsgId) {
        return queryOne("conversationId=? and localMsgId=?", conversationId, localMsgId);
    }

    public static SDPMessageImpl getMessageByTime(String conversationId, long time) {
        return queryOne("conversationId=? and time=?", conversationId, String.valueOf(time));
    }

    public static SDPMessageImpl getMessageByMsgSeq(String conversationId, long msgSeq) {
        return queryOne("conversationId=? and msgSeq=?", conversationId, String.valueOf(msgSeq));
    }

    /**
     * @return 会话中时间最新的消息，没有时为null
     */
    public static SDPMessageImpl getLastMessage(String conversationId) {
        // Matches the row whose time equals the conversation's max(time). An empty conversation
        // gives a NULL max, so nothing matches and null is returned. When several rows share that
        // time, one of them is returned.
        return queryOne("conversationId=? and time=(select max(time) from " + TABLE + " where conversationId=?)",
                conversationId, conversationId);
    }

    public static void markAllRead(String conversationId) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        getDatabase().update(TABLE, values, "conversationId=? and isRead=0", new String[]{conversationId});
    }

    /**
     * 已有同一消息，或已被新消息替换的消息，不再接收
     *
     * @param abandonCondition AbandonConditionBuilder给出的条件
     */
    public static boolean isAbandon(String abandonCondition) {
        if (TextUtils.isEmpty(abandonCondition)) {
            return false;
        }
        try {
            JSONObject condition = new JSONObject(abandonCondition);
            // Missing keys read as empty strings through optString.
            String conversationId = condition.optString("conversationId");
            String msgId = condition.optString("msgId");
            // Counts other rows in the conversation that carry the same msgId or name it as their
            // replaceId; the incoming row itself is excluded by localMsgId. For example, msgId 100
            // arriving as local "a" while local "b" already has msgId 100 gives a count of 1, so
            // the message is abandoned.
            Cursor cursor = getDatabase().rawQuery("select count(*) from " + TABLE
                            + " where conversationId=? and (msgId=? or replaceId=?) and localMsgId<>?",
                    new String[]{conversationId, msgId, msgId, condition.optString("localMsgId")});
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        } catch (JSONException e) {
            // Malformed JSON means the message is kept.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return 会话中时间早于beforeTime的最近count条消息，按时间先后
     */
    public static List<ISDPMessage> getMessages(String conversationId, long beforeTime, int count) {
        List<ISDPMessage> messages = new ArrayList<ISDPMessage>();
        // Reads newest first with LIMIT count, then inserts each row at index 0 to restore
        // oldest-first order. For example, times 1..5 with beforeTime 5 and count 2 read rows 4
        // and 3, giving [3, 4]. A message at exactly beforeTime is excluded.
        Cursor cursor = getDatabase().query(TABLE, null, "conversationId=? and time<?",
                new String[]{conversationId, String.valueOf(beforeTime)}, null, null, "time desc", String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                messages.add(0, read(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * 删除会话的所有消息及其图片key
     */
    public static void deleteMessages(String conversationId) {
        // Two separate deletes with no transaction: messages first, then the conversation's
        // picture keys.
        getDatabase().delete(TABLE, "conversationId=?", new String[]{conversationId});
        PictureKeyTableOperator.deletePictureKeys(conversationId);
    }

    private static SDPMessageImpl queryOne(String selection, String... args) {
        // LIMIT 1 without ORDER BY, so when several rows match, which one is returned is not
        // fixed.
        Cursor cursor = getDatabase().query(TABLE, null, selection, args, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills a base SDPMessageImpl from the current row by column name. IMSDKMessageUtils then
     * turns it into the concrete message type, and the base object is returned when that gives
     * null.
     */
    private static SDPMessageImpl read(Cursor cursor) {
        SDPMessageImpl message = new SDPMessageImpl();
        message.setLocalMsgID(IMDbUtils.getStringFromCursor(cursor, "localMsgId"));
        message.setMsgId(IMDbUtils.getLongFromCursor(cursor, "msgId"));
        message.setTime(IMDbUtils.getLongFromCursor(cursor, "time"));
        message.setConversationId(IMDbUtils.getStringFromCursor(cursor, "conversationId"));
        message.setSender(IMDbUtils.getStringFromCursor(cursor, "sender"));
        message.setRawMessage(IMDbUtils.getStringFromCursor(cursor, "rawMessage"));
        message.setContentType(IMDbUtils.getStringFromCursor(cursor, "contentType"));
        message.setStatus(MessageStatus.getType(IMDbUtils.getIntFromCursor(cursor, "status")));
        message.setRead(IMDbUtils.getIntFromCursor(cursor, "isRead") == 1);
        message.setInboxMsgId(IMDbUtils.getLongFromCursor(cursor, "inBoxMsgId"));
        message.setEntityGroupType(EntityGroupType.getType(IMDbUtils.getIntFromCursor(cursor, "entityGroupType")));
        message.setRecallFlag(IMDbUtils.getIntFromCursor(cursor, "recall_flag"));
        message.setReplaceId(IMDbUtils.getStringFromCursor(cursor, "replaceId"));
        message.setMessageOrigin(MessageOrigin.getType(IMDbUtils.getIntFromCursor(cursor, "origin")));
        message.setMsgSeq(IMDbUtils.getLongFromCursor(cursor, "msgSeq"));
        message.setQosFlag(IMDbUtils.getIntFromCursor(cursor, "qosflag"));
        message.setExtraValues(IMDbUtils.getStringFromCursor(cursor, "ext_values"));
        SDPMessageImpl concrete = IMSDKMessageUtils.getConcreteMessage(message);
        return concrete == null ? message : concrete;
    }
}
