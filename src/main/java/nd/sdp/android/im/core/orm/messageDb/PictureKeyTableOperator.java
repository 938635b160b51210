/*
 * Keeps one row per image or video message, keyed by localMsgId, in the picture_keys table of the
 * IM database that MessageDbOperator opens. Saving copies the upload file's path, url, name, md5
 * and size from the message. Reads rebuild PictureKeyMessage objects; a conversation's list is
 * sorted by message time and can be filtered. isVideo classifies file names by extension.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息图片key表：发送或收到的图片（视频）消息与其文件的对应，按消息时间排列
 */
public class PictureKeyTableOperator {
    public static final String TABLE = "picture_keys";
    /**
     * Compared against the lowercased extension, so entries must stay lowercase.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mov", "avi", "mkv", "wmv", "flv", "rmvb"};

    /**
     * 取图片列表时的筛选
     */
    public interface PictureKeyFilter {
        /**
         * Return true to keep the key in getPictureKeyList.
         */
        boolean isValid(PictureKeyMessage pictureKeyMessage);
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS on every call, so any operation here works even where the
     * table was never made.
     */
    private static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = MessageDbOperator.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (\"localMsgId\" varchar(60) PRIMARY KEY,\"conversationId\" varchar(20),\"pictureKey\" TEXT,"
                + "\"url\" TEXT,\"name\" TEXT,\"md5\" TEXT,\"size\" INTEGER,\"hasOrigin\" INTEGER,\"time\" INTEGER)");
        return db;
    }

    /**
     * 保存消息文件的key，不保存图片key的消息与无文件的消息不保存
     */
    public static void savePictureKey(SDPMessageImpl message) {
        // Null when the message is null, has opted out of saving its key, or has no upload file;
        // in each case nothing is written.
        SDPFileImpl file = message == null || !message.isSavePictureKey() ? null : message.getUploadFile();
        if (file == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("localMsgId", message.getLocalMsgID());
        values.put("conversationId", message.getConversationId());
        // The pictureKey column holds the file's path.
        values.put("pictureKey", file.getPath());
        values.put("url", file.getUrl());
        values.put("name", file.getName());
        values.put("md5", file.getMd5());
        values.put("size", file.getFilesize());
        // Only PictureMessageImpl supplies hasOrigin; any other message type stores 0.
        values.put("hasOrigin", message instanceof PictureMessageImpl ? ((PictureMessageImpl) message).hasOrigin() : 0);
        values.put("time", message.getTime());
        // localMsgId is the primary key, so saving the same message again replaces its row.
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deletePictureKey(SDPMessageImpl message) {
        if (message != null) {
            getDatabase().delete(TABLE, "localMsgId=?", new String[]{message.getLocalMsgID()});
        }
    }

    /**
     * 删除会话的所有图片key
     */
    public static void deletePictureKeys(String conversationId) {
        getDatabase().delete(TABLE, "conversationId=?", new String[]{conversationId});
    }

    /**
     * @return 会话中通过筛选的图片key，按消息时间先后
     */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, PictureKeyFilter filter) {
        List<PictureKeyMessage> list = new ArrayList<>();
        // Ordered by time ascending; a null filter keeps every row.
        Cursor cursor = getDatabase().query(TABLE, null, "conversationId=?", new String[]{conversationId},
                null, null, "time");
        try {
            while (cursor.moveToNext()) {
                PictureKeyMessage key = read(cursor);
                if (filter == null || filter.isValid(key)) {
                    list.add(key);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * @return 消息的图片key，没有时为null
     */
    public static PictureKeyMessage getPictureKeyByMessage(ISDPMessage message) {
        if (message == null) {
            return null;
        }
        // localMsgId is the primary key, so at most one row matches.
        Cursor cursor = getDatabase().query(TABLE, null, "localMsgId=?", new String[]{message.getLocalMsgID()},
                null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return 文件名是否视频文件（按扩展名）
     */
    public static boolean isVideo(String name) {
        String extension = IMFileUtils.getExtensionName(name);
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale, so an extension "MOV"
        // becomes "mov" and matches. An empty or null extension is not a video.
        extension = extension.toLowerCase(Locale.US);
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    private static PictureKeyMessage read(Cursor cursor) {
        // Argument order must follow the PictureKeyMessage constructor, with url before
        // pictureKey.
        return new PictureKeyMessage(IMDbUtils.getStringFromCursor(cursor, "localMsgId"),
                IMDbUtils.getStringFromCursor(cursor, "conversationId"),
                IMDbUtils.getStringFromCursor(cursor, "url"),
                IMDbUtils.getStringFromCursor(cursor, "pictureKey"),
                IMDbUtils.getStringFromCursor(cursor, "name"),
                IMDbUtils.getStringFromCursor(cursor, "md5"),
                IMDbUtils.getLongFromCursor(cursor, "size"),
                IMDbUtils.getIntFromCursor(cursor, "hasOrigin"));
    }
}
