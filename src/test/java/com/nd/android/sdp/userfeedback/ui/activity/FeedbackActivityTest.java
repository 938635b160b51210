/*
 * Checks FeedbackActivity, which loads the feedback form model for the user's organization from a
 * fake cloud store and posts the filled form. signIn stores a user whose organization id and name
 * make up the model query, and signOut clears the session. open starts the activity the way the
 * app does, from MainContainerActivity, and row lays out the RecyclerView so form rows can be read
 * and tapped by position. Tests wait with CloudStoreRule.await for loading to finish and for the
 * posted feedback to appear, which is read back with CloudHost.get.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.userfeedback.R;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.CloudHost;

import nd.sdp.android.im.IMLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Path the form models are read from; tests add the org query to it.
     */
    static final String MODELS = "/v0.1/feedback/models";
    /**
     * One model with contact shown, two feedback types and two items: a required single-choice
     * item with two choices and a type-0 item with one entry.
     */
    static final String MODEL = "{\"items\":[{\"id\":\"m1\",\"show_contact\":true,\"feedback_type\":[\"功能建议\",\"问题反馈\"],"
            + "\"items\":[{\"symbol\":\"module\",\"title\":\"模块\",\"type\":1,\"required\":true,\"checks\":[\"资讯\",\"活动\"]},"
            + "{\"symbol\":\"other\",\"title\":\"其它\",\"type\":0,\"checks\":[\"补充说明\"]}]}]}";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * The org_id 7 and org_name "nd" of this user are what the activity adds to the models query.
     */
    @Before
    public void signIn() throws Exception {
        cloud.store.put("/v0.93/users/3301", "{\"user_id\":3301,\"org_exinfo\":{\"org_id\":7,\"org_name\":\"nd\"}}");
        IMLogin.signIn("3301");
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Starts from MainContainerActivity through FeedbackActivity.start, then builds the activity
     * from the intent that start fired.
     */
    static FeedbackActivity open() {
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        FeedbackActivity.start(launcher);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    static TextView row(FeedbackActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measuring and laying out a 1000x5000 area makes the list bind every row;
        // findViewByPosition returns null for rows that were not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return (TextView) list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void loadsTheOrgsFormAndSendsTheChoicesOpinionAndContact() throws Exception {
        cloud.store.put(MODELS + "?org_name=nd&org_id=7", MODEL);
        final FeedbackActivity activity = open();
        // The progress bar leaving VISIBLE means the model load has finished.
        CloudStoreRule.await(() -> activity.findViewById(R.id.pb_loading).getVisibility() != android.view.View.VISIBLE);

        // the required feedback type first, its first choice taken; then the model's items
        assertEquals("反馈类型", row(activity, 0).getText().toString());
        // Rows here run 0 type header, 1-2 types, 3 module header, 4-5 its choices, 6 the other
        // header, 7 its text field.
        assertTrue(((CompoundButton) row(activity, 1)).isChecked());
        assertEquals("模块", row(activity, 3).getText().toString());
        Button send = activity.findViewById(R.id.btn_submit);
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("很好");
        // An opinion alone doesn't enable sending while the required module item has no choice.
        assertFalse(send.isEnabled());

        // Picking the second type clears the first, so the type row acts as a single choice.
        row(activity, 2).performClick();
        row(activity, 5).performClick();
        assertTrue(send.isEnabled());
        assertFalse(((CompoundButton) row(activity, 1)).isChecked());
        ((EditText) row(activity, 7)).setText("更快些");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000000");
        send.performClick();

        // After sending, the success toast is shown and the activity finishes.
        assertEquals(activity.getString(R.string.userfeedback_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The post completes after the activity has finished, so the test waits until the stored
        // feedback holds the typed text.
        CloudStoreRule.await(() -> {
            try {
                return CloudHost.get("/v0.1/feedback/feedbacks").contains("更快些");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The body carries the model id, opinion and contact, then the feedback type, the module's
        // second choice and the typed text, in form order.
        assertEquals("{\"model_id\":\"m1\",\"content\":\"很好\",\"contact\":\"13800000000\",\"items\":["
                        + "{\"symbol\":\"feedback_type\",\"values\":[\"问题反馈\"]},{\"symbol\":\"module\",\"values\":[\"活动\"]},"
                        + "{\"symbol\":\"other\",\"values\":[\"更快些\"]}]}",
                CloudHost.get("/v0.1/feedback/feedbacks"));
    }

    @Test
    public void afterTheScreenTurnsTheChoicesAreSentWithTheirModel() throws Exception {
        cloud.store.put(MODELS + "?org_name=nd&org_id=7", MODEL);
        Activity launcher = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        FeedbackActivity.start(launcher);
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        CloudStoreRule.await(() -> controller.get().findViewById(R.id.pb_loading).getVisibility() != android.view.View.VISIBLE);
        // Recreating the activity after the load must keep the model and form so the later send
        // still uses model m1.
        controller.recreate();

        FeedbackActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("很好");
        // Only the module choice is made; the feedback type keeps its preselected first choice.
        row(activity, 5).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        CloudStoreRule.await(() -> {
            try {
                return CloudHost.get("/v0.1/feedback/feedbacks").contains("很好");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        assertTrue(CloudHost.get("/v0.1/feedback/feedbacks").startsWith("{\"model_id\":\"m1\","));
    }

    @Test
    public void whenTheServerFailsTheHintAndTheStoredFormAreShown() throws Exception {
        // The first open loads the form from the bare path; deleting the resource afterwards makes
        // the second load fail.
        cloud.store.put(MODELS, MODEL);
        final FeedbackActivity first = open();
        CloudStoreRule.await(() -> first.findViewById(R.id.pb_loading).getVisibility() != android.view.View.VISIBLE);
        new ClientResource(MODELS).delete();

        final FeedbackActivity activity = open();
        // On failure the list still becomes visible, filled from the form kept by the earlier
        // load, and the server error toast is shown.
        CloudStoreRule.await(() -> activity.findViewById(R.id.recyclerview).getVisibility() == android.view.View.VISIBLE);
        assertEquals("服务器出错，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("模块", row(activity, 3).getText().toString());
    }

    @Test
    public void withoutAFormTheOpinionAloneEnablesSendingAndWithoutNetworkItSaysSo() throws Exception {
        // No model is stored for this user, so the form has no items.
        final FeedbackActivity activity = open();
        CloudStoreRule.await(() -> activity.findViewById(R.id.pb_loading).getVisibility() != android.view.View.VISIBLE);
        Button send = activity.findViewById(R.id.btn_submit);
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("  ");
        assertFalse(send.isEnabled());
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("很好");
        assertTrue(send.isEnabled());

        // With no active network, sending shows the unavailable toast and the activity stays open.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals(activity.getString(R.string.userfeedback_network_unavailabel), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
