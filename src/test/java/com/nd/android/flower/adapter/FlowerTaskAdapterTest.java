/*
 * Checks the rows FlowerTaskAdapter builds for a list of users. The signed-in user's own row hides
 * its send button, while another user's row shows the department and a visible button. Clicking
 * that button starts FlowerSendActivity with the nickname, uid and item type as extras. Clicking
 * the avatar starts the user's home page with the uid.
 */
package com.nd.android.flower.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.FlowerSendActivity;
import com.nd.android.meui.activity.MeHomePageActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FlowerTaskAdapterTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void eachUserHasASendButtonButTheUserAndTheAvatarOpensTheUsersPage() {
        // Precondition: in this app the component id resolves to FlowerComponent.
        assertTrue(AppFactory.instance().getComponent("com.nd.social.flower") instanceof FlowerComponent);
        // Signs in as 3501, so the first row, which has that uid, is the user's own.
        CertificatesSignIn.signIn("3501");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is the item type, and it comes back in the send screen's extras.
        FlowerTaskAdapter adapter = new FlowerTaskAdapter(activity, 7);
        adapter.setData(Arrays.asList(new FlowerUserInfo(3501, "我", "办公室", false),
                new FlowerUserInfo(3502, "小红", "宣传部", true)));
        // Each getView gets a null convertView, so no row is reused between the two calls.
        FrameLayout parent = new FrameLayout(activity);
        View me = adapter.getView(0, null, parent);
        View other = adapter.getView(1, null, parent);
        // The own row's button must be exactly INVISIBLE; GONE would fail this check.
        assertEquals(View.INVISIBLE, me.findViewById(R.id.flower_send_btn).getVisibility());
        assertEquals("宣传部", ((TextView) other.findViewById(R.id.flower_tv_depart)).getText().toString());
        assertEquals(View.VISIBLE, other.findViewById(R.id.flower_send_btn).getVisibility());

        other.findViewById(R.id.flower_send_btn).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlowerSendActivity.class.getName(), send.getComponent().getClassName());
        // The send screen prints one "key: value" line per extra it received.
        FlowerSendActivity screen = Robolectric.buildActivity(FlowerSendActivity.class, send).setup().get();
        assertEquals("flower_nick_name: 小红\nflower_uid: 3502\nitem_type: 7\n",
                ((TextView) screen.findViewById(R.id.tv_flower_extras)).getText().toString());

        other.findViewById(R.id.flower_item_img).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The uid arrives as a long extra named uid.
        assertEquals(3502L, page.getLongExtra("uid", 0));
    }
}
