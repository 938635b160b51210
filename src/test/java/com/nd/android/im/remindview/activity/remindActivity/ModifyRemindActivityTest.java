/*
 * Tests the reminder detail and edit screen, which is reached through the app factory's component
 * page route. Each test stores reminder r1 in the fake cloud store and opens it with open(). It
 * then checks which menu items the signed-in user 3001 sees, and what editing or deleting does to
 * the stored record. The cases are the creator's edit round trip, a non-creator viewing a running
 * and a finished reminder, the refusal to edit an expired reminder, and handing the edit to an
 * extension component page.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remindview.activity.remindHistory.RemindHistoryActivity;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;

@RunWith(RobolectricTestRunner.class)
public class ModifyRemindActivityTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * One hour ahead of the time this field is built, so reminders that use it are still pending;
     * HOUR comes from NewRemindActivityTest.
     */
    private final long mLater = System.currentTimeMillis() + NewRemindActivityTest.HOUR;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        // Signs in as 3001, which the tests set or avoid in the stored creator field.
        IMLogin.signIn("3001");
    }

    @After
    public void tearDown() {
        // Logs out after each test so the sign-in does not carry over to the next one.
        UCManager.getInstance().logout();
    }

    /** Opens the seeded reminder r1 through the component's detail page. */
    private ModifyRemindActivity open(String fields) throws Exception {
        // fields follows a comma that is already in place, so it must be non-empty for the JSON to
        // parse.
        cloud.store.put("/v0.1/reminds/r1", "{\"remind_id\":\"r1\",\"content\":\"开会\"," + fields + "}");
        Application app = RuntimeEnvironment.getApplication();
        // The route starts an activity asynchronously; the intent it starts is taken from the
        // shadow application and used to build the activity under test.
        AppFactory.instance().goPage(app, "cmp://com.nd.social.remindcomponent/detail?remind_id=r1");
        Intent[] next = {null};
        // The array keeps the first intent found across polls, because getNextStartedActivity
        // consumes it and later polls would return null.
        CloudStoreRule.await(() -> (next[0] = next[0] != null ? next[0] : shadowOf(app).getNextStartedActivity()) != null);
        // setup and then visible bring the activity to a shown state before any menu or view
        // checks.
        return Robolectric.buildActivity(ModifyRemindActivity.class, next[0]).setup().visible().get();
    }

    private boolean shown(ModifyRemindActivity activity, int item) {
        // Looks up the item in the options menu held by the shadow and reports whether it is
        // visible.
        Menu menu = shadowOf(activity).getOptionsMenu();
        return menu.findItem(item).isVisible();
    }

    @Test
    public void theCreatorEditsTheReminderOnTheService() throws Exception {
        ModifyRemindActivity activity = open("\"creator\":3001,\"remind_time\":" + mLater);
        assertEquals("提醒详情", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(shown(activity, R.id.im_remind_menu_edit) && shown(activity, R.id.im_remind_menu_delete));
        activity.findViewById(R.id.tvHistory).performClick();
        assertEquals(RemindHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        EditText content = (EditText) activity.findViewById(R.id.im_remind_et_content);
        // The content field starts read-only; the edit menu item enables it.
        assertFalse(content.isEnabled());

        shadowOf(activity).clickMenuItem(R.id.im_remind_menu_edit);
        assertTrue(content.isEnabled());
        content.setText("改期开会");
        // Finish sends the update to the service, and the activity closes once the update is done.
        shadowOf(activity).clickMenuItem(R.id.im_remind_menu_finish);
        CloudStoreRule.await(activity::isFinishing);
        assertEquals("提醒已修改", ShadowToast.getTextOfLatestToast());
        // The record read back from the store holds the new content.
        assertTrue(CloudHost.get("/v0.1/reminds/r1").contains("改期开会"));
    }

    @Test
    public void othersSeeNoEditAndDeleteOnlyAFinishedReminder() throws Exception {
        ModifyRemindActivity running = open("\"creator\":9,\"remind_time\":" + mLater);
        // A running reminder created by user 9 offers neither edit nor delete to 3001, and its
        // history link is gone.
        assertFalse(shown(running, R.id.im_remind_menu_edit) || shown(running, R.id.im_remind_menu_delete));
        assertEquals(View.GONE, running.findViewById(R.id.tvHistory).getVisibility());

        ModifyRemindActivity finished = open("\"creator\":9,\"finished\":true");
        // Once the reminder is finished, delete is offered even to a non-creator.
        assertTrue(shown(finished, R.id.im_remind_menu_delete));
        shadowOf(finished).clickMenuItem(R.id.im_remind_menu_delete);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("这个提醒已结束，确定删除？", ask.getContentView().getText().toString());
        // Confirming deletes the record on the service and closes the screen.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        CloudStoreRule.await(finished::isFinishing);
        assertEquals("提醒已删除", ShadowToast.getTextOfLatestToast());
        // Reading a removed record throws IOException; reaching the next line means the record was
        // still stored.
        try {
            CloudHost.get("/v0.1/reminds/r1");
            throw new AssertionError("still held");
        } catch (IOException removed) {
            // 404
        }
    }

    @Test
    public void anExpiredReminderIsNotEditedAndAnExtensionPageTakesTheEdit() throws Exception {
        // A remind_time of 1000 ms lies long in the past, so edit is refused with a toast.
        ModifyRemindActivity expired = open("\"creator\":3001,\"remind_time\":1000");
        shadowOf(expired).clickMenuItem(R.id.im_remind_menu_edit);
        assertEquals("提醒已过期，不能编辑", ShadowToast.getTextOfLatestToast());

        final List<String> pages = new ArrayList<>();
        // Registers a component under com.test.plan that only records each goPageForResult call as
        // its page URL and request code.
        HeldComponents.put("com.test.plan", new ComponentBase() {
            @Override
            public void goPage(Context context, PageUri pageUri) {
            }

            @Override
            public PageWrapper getPage(Context context, PageUri pageUri) {
                return null;
            }

            @Override
            public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
                pages.add(pageUri.getPageUrl() + " " + listener.getRequestCode());
            }
        });
        // extension is a JSON string nested inside the JSON, and its MODIFY_CMP key names the page
        // that takes the edit.
        ModifyRemindActivity extended = open("\"creator\":3001,\"remind_time\":" + mLater
                + ",\"extension\":\"{\\\"MODIFY_CMP\\\":\\\"cmp://com.test.plan/edit\\\"}\"");
        shadowOf(extended).clickMenuItem(R.id.im_remind_menu_edit);
        // The edit goes to that page once, with request code 1099.
        assertEquals("[cmp://com.test.plan/edit 1099]", pages.toString());
        // The screen's own finish item does not appear.
        assertFalse(shown(extended, R.id.im_remind_menu_finish));
    }
}
