/*
 * Checks how signing in opens the user's IM database and brings it to schema version 27. One test
 * reads the database name, the current user URI and the version after a fresh sign-in. The other
 * builds a version-3 database by hand under the same per-user file name and signs in. It then
 * checks that the upgrade added the later columns and the inbox table while keeping the existing
 * row. tearDown logs out so that each test opens its own user's database.
 */
package nd.sdp.android.im.core.orm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.DbUtils;

@RunWith(RobolectricTestRunner.class)
public class IMDbUtilsTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void loginOpensTheUsersImDatabaseAtTheCurrentVersion() {
        IMLogin.signIn("1001");
        DbUtils db = IMDbUtils.createDefaultIM();
        assertEquals(IMSDKGlobalVariable.getDefaultDbName(), db.getDbName());
        assertEquals("1001", IMSDKGlobalVariable.getCurrentUri());
        // 27 is where every path must end: a new schema version means updating this assertion and
        // the one in the upgrade test.
        assertEquals(27, db.getDatabase().getVersion());
    }

    @Test
    public void aDatabaseFromVersionThreeIsUpgradedStepByStep() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name pairs with the sign-in as 1002 below, so sign-in opens this file as the
        // user's existing database.
        SQLiteDatabase old = context.openOrCreateDatabase("im_sdk_1002", Context.MODE_PRIVATE, null);
        old.execSQL("create table messages (localMsgId varchar(60) primary key, msgId integer, conversationId varchar(20),"
                + " sender varchar(20), time integer, rawMessage text, contentType varchar(20), status integer, isRead integer)");
        old.execSQL("create table conversations (conversationId varchar(20) primary key, chatterUri text)");
        old.execSQL("insert into messages (localMsgId, msgId, contentType) values ('a', 1, 'text/plain')");
        // Version 3 marks the file as old, so sign-in has to upgrade it. Closing the database
        // first releases it before sign-in reopens it.
        old.setVersion(3);
        old.close();

        IMLogin.signIn("1002");

        SQLiteDatabase db = IMDbUtils.createDefaultIM().getDatabase();
        assertEquals(27, db.getVersion());
        for (String column : new String[]{"inBoxMsgId", "localPath", "qosflag", "recall_flag", "origin", "msgSeq"}) {
            assertTrue(column, columns(db, "messages").contains(column));
        }
        for (String column : new String[]{"entityGroupType", "messageEntity", "unreadCount", "lastMsgTime"}) {
            assertTrue(column, columns(db, "conversations").contains(column));
        }
        assertTrue(IMDbUtils.isTableExist(db, "inbox"));
        // The row inserted before the upgrade survives and reads 0 in the recall_flag column the
        // upgrade added.
        Cursor cursor = db.rawQuery("select recall_flag from messages where localMsgId='a'", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getInt(0));
        cursor.close();
    }

    private static java.util.List<String> columns(SQLiteDatabase db, String table) {
        java.util.List<String> columns = new java.util.ArrayList<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(1));
        }
        cursor.close();
        return columns;
    }
}
