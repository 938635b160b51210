/*
 * Starts the improve-info component the way the host starts an announced one: hold it, init it,
 * route to its page, then build the activity from the intent that was started. The first test
 * binds a phone number. It covers when the get-code view accepts clicks, the 60-second countdown
 * driven by the main looper, submitting, routing on to the page in the url parameter, and writing
 * the mobile into the user record. The second test sends a code that has no matching store entry
 * and expects an error toast, an open screen and no mobile in the record.
 */
package com.nd.oa.improveinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.oa.improveinfo.ui.activity.ImproveInfoActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.appfactory.HeldComponents;
import com.nd.smartcan.frame.util.CloudHost;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * G_app_announce doesn't name the component: it is held and started here as the host starts an
 * announced one (init, then its page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ImproveInfoComponentTest {

    /** The user centre's record of the code it sent to the number. */
    static final String SENT_CODE = "/v0.93/smses/13800138000/actions/valid?sms_code=246810";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Keeps the host's order of hold, initComponent, goPage. It fails at once if the page started
     * an activity other than ImproveInfoActivity, and otherwise returns that activity after the
     * full create-to-resume setup.
     */
    static ImproveInfoActivity open(String page) throws ReflectiveOperationException {
        Context context = RuntimeEnvironment.getApplication();
        ImproveInfoComponent component = new ImproveInfoComponent();
        HeldComponents.put("com.nd.oa.improveinfo", component);
        component.initComponent(context);
        AppFactory.instance().goPage(context, page);
        // The intent is read from the application's shadow because goPage was given the
        // application context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImproveInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImproveInfoActivity.class, next).setup().get();
    }

    static void type(ImproveInfoActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(ImproveInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsTheNumberWithItsCodeThenOpensTheGivenPageAndCloses() throws Exception {
        // The record already has a nick name, so the test can check that binding adds the mobile
        // without losing it.
        cloud.store.put("/v0.93/users/3421", "{\"user_id\":3421,\"nick_name\":\"小周\"}");
        cloud.store.put(SENT_CODE, "{}");
        CertificatesSignIn.signIn("3421");
        // Records every page routed to com.nd.test.next, which shows where the screen sends the
        // user after a successful bind.
        HeldComponents.Recorder next = HeldComponents.hold("com.nd.test.next", null);
        // The url query parameter names the page to open after binding. The other test opens a
        // lower-case page name without it.
        ImproveInfoActivity activity = open("cmp://com.nd.oa.improveinfo/ImproveInformation?url=cmp://com.nd.test.next/done");
        assertEquals("完善信息", activity.getTitle().toString());
        assertEquals("为了您的账号安全，请绑定手机号码", text(activity, R.id.tv_prompt));

        TextView getCode = activity.findViewById(R.id.tv_get_message);
        // With seven digits the get-code view has no click listener. Eleven digits attach one,
        // while submit stays disabled until a code is typed.
        type(activity, R.id.et_phone_number, "1380013");
        assertFalse(getCode.hasOnClickListeners());
        type(activity, R.id.et_phone_number, "13800138000");
        assertTrue(getCode.hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());

        getCode.performClick();
        // Sending is asynchronous, so the test waits for the countdown label, which starts at 60
        // seconds.
        CloudStoreRule.await(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(CloudHost.get("/v0.93/smses").contains("\"mobile\":\"13800138000\""));
        assertFalse(getCode.hasOnClickListeners());
        // Each idle second on the main looper lowers the count by one. After 1 + 59 seconds the
        // label returns to its start text and the click listener is attached again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.hasOnClickListeners());

        // 246810 matches the code in SENT_CODE, so the submit succeeds.
        type(activity, R.id.et_message_number, "246810");
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        CloudStoreRule.await(activity::isFinishing);
        assertEquals(Arrays.asList("cmp://com.nd.test.next/done"), next.pages);
        // The stored record now has the bound mobile and still has the nick name.
        JSONObject user = new JSONObject(CloudHost.get("/v0.93/users/3421"));
        assertEquals("13800138000", user.getString("mobile"));
        assertEquals("小周", user.getString("nick_name"));
    }

    @Test
    public void aWrongCodeIsRefusedWithItsMessage() throws Exception {
        // The record starts without a mobile field, which the last assertion relies on.
        cloud.store.put("/v0.93/users/3422", "{\"user_id\":3422}");
        cloud.store.put(SENT_CODE, "{}");
        CertificatesSignIn.signIn("3422");
        ImproveInfoActivity activity = open("cmp://com.nd.oa.improveinfo/improveinformation");
        type(activity, R.id.et_phone_number, "13800138000");
        // 135790 has no store entry, unlike the sent code 246810, so the user centre refuses it.
        type(activity, R.id.et_message_number, "135790");
        activity.findViewById(R.id.btn_submit).performClick();
        CloudStoreRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A refused code leaves the screen open and writes nothing to the user record.
        assertFalse(new JSONObject(CloudHost.get("/v0.93/users/3422")).has("mobile"));
    }
}
