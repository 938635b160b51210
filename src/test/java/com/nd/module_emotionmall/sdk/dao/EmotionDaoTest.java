/*
 * Calls InstalledEmotionDao and EmotionDownloadDao directly on the app database under Robolectric,
 * showing that rows are kept apart by package, user id and environment. The first test fills
 * installed rows that differ in one key at a time and checks counts, lookups, partial updates and
 * deletion. The second test inserts download rows that differ in size and keys, then reads the
 * table with raw SQL.
 */
package com.nd.module_emotionmall.sdk.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotionmall.sdk.db.EmotionDatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmotionDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installedPackagesAreKeptPerUserAndEnvironment() {
        // Arguments run context, package, category, an unexplained string, path, position, user id
        // and environment. This row has position 2, user 7 and environment "8".
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p1", "c1", "1", "/e/p1", 2, 7, "8");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p2", "c1", "1", "/e/p2", 0, 7, "8");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p3", "c2", "1", "/e/p3", 0, 7, "8");
        // This call repeats p1 under user 9, and the next repeats it under environment "5". The
        // row after that uses user 0. Each makes a separate row rather than updating the first
        // one.
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p1", "c1", "1", "/e/p1", 0, 9, "8");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p1", "c1", "1", "/e/p1", 0, 7, "5");
        InstalledEmotionDao.insertOrUpdateInstalledEmotion(context, "p4", "c1", "1", "/e/p4", 0, 0, "8");
        // The count is 3 (p1, p2 and p3 under user 7 and environment 8). The p4 row under user 0
        // is not counted.
        assertEquals(3, InstalledEmotionDao.getAllInstalledEmotionCount(context, 7, "8"));
        // Any user counts for a package: p1 in environment 8 has rows for users 7 and 9, which
        // makes 2. The environment 5 row is left out.
        assertEquals(2, InstalledEmotionDao.getEmotionRelevanceCountByPkgId(context, "p1", "8"));
        assertEquals(2, InstalledEmotionDao.getInstalledEmotionsByCategory(context, "c1", 7, "8").size());
        // A category with no rows yields null rather than an empty list.
        assertNull(InstalledEmotionDao.getInstalledEmotionsByCategory(context, "c9", 7, "8"));

        // an update keeps the row, and a position that is not given
        InstalledEmotionDao.insertOrUpdateInstalledEmotionWithoutPosition(context, "p1", "c2", "2", "", 7, "8");
        assertEquals(2, InstalledEmotionDao.getInstalledEmotion(context, "p1", 7, "8").position);
        assertEquals("/e/p1", InstalledEmotionDao.getInstalledEmotion(context, "p1", 7, "8").path);
        InstalledEmotionDao.updateInstalledEmotionPosition(context, "p1", 5, 7, "8");
        assertEquals(5, InstalledEmotionDao.getInstalledEmotion(context, "p1", 7, "8").position);
        assertEquals("c2", InstalledEmotionDao.getInstalledEmotion(context, "p1", 7, "8").categoryId);

        assertTrue(InstalledEmotionDao.deleteInstalledEmotion(context, "p1", 7, "8"));
        // A second delete finds no row and returns false.
        assertFalse(InstalledEmotionDao.deleteInstalledEmotion(context, "p1", 7, "8"));
        assertNull(InstalledEmotionDao.getInstalledEmotion(context, "p1", 7, "8"));
        // Only user 9's p1 row is left in environment 8.
        assertEquals(1, InstalledEmotionDao.getEmotionRelevanceCountByPkgId(context, "p1", "8"));
    }

    @Test
    public void aDownloadRecordIsOnePerAddressUserAndEnvironment() {
        EmotionDownloadDao.insertOrUpdateEmotionDownload(context, "p1", "/d/p1.zip", "{}", 10, 7, "8");
        // The same package, path, user and environment replace the size 10 row with size 20
        // instead of adding a row.
        EmotionDownloadDao.insertOrUpdateEmotionDownload(context, "p1", "/d/p1.zip", "{}", 20, 7, "8");
        EmotionDownloadDao.insertOrUpdateEmotionDownload(context, "p1", "/d/p1.zip", "{}", 30, 9, "8");
        EmotionDownloadDao.insertOrUpdateEmotionDownload(context, "p1", "/d/p1.zip", "{}", 40, 7, "");
        EmotionDownloadDao.insertOrUpdateEmotionDownload(context, "p1", "/d/p1.zip", "{}", 50, 0, "8");
        SQLiteDatabase db = EmotionDatabaseManager.getInstance().openDatabase(context);
        // The five inserts leave 2 rows, and the smallest total_size belongs to user 7 with 20.
        try (Cursor rows = db.rawQuery("SELECT _uid, total_size FROM t_emotion_download ORDER BY total_size", null)) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(7, rows.getLong(0));
            assertEquals(20, rows.getLong(1));
        } finally {
            // closeDatabase runs in finally, so the database opened above is closed even when an
            // assertion fails.
            EmotionDatabaseManager.getInstance().closeDatabase();
        }
    }
}
