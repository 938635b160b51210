/*
 * Exercises the alarm event factory, which turns remind-service alarms into system alarms aimed at
 * AlarmReceiver. An alarm is built by storing JSON for a1 in the fake cloud store and reading it
 * back through the remind service API. It is then registered, replaced or unregistered, and the
 * shadow alarm manager, filtered to AlarmReceiver alarms, is checked for trigger times. The first
 * test fires the pending intent and inspects the dialog it opens, its content tiles and their
 * clicks. The second covers alarms that are skipped, delayed, replaced or removed, and refusal
 * when overlays may not be drawn.
 */
package com.nd.android.im.remind.ui.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.ui.broadcast.AlarmReceiver;
import com.nd.android.im.remind.ui.view.platter.view.AudioTileView;
import com.nd.android.im.remind.ui.view.platter.view.FileTileView;
import com.nd.android.im.remind.ui.view.platter.view.ImageTileView;
import com.nd.android.im.remind.ui.view.platter.view.VideoTileView;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmEventFactoryTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * The Robolectric application serves as the context for every factory call and as the place to
     * read started activities.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system alarm manager, fetched fresh in setUp for each test.
     */
    private ShadowAlarmManager mAlarms;

    @Before
    public void setUp() {
        // Overlay permission is on by default; the second test turns it off to check the refusal
        // toast.
        ShadowSettings.setCanDrawOverlays(true);
        mAlarms = shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarms set for AlarmReceiver (the app sets others). */
    private List<ShadowAlarmManager.ScheduledAlarm> reminders() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : mAlarms.getScheduledAlarms()) {
            // Matches on the component class of the intent saved inside each alarm's pending
            // intent.
            if (AlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    /** The alarm a1 as the remind service hands it. */
    private BaseReceiveAlarm alarm(String fields) throws Exception {
        // fields is spliced right after biz_code, so it starts with a comma or is empty; the
        // replace step passes a second remind_time here and expects that one to be used.
        cloud.store.put("/v0.1/alarms/a1", "{\"alarm_id\":\"a1\",\"remind_id\":\"r1\",\"remind_time\":4102444800000,"
                + "\"content\":\"喝水\",\"biz_code\":\"com.nd.social.remindcomponent\"" + fields + "}");
        // Blocks on the first emission so the test gets the parsed alarm object synchronously.
        return RemindService.api().getAlarm("a1").toBlocking().first();
    }

    @Test
    public void aReceivedAlarmIsSetAtItsTimeAndItsBroadcastShowsTheDialog() throws Exception {
        AlarmEventFactory.INSTANCE.registerAlarm(mApp, alarm(",\"remind_types\":[\"app\"],\"alarm_contents\":["
                + "{\"type\":\"image\",\"dentry_id\":\"d1\"},{\"type\":\"file\",\"dentry_id\":\"d2\",\"name\":\"plan.pdf\",\"mime\":\"application/pdf\"},"
                + "{\"type\":\"audio\",\"dentry_id\":\"d3\",\"name\":\"a.amr\",\"duration\":5400},"
                + "{\"type\":\"video\",\"dentry_id\":\"d4\",\"name\":\"v.mp4\",\"mime\":\"video/mp4\"}]"));
        ShadowAlarmManager.ScheduledAlarm scheduled = reminders().get(0);
        // With no delay, the alarm is set at remind_time itself.
        assertEquals(4102444800000L, scheduled.getTriggerAtMs());

        // Sending the pending intent delivers the broadcast to AlarmReceiver, which shows the
        // dialog asynchronously, hence the await.
        scheduled.operation.send();
        CloudStoreRule.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("喝水", ((TextView) dialog.findViewById(R.id.im_remind_tv_alarm_content)).getText().toString());
        GridView platter = (GridView) dialog.findViewById(R.id.im_remind_platter_alarm);
        // Each alarm_contents entry becomes a tile in the same order: image, file, audio and video
        // at positions 0 to 3.
        View image = platter.getAdapter().getView(0, null, platter);
        assertTrue(image instanceof ImageTileView);
        image.performClick();
        Intent viewer = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PhotoViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is started from the application context rather than an activity, so it
        // carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((viewer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The image URL is a download path built from the dentry id d1.
        assertTrue(viewer.getStringArrayListExtra("images").get(0).endsWith("/v0.1/download?dentryId=d1"));
        View file = platter.getAdapter().getView(1, null, platter);
        assertEquals("plan.pdf", ((TextView) ((FileTileView) file).findViewById(R.id.editwidget_tv_file_name)).getText().toString());
        AudioTileView audio = (AudioTileView) platter.getAdapter().getView(2, null, platter);
        // A duration of 5400 ms is shown as 5 seconds.
        assertEquals("5\"", ((TextView) audio.findViewById(R.id.editwidget_tv_duration)).getText().toString());
        VideoTileView video = (VideoTileView) platter.getAdapter().getView(3, null, platter);
        assertEquals(View.VISIBLE, video.findViewById(R.id.editwidget_tv_play).getVisibility());

        // A body for d2 is stored before the click, so the download has content to fetch.
        cloud.store.put("/v0.1/download?dentryId=d2", "%PDF-1.4 plan");
        // Clicking a file that is not yet downloaded first asks for confirmation, and the positive
        // button starts the download.
        file.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TextView progress = (TextView) file.findViewById(R.id.editwidget_tv_progress);
        // The progress text disappears once the download ends.
        CloudStoreRule.await(() -> progress.getVisibility() == View.GONE);
        // A second click on the downloaded file opens it with an ACTION_VIEW intent.
        file.performClick();
        assertEquals("android.intent.action.VIEW", shadowOf(mApp).getNextStartedActivity().getAction());
    }

    @Test
    public void delayedSmsUnregisteredAndReplacedAlarms() throws Exception {
        // An sms-only remind type, and an alarm with another biz code, both leave no AlarmReceiver
        // alarm.
        AlarmEventFactory.INSTANCE.registerAlarm(mApp, alarm(",\"remind_types\":[\"sms\"]"));
        cloud.store.put("/v0.1/alarms/a2", "{\"alarm_id\":\"a2\",\"biz_code\":\"other\"}");
        AlarmEventFactory.INSTANCE.registerAlarm(mApp, RemindService.api().getAlarm("a2").toBlocking().first());
        assertTrue(reminders().isEmpty());

        // remind_delay sets the trigger in place of remind_time: 4102445400000 is 600000 ms, or 10
        // minutes, after 4102444800000.
        AlarmEventFactory.INSTANCE.registerAlarm(mApp, alarm(",\"remind_delay\":4102445400000"));
        assertEquals(4102445400000L, reminders().get(0).getTriggerAtMs());
        // Replacing keeps a single alarm and moves it to 4102448400000, which is 3600000 ms, or
        // one hour, after the first time.
        AlarmEventFactory.INSTANCE.replaceAlarm(mApp, alarm(",\"remind_time\":4102448400000"));
        assertEquals(1, reminders().size());
        assertEquals(4102448400000L, reminders().get(0).getTriggerAtMs());
        // Unregistering an a1 built with default fields still removes the alarm that the replace
        // set.
        AlarmEventFactory.INSTANCE.unregisterAlarm(mApp, alarm(""));
        assertTrue(reminders().isEmpty());

        ShadowSettings.setCanDrawOverlays(false);
        AlarmEventFactory.INSTANCE.registerAlarm(mApp, alarm(""));
        // The toast is posted through the main looper, so the looper is idled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有悬浮窗权限，提醒无法弹出", ShadowToast.getTextOfLatestToast());
        // Without overlay permission, no alarm is set at all.
        assertTrue(reminders().isEmpty());
    }
}
