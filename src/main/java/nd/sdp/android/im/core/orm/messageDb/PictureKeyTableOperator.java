package nd.sdp.android.im.core.orm.messageDb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 消息图片key表：发送或收到的图片消息与其文件的对应
 */
public class PictureKeyTableOperator {
    public static final String TABLE = "picture_keys";

    private static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = MessageDbOperator.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (\"localMsgId\" varchar(60) PRIMARY KEY,\"conversationId\" varchar(20),\"pictureKey\" TEXT)");
        return db;
    }

    /**
     * 保存消息文件的key（路径），无文件的消息不保存
     */
    public static void savePictureKey(SDPMessageImpl message) {
        SDPFileImpl file = message == null ? null : message.getUploadFile();
        if (file == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("localMsgId", message.getLocalMsgID());
        values.put("conversationId", message.getConversationId());
        values.put("pictureKey", file.getPath());
        getDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deletePictureKey(SDPMessageImpl message) {
        if (message != null) {
            getDatabase().delete(TABLE, "localMsgId=?", new String[]{message.getLocalMsgID()});
        }
    }
}
