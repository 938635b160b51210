/*
 * Checks which actions MoreActionBottomView lists for a microblog and what they do. Favourite
 * toggles the model and a record in the cloud store. Praise requests forward a link through the IM
 * forward event, and a bridge can take over delete and praise. show builds a fresh view each time,
 * so its items follow the microblog's current state and the current weibo config. Tests sign in as
 * 2001, so a microblog with uid 2001 counts as the user's own.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboTestData;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.frame.util.CloudHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class MoreActionBottomViewTest {

    /**
     * The favourite record of user 2001 for microblog m1 of the weibo component.
     */
    static final String FAVORITE = "/v0.1/users/2001/favorites/com.nd.social.weibo/m1";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** The bottom view as the microblog list or detail screen builds it. */
    static LinearLayout show(MicroblogInfoExt microblog, MoreActionBottomView.IMoreActionBridge bridge) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        // The view adds one child to the container for each action.
        new MoreActionBottomView(activity, microblog, container, bridge).setMicroblogInfo(microblog);
        return container;
    }

    static String name(LinearLayout container, int item) {
        return ((TextView) container.getChildAt(item).findViewById(R.id.tv_more_action_name)).getText().toString();
    }

    /**
     * Treats an IOException from CloudHost.get as meaning no record is stored at the path.
     */
    static boolean stored(String path) {
        try {
            CloudHost.get(path);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void anotherUsersMicroblogOffersReportPraiseAndFavouriteWhichTheStoreKeeps() throws Exception {
        CertificatesSignIn.signIn("2001");
        // The author, 2002, is not the signed-in user; the microblog is not yet a favourite and
        // has a count of 4.
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud,
                "{\"id\":\"m1\",\"uid\":2002,\"content\":\"春天\",\"favorite_info\":{\"is_favorite\":false,\"count\":4}}");
        LinearLayout container = show(microblog, null);
        assertEquals(3, container.getChildCount());
        assertEquals("举报", name(container, 0));
        assertEquals("求赞", name(container, 1));
        assertEquals("收藏", name(container, 2));

        // The model changes at once, from 4 to 5. The store write is asynchronous, so the test
        // waits for both the record and a nonzero fav id.
        container.getChildAt(2).performClick();
        assertTrue(microblog.getFavoriteInfo().isFavorite());
        assertEquals(5, microblog.getFavoriteInfo().getCount());
        CloudStoreRule.await(() -> stored(FAVORITE) && microblog.getFavoriteInfo().getFavId() != 0);
        assertTrue(new JSONObject(CloudHost.get(FAVORITE)).getBoolean("is_favorite"));

        // A rebuilt view shows the cancel label. Clicking it puts the count back to 4, and the
        // test waits for the record to go.
        LinearLayout again = show(microblog, null);
        assertEquals("取消收藏", name(again, 2));
        again.getChildAt(2).performClick();
        assertFalse(microblog.getFavoriteInfo().isFavorite());
        assertEquals(4, microblog.getFavoriteInfo().getCount());
        CloudStoreRule.await(() -> !stored(FAVORITE));
    }

    @Test
    public void ownMicroblogOffersDeleteAndPraiseForwardsALinkToItsDetailUnlessTheBridgeTakesIt() throws Exception {
        CertificatesSignIn.signIn("2001");
        // Catches the forward messages the praise action sends.
        HeldComponents.Recorder im = HeldComponents.hold("com.nd.test.im", null, "event_ims_message_forward");
        // The content holds a mention in <m> markup, and the expected summary keeps only the
        // mention's text.
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud,
                "{\"id\":\"m2\",\"uid\":2001,\"content\":\"看 <m id=\\\"2003\\\">@李雷</m> 的花\"}");
        // The values sit in arrays so the anonymous bridge can change and count them. takes[0]
        // decides whether the bridge claims a praise click.
        final boolean[] takes = {true};
        final int[] asked = new int[2];
        MoreActionBottomView.IMoreActionBridge bridge = new MoreActionBottomView.IMoreActionBridge() {
            // Returning false for favourite and report leaves those actions to the view.
            public boolean onFavoriteItemClicked() {
                return false;
            }

            public boolean onCallPraiseItemClicked() {
                asked[0]++;
                return takes[0];
            }

            public boolean onDeleteItemClicked() {
                asked[1]++;
                return true;
            }

            public boolean onReportItemClicked() {
                return false;
            }
        };
        LinearLayout container = show(microblog, bridge);
        assertEquals("删除", name(container, 0));
        // The bridge claims both the delete and the praise click, so each is asked once and no
        // forward message is sent.
        container.getChildAt(0).performClick();
        container.getChildAt(1).performClick();
        assertEquals(1, asked[0]);
        assertEquals(1, asked[1]);
        assertTrue(im.events.isEmpty());

        // The bridge now declines praise, so the view sends the forward itself.
        takes[0] = false;
        container.getChildAt(1).performClick();
        CloudStoreRule.await(() -> im.events.size() == 1);
        // The message is a JSON array string, and its first element is the link card.
        JSONObject link = new JSONArray((String) im.events.get(0).get("message")).getJSONObject(0);
        assertEquals("LINK", link.getString("content_type"));
        JSONObject content = link.getJSONObject("content");
        assertEquals("cmp://com.nd.social.weibo/weiboDetailPage?id=m2", content.getString("link"));
        assertEquals("快来给我的微博点赞", content.getString("title"));
        assertEquals("看 @李雷 的花", content.getString("summary"));
        // The card image is the signed-in author's avatar.
        assertTrue(content.getJSONObject("image").getString("src").contains("/avatar/2001/2001.jpg"));
    }

    @Test
    public void praiseOfAnothersMicroblogNamesTheAuthorAndTheMenuFollowsTheConfig() throws Exception {
        CertificatesSignIn.signIn("2001");
        // The author's stored nickname appears in the praise title for another user's microblog.
        cloud.store.put("/v0.93/users/2002", "{\"user_id\":2002,\"nick_name\":\"韩梅梅\"}");
        HeldComponents.Recorder im = HeldComponents.hold("com.nd.test.im", null, "event_ims_message_forward");
        MicroblogInfoExt microblog = WeiboTestData.microblog(cloud, "{\"id\":\"m3\",\"uid\":2002,\"content\":\"早\"}");
        show(microblog, null).getChildAt(1).performClick();
        CloudStoreRule.await(() -> im.events.size() == 1);
        assertTrue(((String) im.events.get(0).get("message")).contains("快来给韩梅梅的微博点赞"));

        ConfigBean weibo = (ConfigBean) AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.weibo");
        // weibo_action_menu sets the order, so favourite comes before praise at positions 1 and 2.
        weibo.getProperties().put("weibo_action_menu", "favorite,callTop");
        LinearLayout container = show(microblog, null);
        assertEquals("收藏", name(container, 1));
        assertEquals("求赞", name(container, 2));
        // With weibo_bottom_menu set to share, the view shows two items.
        weibo.getProperties().put("weibo_bottom_menu", "share");
        assertEquals(2, show(microblog, null).getChildCount());
    }
}
