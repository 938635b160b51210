/*
 * Checks what a ShareInteraction passes to the share component and what it records with the
 * interaction service. share() holds a recorder for event_post_share, runs the interaction on a
 * live activity and returns the single event it caught. In the first test the user is signed in
 * and has stored org info, and the share URL template is set in the weibo service config. That
 * test expects the shared count to go from 2 to 3 and a record to appear at SHARES. The second
 * test shares without signing in and expects the count to stay at 0.
 */
package com.nd.android.weiboui.business.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nd.android.weiboui.WeiboTestData;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.CloudHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareInteractionTest {

    /**
     * The path where the interaction service's record of the last share is read back.
     */
    static final String SHARES = "/v0.1/interactions/actions/share";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Shares the microblog as the weibo screens' share menu does; gives what the share component was handed. */
    static MapScriptable share(MicroblogInfoExt microblog) throws Exception {
        HeldComponents.Recorder share = HeldComponents.hold("com.nd.test.share", null, "event_post_share");
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The anonymous subclass makes doUIJob call startShareEvent with the activity, and
        // doBussiness runs the interaction for the microblog.
        new ShareInteraction() {
            @Override
            public void doUIJob() {
                startShareEvent(activity);
            }
        }.doBussiness(microblog);
        // Exactly one event is expected for each share.
        assertEquals(1, share.events.size());
        return share.events.get(0);
    }

    @Test
    public void shareCarriesTheMicroblogAndItsLinksAndIsRecordedByTheInteractionService() throws Exception {
        // The org name stored for user 2001 fills the ${orgname} placeholder of the share URL.
        cloud.store.put("/v0.93/users/2001", "{\"user_id\":2001,\"org_exinfo\":{\"org_id\":7,\"org_name\":\"妇联\"}}");
        CertificatesSignIn.signIn("2001");
        ((ConfigBean) AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.weibo")).getProperties()
                .put("weibo_share_weburl", "https://web.example/${name}/${id}?vorg=${vorg}&org=${orgname}");
        // Runs after the property is set, so the component's initialisation sees the template.
        AppFactory.instance().getComponent("com.nd.social.weibo").onInit();
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud, "{\"id\":\"m1\",\"uid\":2002,\"content\":\"春游\","
                + "\"article\":\"去公园\",\"image\":\"d1,d2\",\"images\":[{\"id\":\"d1\"},{\"id\":\"d2\"}],"
                + "\"scope_type\":\"org\",\"scope_id\":\"7\",\"object_count\":{\"shared\":2}}");

        MapScriptable shared = share(microblog);
        assertEquals("春游", shared.get("share_title"));
        assertEquals("去公园", shared.get("share_content"));
        assertTrue(((String) shared.get("share_image_url")).endsWith("/v0.1/download?dentryId=d1"));
        // In the template, ${name} becomes microblog, ${id} becomes m1 and ${orgname} becomes the
        // signed-in user's org name.
        assertEquals("https://web.example/microblog/m1?vorg=&org=妇联", shared.get("share_target_url"));
        assertEquals("cmp://com.nd.social.weibo/weiboDetailPage?id=m1", shared.get("share_cmp_url"));
        // The local shared count goes up at once, from 2 to 3.
        assertEquals(3, microblog.getObjectCount().getShared());
        // The record is written asynchronously, so await polls until the stored record names m1. A
        // read that throws because nothing is stored yet counts as not ready.
        CloudStoreRule.await(() -> {
            try {
                return new JSONObject(CloudHost.get(SHARES)).getString("object_id").equals("m1");
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject recorded = new JSONObject(CloudHost.get(SHARES));
        // The record carries the author's uid, 2002, and the microblog's org scope.
        assertEquals(2002, recorded.getLong("object_uid"));
        assertEquals("org", recorded.getString("scope_type"));
        assertEquals("MICROBLOG", recorded.getString("biz_type"));
    }

    @Test
    public void aSharedLinkSharesItsTextAndIconAndAGuestsShareIsNotRecorded() throws Exception {
        // addition is a JSON string inside the JSON, hence the double escaping. Its share block
        // supplies the title and content (input_content) and the image dentry (icon).
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud, "{\"id\":\"m2\",\"uid\":2002,\"content\":\"看看\","
                + "\"addition\":\"{\\\"share\\\":{\\\"input_content\\\":\\\"好文章\\\",\\\"icon\\\":\\\"i9\\\"}}\"}");
        MapScriptable shared = share(microblog);
        assertEquals("好文章", shared.get("share_title"));
        assertEquals("好文章", shared.get("share_content"));
        assertTrue(((String) shared.get("share_image_url")).contains("dentryId=i9"));
        // Without a sign-in the count stays at 0; the JSON sets no object_count, so 0 means
        // nothing was added.
        assertEquals(0, microblog.getObjectCount().getShared());
    }
}
