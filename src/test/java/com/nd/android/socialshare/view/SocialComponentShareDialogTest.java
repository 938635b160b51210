/*
 * Drives the share menu and the share dialog under Robolectric with a Chinese locale. tapShare
 * builds a bare activity and gives the dialog a single menu entry plus a share object carrying
 * LONG. It then shows the dialog and clicks that entry's grid cell. shareDialog waits for the
 * resulting dialog to show its link view. The tests check four things: the link becomes the short
 * one when the short-URL path has a stored body, it stays LONG when nothing is stored, sending
 * ends in a cancelled toast, and a guest is sent to login. Each test logs out afterwards, so a
 * sign-in never carries into the next test.
 */
package com.nd.android.socialshare.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.PageRecorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SocialComponentShareDialogTest {

    /**
     * A long link with a non-ASCII query value, so the short-URL request key must carry it
     * URL-encoded.
     */
    static final String LONG = "https://web.example/microblog/m1?org=妇联";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /** Opens the share menu over a screen, as the share component does, and taps its one platform. */
    static void tapShare(String platform) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialComponentShareDialog dialog = new SocialComponentShareDialog(activity);
        dialog.setData(Arrays.asList(new SocialShareMenu(platform, "分享到", android.R.drawable.ic_menu_share, "key")),
                new ShareObject("春游", "去公园", null, LONG, "weibo"));
        dialog.show();
        // Runs the main looper's queued work so the popup shown by the dialog exists before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = menu.getContentView().findViewById(R.id.grid_view);
        // Confirms that the only cell is the entry passed to setData before it is clicked.
        assertEquals("分享到", ((TextView) grid.getChildAt(0).findViewById(R.id.share_menu_name)).getText().toString());
        grid.getChildAt(0).performClick();
    }

    /** The share dialog once it opens; gives the link it shares. */
    static Dialog shareDialog() throws InterruptedException {
        // Shortening may finish later, so this polls until the latest dialog has its link view
        // instead of reading it at once.
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_link) != null);
        return ShadowDialog.getLatestDialog();
    }

    static String link(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.share_dialog_link)).getText().toString();
    }

    @Test
    public void theLinkIsShortenedBeforeTheShareDialogAndAQQShareComesBackCancelled() throws Exception {
        CertificatesSignIn.signIn("2001");
        // The key pairs the UTF-8 encoded LONG with biz_type weibo, the last argument of the
        // ShareObject built in tapShare.
        cloud.store.put("/v0.1/short_urls?url=" + URLEncoder.encode(LONG, "UTF-8") + "&biz_type=weibo",
                "{\"short_url\":\"https://s.example/a1\"}");
        tapShare(SocialShareMenu.PLATFORM_QQ);
        Dialog dialog = shareDialog();
        assertEquals("https://s.example/a1", link(dialog));
        assertEquals("春游", ((TextView) dialog.findViewById(R.id.share_dialog_title)).getText().toString());

        dialog.findViewById(R.id.share_dialog_send).performClick();
        ShadowLooper.idleMainLooper();
        // The send comes back as cancelled, shown as a toast, and the dialog is dismissed.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedShorteningSharesTheOriginalLinkAndWeChatComesBackCancelled() throws Exception {
        CertificatesSignIn.signIn("2001");
        // Nothing is stored for the short-URL path here, so shortening fails and the dialog falls
        // back to LONG.
        tapShare(SocialShareMenu.PLATFORM_WECHAT_TIMELINE);
        Dialog dialog = shareDialog();
        assertEquals(LONG, link(dialog));
        dialog.findViewById(R.id.share_dialog_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogin() throws Exception {
        // Records the page addresses opened for the user-center component; restore is called
        // before the assertion.
        PageRecorder login = PageRecorder.standIn("com.nd.sdp.uc_component");
        tapShare(SocialShareMenu.PLATFORM_SINA_WEIBO);
        login.restore();
        // A tap by a user who is not signed in opens login with guest mode off, as the first
        // recorded page.
        assertEquals("cmp://com.nd.sdp.uc_component/login?open_guest_mode=false", login.pages.get(0));
    }
}
