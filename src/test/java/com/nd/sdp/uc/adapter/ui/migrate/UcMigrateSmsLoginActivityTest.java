/*
 * Drives UcMigrateSmsLoginActivity through requesting an SMS code and signing in with it, against
 * the cloud store under zh-CN. The test checks which buttons are enabled at each step, the request
 * the store received at /v0.93/smses, the signed-in user id, and the activity started next. The
 * session is held by the UCManager singleton, so signOut logs out after each test.
 */
package com.nd.sdp.uc.adapter.ui.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UcMigrateSmsLoginActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        // Without this, the signed-in user would carry into later tests in the same process.
        UCManager.getInstance().logout();
    }

    @Test
    public void requestsTheSmsCodeAndSignsInWithIt() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UcMigrateSmsLoginActivity.class);
        UcMigrateSmsLoginActivity activity = Robolectric.buildActivity(UcMigrateSmsLoginActivity.class, start).setup().get();
        final Button getCode = (Button) activity.findViewById(R.id.btn_get_code);
        Button next = (Button) activity.findViewById(R.id.btn_next);

        ((EditText) activity.findViewById(R.id.et_input_mobile)).setText("13800000000");
        // no code yet: signing in is not offered
        assertTrue(getCode.isEnabled());
        // Sign-in stays disabled until a code is entered, even with a mobile number present.
        assertFalse(next.isEnabled());

        getCode.performClick();
        // sent: the button counts down before a new code can be asked for
        CloudStoreRule.await(() -> !getCode.isEnabled());
        // The first countdown value shows right after sending.
        assertEquals("59", getCode.getText().toString());
        String sms = CloudHost.get("/v0.93/smses");
        // The request must carry the mobile, op_type "login" and country code "+86".
        assertTrue(sms, sms.contains("\"mobile\":\"13800000000\"") && sms.contains("\"op_type\":\"login\"")
                && sms.contains("\"country_code\":\"+86\""));

        ((EditText) activity.findViewById(R.id.et_input_code)).setText("123456");
        assertTrue(next.isEnabled());
        next.performClick();
        // The signed-in id equals the mobile number as a long; 13800000000 is past the int range.
        assertEquals(13800000000L, UCManager.getInstance().getCurrentUserId());
        assertEquals(UcMigrateAvatarActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes once it has started the avatar step.
        assertTrue(activity.isFinishing());
    }
}
