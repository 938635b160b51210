/*
 * Feeds FlowerSendManager.dealFlowerResult with hand-built results. It checks the toast text, the
 * once-a-day send record, the GlobalSetting.flowerLeft balance, the send-success events a held
 * component receives, and the status notices a registered listener gets. A second test gives a
 * result an award and follows FlowerFloatingWinManager's completion window. Clicking that window
 * fires the award event and closes it. A level-up window opens LevelUpdateActivity and, when
 * clicked, opens the page it was given.
 */
package com.nd.android.flower.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.PageRecorder;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FlowerSendManagerTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private final List<String> mNotices = new ArrayList<String>();
    /**
     * Each notice becomes "status uid msg", so it can be checked by index.
     */
    private final FlowerSendStatusManager.OnSendStatusListener mListener = (status, uid, msg) -> mNotices.add(status + " " + uid + " " + msg);

    @After
    public void signOut() {
        FlowerSendStatusManager.getInstance().removeListener(mListener);
        UCManager.getInstance().logout();
        GlobalSetting.flowerLeft = -1;
    }

    /**
     * Builds a SendFlowerResult from the four fields these tests vary.
     */
    static FlowerService.SendFlowerResult result(int status, boolean birth, int dayReceiveLimit, String msg) {
        FlowerService.SendFlowerResult result = new FlowerService.SendFlowerResult();
        result.status = status;
        result.isBirth = birth;
        result.dayReceiveLimit = dayReceiveLimit;
        result.msg = msg;
        return result;
    }

    static String toast() {
        // The toast uses a custom view, so its text is read from tv_content.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    static View completeWindow() throws ReflectiveOperationException {
        // Reads the private mCompleteView by reflection, where null means no completion window is
        // open.
        Field view = FlowerFloatingWinManager.class.getDeclaredField("mCompleteView");
        view.setAccessible(true);
        return (View) view.get(FlowerFloatingWinManager.getInstance());
    }

    @Test
    public void aResultBecomesItsMessageAndASuccessIsRecordedAndAnnounced() throws Exception {
        CertificatesSignIn.signIn("3601");
        // Holds a component for event_send_flower_success, so every success event sent is
        // recorded.
        HeldComponents.Recorder sent = HeldComponents.hold("com.test.flower_sent", null, "event_send_flower_success");
        FlowerSendStatusManager.getInstance().addListener(mListener);
        GlobalSetting.flowerLeft = 10;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowerSendManager manager = new FlowerSendManager(activity);

        // A server error, status 500 wrapped in a DaoException, shows the generic request-failed
        // toast.
        manager.dealFlowerResult(result(FlowerSendManager.FLOWER_SEND_ERR, false, 0, null), 3,
                new DaoException(new ResourceException(500, "boom", null)), 3602, true);
        assertEquals("请求失败，请稍后再试", toast());
        // A null result with no exception shows the plain send-failed toast.
        manager.dealFlowerResult(null, 3, null, 3602, true);
        assertEquals("送花失败", toast());
        // Neither failure records a send or changes the balance.
        assertFalse(FlowerService.isSendFlower(3602));
        assertEquals(10, GlobalSetting.flowerLeft);

        // A birthday success shows the birthday toast instead of the server message.
        manager.dealFlowerResult(result(FlowerSendManager.FLOWER_SEND_SUC, true, 0, "服务端"), 3, null, 3602, true);
        assertEquals("今天是TA的生日，鲜花已送达", toast());
        // FLOWER_SEND_SUC_ALREADY with isBirth set shows the same birthday toast.
        manager.dealFlowerResult(result(FlowerSendManager.FLOWER_SEND_SUC_ALREADY, true, 5, "已送过"), 2, null, 3603, false);
        assertEquals("今天是TA的生日，鲜花已送达", toast());
        // Runs pending main-looper work, so the records, the balance and the events are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FlowerService.isSendFlower(3602));
        assertTrue(FlowerService.isSendFlower(3603));
        // 10 minus the 3 and 2 sent gives 5, and the failures cost nothing.
        assertEquals(5, GlobalSetting.flowerLeft);
        assertEquals(2, sent.events.size());
        // The event map carries the recipient uid as a Long.
        assertEquals(3603L, sent.events.get(1).get("uid"));
        // The fourth notice comes from the last result and carries its uid and its server text.
        assertEquals("2 3603 已送过", mNotices.get(3));
    }

    @Test
    public void theAwardWindowGivesTheAwardByEventOrByTheGivenPage() throws Exception {
        // Grants overlay permission so that a floating window can be added.
        ShadowSettings.setCanDrawOverlays(true);
        HeldComponents.Recorder award = HeldComponents.hold("com.test.flower_award", null, "sendFlower_onGetAward");
        // Records the pages opened under com.test.award_page. restore() in finally undoes this.
        PageRecorder pages = PageRecorder.standIn("com.test.award_page");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The window manager starts activities through this activity, which the level-up check
            // then inspects.
            FlowerFloatingWinManager.getInstance().setOperatingActivity(activity);
            new FlowerSendManager(activity).dealFlowerResult(result(FlowerSendManager.FLOWER_SEND_SUC_AND_AWARD, false, 0, null),
                    1, null, 3602, true);
            // An award result names the award in the toast and opens the completion window once
            // the looper runs.
            assertEquals("送花成功，快去领取奖励吧", toast());
            shadowOf(Looper.getMainLooper()).idle();
            View window = completeWindow();
            assertEquals("点此领取奖励", ((TextView) window.findViewById(R.id.tv_send_task_complete_content)).getText().toString());
            // Clicking the window fires the award event once and closes the window.
            window.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, award.events.size());
            assertNull(completeWindow());

            // The level-up activity starts at once with current_level 3, and the window text drops
            // the square brackets from "获得[5]朵花".
            FlowerFloatingWinManager.getInstance().showFloatWindow("升级了", "获得[5]朵花", "cmp://com.test.award_page/award", 1, 3, 2);
            Intent level = shadowOf(activity).getNextStartedActivity();
            assertEquals(LevelUpdateActivity.class.getName(), level.getComponent().getClassName());
            assertEquals(3, level.getIntExtra("current_level", 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("获得5朵花", ((TextView) completeWindow().findViewById(R.id.tv_send_task_complete_content)).getText().toString());
            completeWindow().performClick();
            // Clicking this window opens the page URL it was given.
            assertEquals("[cmp://com.test.award_page/award]", pages.pages.toString());
        } finally {
            pages.restore();
        }
    }
}
