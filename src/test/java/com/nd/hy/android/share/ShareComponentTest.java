/*
 * Exercises the share component under Robolectric with a Chinese locale. A test menu activity
 * fires share events, and the tests check three things: what the QR-code screen shows, how that
 * screen handles a failed encoding with a toast and a retry, and what payload reaches a held
 * social-share component. Two tests reach the QR-code screen through qrCodeScreen, which turns the
 * started intent into a live activity. Asynchronous work is waited out with CloudStoreRule.await,
 * which polls a condition until it holds.
 */
package com.nd.hy.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.test.EleShareTestActivity;
import com.nd.hy.android.share.view.EleShareQrCodeActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ShareComponentTest {

    /**
     * Checks that the intent targets the QR-code activity before building it, so a wrong
     * destination fails here as an assertion rather than later as a confusing view lookup; setup()
     * runs the activity through create, start and resume.
     */
    private static Activity qrCodeScreen(Intent intent) throws InterruptedException {
        assertEquals(EleShareQrCodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EleShareQrCodeActivity.class, intent).setup().get();
    }

    @Test
    public void shareEventOpensTheCourseQrCode() throws Exception {
        EleShareTestActivity menu = Robolectric.buildActivity(EleShareTestActivity.class).setup().get();
        // Clicking ele_test must start the QR-code screen, and getNextStartedActivity takes that
        // intent off the menu's shadow.
        menu.findViewById(R.id.ele_test).performClick();
        final Activity screen = qrCodeScreen(shadowOf(menu).getNextStartedActivity());

        // The content is shown only after the asynchronous load finishes, so waiting for
        // rl_content keeps the assertions below from racing it.
        CloudStoreRule.await(() -> screen.findViewById(R.id.rl_content).getVisibility() == View.VISIBLE);
        assertEquals("课程简介", ((TextView) screen.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_course).getVisibility());
        BitmapDrawable qrCode = (BitmapDrawable) ((android.widget.ImageView) screen.findViewById(R.id.iv_qrcode)).getDrawable();
        // The bitmap width has to equal QRCODE_SIZE, so the code is drawn at that fixed pixel
        // size.
        assertEquals(EleShareQrCodeActivity.QRCODE_SIZE, qrCode.getBitmap().getWidth());
        assertEquals(View.GONE, screen.findViewById(R.id.pb_loading).getVisibility());
    }

    @Test
    public void aFailedEncodingSaysSoAndRetryEncodesAgain() throws Exception {
        // This ShareInfo has an introduction but no link, which the test expects to make encoding
        // fail. It is started through the static start helper with the application context, so the
        // intent is read from the application's shadow rather than from an activity's.
        ShareInfo noLink = new ShareInfo();
        noLink.setIntroduction("课程简介");
        EleShareQrCodeActivity.start(RuntimeEnvironment.getApplication(), noLink);
        final Activity screen = qrCodeScreen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        final View retry = screen.findViewById(R.id.tv_retry);
        CloudStoreRule.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("二维码生成失败", ShadowToast.getTextOfLatestToast());

        // Retry must show the spinner at once, before the second attempt fails. A toast count of 2
        // proves the encoding ran again rather than reusing the first failure, and the content
        // stays gone.
        retry.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pb_loading).getVisibility());
        CloudStoreRule.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_content).getVisibility());
    }

    @Test
    public void socialShareEventReachesTheSocialShareComponentWhenHeld() throws Exception {
        EleShareTestActivity menu = Robolectric.buildActivity(EleShareTestActivity.class).setup().get();
        menu.findViewById(R.id.ele_test2).performClick();
        // With no social-share component held, the click only shows the no-platform toast.
        assertEquals("暂无可分享平台", ShadowToast.getTextOfLatestToast());

        // hold records EVENT_POST_SHARE events sent to the social-share component, so the second
        // click must deliver one; events.get(0) is the first recorded payload.
        HeldComponents.Recorder social = HeldComponents.hold(ShareComponent.SOCIAL_SHARE_COMPONENT, null, ShareComponent.EVENT_POST_SHARE);
        menu.findViewById(R.id.ele_test2).performClick();
        MapScriptable share = social.events.get(0);
        assertEquals("我正在学习【ND波士堂】,好课推荐,一起学习吧!", share.get("share_title"));
        assertEquals("eLearning课程分享", share.get("share_content"));
        assertEquals("http://img2.example/s/p/114/f84333b6605e4df089567f8753066cb2.jpg!f1080x607.jpg", share.get("share_image_url"));
        assertEquals("http://course.example/ndu/course/d9e13365-82ea-11e6-a6ca-bc305bf4bcd4", share.get("share_target_url"));
        // Only the prefix is checked, so anything after the target id is free to vary.
        assertTrue(((String) share.get("share_cmp_url")).startsWith("cmp://com.nd.hy.elearning/courseInfo?targetId=2047"));
        // The menu activity itself travels in the payload under share_activity_inst.
        assertEquals(menu, share.get("share_activity_inst"));
    }

    @Test
    public void testScreenSaysNoPlatformWhenTheComponentHasNone() {
        // Setting isAnySharePlatform to "false" in the service bean's properties changes the
        // ele_test button to the no-platform text. The text is already in place right after setup,
        // so the property has to be set before the menu is built.
        AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.component.elearning-share")
                .getProperties().put("isAnySharePlatform", "false");
        EleShareTestActivity menu = Robolectric.buildActivity(EleShareTestActivity.class).setup().get();
        assertEquals("暂无可分享平台", ((Button) menu.findViewById(R.id.ele_test)).getText().toString());
    }
}
