/*
 * Tests the screen that creates a reminder from a RemindItemBuilder, which lists the setting items
 * to show: here content, time and images. A plain host activity starts the screen, and the started
 * intent is replayed into Robolectric. The tests then fill in or read fields, click the finish
 * menu item, and check toasts, the record posted to the fake cloud store and the result code. They
 * also cover refusal when the end time precedes the remind time or there is no network, closing
 * when started without a builder, and a confirm dialog before leaving.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class NewRemindActivityTest {
    /**
     * One hour in milliseconds, 3600 × 1000, also used by ModifyRemindActivityTest.
     */
    static final long HOUR = 3600 * 1000L;
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A bare activity whose only job is to launch the screen, so its shadow captures the start
     * intent.
     */
    private AppCompatActivity mHost;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        IMLogin.signIn("3001");
        mHost = Robolectric.setupActivity(AppCompatActivity.class);
    }

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Parses a reminder with the client's own JSON helper, so the snake_case keys used in the
     * tests map onto the bean.
     */
    static RemindSettingBean remind(String json) throws Exception {
        return ClientResourceUtils.stringToObj(json, RemindSettingBean.class);
    }

    private NewRemindActivity open(RemindSettingBean remind) {
        // The cycle item is not among those requested, and the first test finds the cycle row
        // hidden.
        NewRemindActivity.start(mHost, new RemindItemBuilder(remind, RemindItemBuilder.Item.CONTENT,
                RemindItemBuilder.Item.TIME, RemindItemBuilder.Item.IMAGE));
        // The intent started by the host is replayed into Robolectric to build the activity.
        return Robolectric.buildActivity(NewRemindActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
    }

    @Test
    public void savingUploadsTheImagesAndCreatesTheReminder() throws Exception {
        // The same value is later compared with the saved record's remind time.
        long at = System.currentTimeMillis() + HOUR;
        NewRemindActivity activity = open(remind("{\"content\":\"开会\",\"remind_time\":" + at + ",\"biz_code\":\"b1\"}"));
        assertEquals("开会", ((EditText) activity.findViewById(R.id.im_remind_et_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.im_remind_tv_cycle).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.im_remind_tv_time)).getText().toString().startsWith("提醒时间"));

        File image = folder.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // A real 20 by 20 JPEG is written, so the picked image is a readable file.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The last adapter position is the add tile, which comes after any picked images.
        int add = activity.mSettingItemImage.getAdapter().getCount() - 1;
        activity.mSettingItemImage.getAdapter().getView(add, null, activity.mSettingItemImage).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result is fed back holding just this one file path.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PhotoPickerActivity.KEY_RESULT, new PhotoPickerResult(new ArrayList<>(Arrays.asList(image.getPath())), false)));
        // Position 0 is now the picked image, and clicking it opens a preview whose images list
        // holds its path.
        activity.mSettingItemImage.getAdapter().getView(0, null, activity.mSettingItemImage).performClick();
        assertEquals(Arrays.asList(image.getPath()), shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("images"));
        // An upload session is stored before saving, since the save step uploads the images.
        cloud.store.put("/v0.1/reminds/session", "{\"session\":\"tok\",\"path\":\"/remind\"}");

        shadowOf(activity).clickMenuItem(R.id.im_remind_menu_finish);
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("提醒已创建", ShadowToast.getTextOfLatestToast());
        // The created record is read back from the path it was posted to.
        RemindSettingBean created = remind(CloudHost.get("/v0.1/reminds"));
        assertEquals("开会", created.getContent());
        assertEquals(at, created.getRemindTime());
        assertEquals(3001, created.getCreator());
        // The one uploaded image becomes the single alarm content.
        assertEquals(1, created.getAlarmContents().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anEndTimeBeforeTheRemindTimeOrNoNetworkIsRefused() throws Exception {
        long at = System.currentTimeMillis() + HOUR;
        // An end_time one hour before remind_time fails the check on save.
        NewRemindActivity activity = open(remind("{\"content\":\"开会\",\"remind_time\":" + at + ",\"end_time\":" + (at - HOUR) + "}"));
        shadowOf(activity).clickMenuItem(R.id.im_remind_menu_finish);
        assertEquals("结束时间不能早于提醒时间", ShadowToast.getTextOfLatestToast());

        // The end time is still invalid, yet the toast now names the network, so the network check
        // runs before the end-time check.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.im_remind_menu_finish);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutABuilderItClosesAndLeavingAsksFirst() throws Exception {
        // Built without an intent, so there is no builder: the screen toasts and finishes during
        // setup.
        NewRemindActivity bare = Robolectric.buildActivity(NewRemindActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals("无法生成提醒的设置项", ShadowToast.getTextOfLatestToast());

        NewRemindActivity activity = open(remind("{\"content\":\"开会\"}"));
        // Home does not leave at once; it opens a confirmation dialog.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // The screen stays open until the dialog's positive button is pressed.
        assertFalse(activity.isFinishing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
