/*
 * Tests that search results show the right main title, subtitle and avatar action. title
 * subscribes to a result's getMainTitleObservable, stores the text in a one-element array the
 * lambda can write, and waits until it arrives. The cases cover a person looked up by uid from the
 * store, a person built from a User with organization info, and group, agent and official-account
 * results built from a name.
 */
package com.nd.module_im.search_v2.pojo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final Application mApp = RuntimeEnvironment.getApplication();

    private String title(SearchResult result) throws Exception {
        final String[] title = {null};
        result.getMainTitleObservable(mApp).subscribe(t -> title[0] = t.toString());
        CloudStoreRule.await(() -> title[0] != null);
        return title[0];
    }

    @Test
    public void resultsShowTheirNamesAvatarsAndAColleaguesNode() throws Exception {
        cloud.store.put("/v0.93/users/4701", "{\"user_id\":4701,\"nick_name\":\"Ann\"}");
        // Built from a uid alone, the result fetches the profile, so the stored user 4701 supplies
        // the name Ann.
        assertEquals("Ann", title(PersonResult.fromUid(4701)));

        User colleague = new ObjectMapper().readValue("{\"user_id\":4002,\"nick_name\":\"Ben\","
                + "\"org_exinfo\":{\"org_user_code\":\"A01\",\"node_name\":\"Sales\"}}", User.class);
        PersonResult person = PersonResult.fromUser(colleague, MatchTypes.NAME);
        TextView subtitle = new TextView(mApp);
        // For a user with organization info the subtitle is filled with the node name and made
        // visible.
        person.setSubTitle(subtitle);
        assertEquals("Ben", title(person));
        assertEquals("Sales", subtitle.getText().toString());
        assertEquals(View.VISIBLE, subtitle.getVisibility());

        assertEquals("Running", title(GroupResult.newInstance("31", "g31", "Running", MatchTypes.NAME)));
        assertEquals("Helper", title(AgentResult.newInstance(MessageEntity.PSP_AGENT, "a1", "c1", "Helper", null)));
        PspResult psp = PspResult.newInstance("psp7", "Daily", "c7", null);
        assertEquals("Daily", title(psp));
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        // The avatar view uses the host activity as its context, so the activity started by its
        // click is recorded on the host's shadow. The intent must target PspInfoActivity and carry
        // the account uri.
        ImageView avatar = new ImageView(host);
        psp.setAvatar(avatar);
        avatar.performClick();
        Intent info = shadowOf(host).getNextStartedActivity();
        assertEquals(PspInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("psp7", info.getStringExtra(PspInfoActivity.KEY_PSP_URI));
    }
}
