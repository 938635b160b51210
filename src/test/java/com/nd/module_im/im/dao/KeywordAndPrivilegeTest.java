/*
 * Tests keyword syncing, keyword marking in message text, tapping a keyword link and reading the
 * user's authorities. CloudStoreRule answers the keyword endpoint by seq_id. Each sync fetches the
 * page for the seq_id stored last and applies its added items and deleted keys to the keyword
 * database.
 */
package com.nd.module_im.im.dao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.nd.module_im.common.helper.msgSpan.ClickSpan;
import com.nd.module_im.common.helper.msgSpan.MsgSpanManager;
import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.db.KeywordDbOperator;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class KeywordAndPrivilegeTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Collects every stored key and sorts them, so the comparison doesn't depend on database
     * order.
     */
    private static List<String> keys() throws Exception {
        List<String> keys = new ArrayList<>();
        for (Keyword keyword : KeywordDbOperator.getAll()) {
            keys.add(keyword.getKey());
        }
        java.util.Collections.sort(keys);
        return keys;
    }

    @Test
    public void keywordsSyncBySeqIdAndAreMarkedInMessages() throws Exception {
        IMLogin.signIn("3001");
        // The seq_id 0 page adds exam, news and live and returns seq_id 5. The second sync must
        // ask with 5, add vote and delete news, which leaves exam, live and vote.
        cloud.store.put("/v0.1/api/keyword?seq_id=0", "{\"seq_id\":5,\"items\":[{\"key\":\"exam\",\"url\":\"https://exam.example\"},"
                + "{\"key\":\"news\",\"url_web\":\"https://news.example\"},{\"key\":\"live\",\"url\":\"cmp://com.nd.absent/live\",\"cmp_id\":\"com.nd.absent\"}]}");
        cloud.store.put("/v0.1/api/keyword?seq_id=5", "{\"seq_id\":7,\"items\":[{\"key\":\"vote\",\"url\":\"https://vote.example\"}],\"deleted\":[\"news\"]}");
        KeywordManager.INSTANCE.sync();
        assertEquals("[exam, live, news]", keys().toString());
        KeywordManager.INSTANCE.sync();
        assertEquals("[exam, live, vote]", keys().toString());

        // All three stored keywords appear in this text, but only two ClickSpans are made, and the
        // first covers exactly "exam".
        Spanned marked = MsgSpanManager.INSTANCE.decode(0xff0000ff, new SpannableString("the exam and the live and the vote"));
        ClickSpan[] spans = marked.getSpans(0, marked.length(), ClickSpan.class);
        assertEquals(2, spans.length);
        assertEquals("exam", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void tappingAKeywordThatNoAppOpensDoesNotCrash() {
        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // test passes only if onClick returns without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ClickSpan("www.exam.example", 0xff0000ff).onClick(new TextView(activity));
    }

    @Test
    public void privilegeReadsTheUsersAuthorities() throws Exception {
        IMLogin.signIn("3001");
        cloud.store.put("/v0.1/api/authorities", "{\"authorities\":[\"im_send\",\"im_burn\"]}");
        // The authorities come back in the order the server listed them.
        assertEquals("[im_send, im_burn]", new GetPrivilegeDao().get(null).getAuthorities().toString());
    }
}
