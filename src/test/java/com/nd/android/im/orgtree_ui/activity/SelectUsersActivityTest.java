/*
 * Runs SelectUsersActivity over the seeded organisation with one forced user, one preselected user
 * and a limit of 2. It expands nodes by row clicks and reads each user's CustCheckBox state. The
 * expected counts show that the forced user 陈一 counts toward neither the limit, the finish button
 * nor the returned uids. The preselected 赵六 counts toward all three.
 */
package com.nd.android.im.orgtree_ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.android.im.orgtree_ui.action.impl.SelectUsersAction_returnUsers;
import com.nd.android.im.orgtree_ui.model.CheckState;
import com.nd.android.im.orgtree_ui.view.CustCheckBox;
import com.nd.app.factory.women.voice.R;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SelectUsersActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    private RecyclerView mTree;

    private int rows() {
        return mTree.getAdapter() == null ? 0 : mTree.getAdapter().getItemCount();
    }

    private View row(int position) {
        // Lays out before every lookup because expanding nodes adds rows.
        OrgTreeTestData.layout(mTree);
        return mTree.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The box reports check, uncheck or soncheck, the last for a node with only some of its users
     * picked.
     */
    private CustCheckBox box(int position) {
        return row(position).findViewById(R.id.ccb_check);
    }

    @Test
    public void picksUsersKeepingTheGivenChecksAndTheLimit() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        Activity caller = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        // 陈一 (1005) must stay chosen, 赵六 (1004) comes chosen, at most 2
        SelectUsersActivity.start(caller, 7, 2, new ArrayList<>(Arrays.asList("1005")),
                new ArrayList<>(Arrays.asList("1004")), null, SelectUsersAction_returnUsers.class);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SelectUsersActivity activity = Robolectric.buildActivity(SelectUsersActivity.class, intent).setup().get();
        mTree = activity.findViewById(R.id.rv_org_tree);
        CloudStoreRule.await(() -> rows() == 1);

        row(0).performClick();
        // Four rows: the org, 陈一, 编辑部 and 记者部.
        CloudStoreRule.await(() -> rows() == 4);
        // 陈一 can't be unchecked
        assertFalse(box(1).isEnabled());
        row(1).performClick();
        // 记者部 opens on 赵六, checked as given
        row(3).performClick();
        CloudStoreRule.await(() -> rows() == 5);
        assertEquals(CheckState.check, box(4).getState());

        // 编辑部: 李白 is picked; 王安 would pass the limit
        row(2).performClick();
        // Eight rows now: 李白 at 3, 王安 at 4 and 夜班 at 5 under 编辑部, then 记者部 at 6 and 赵六 at 7.
        CloudStoreRule.await(() -> rows() == 8);
        row(3).performClick();
        assertEquals(CheckState.check, box(3).getState());
        // 赵六 and 李白 already make 2, so 王安 stays unchecked and a toast naming the limit appears.
        row(4).performClick();
        assertEquals(CheckState.uncheck, box(4).getState());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("2"));
        // 编辑部 now has some of its users picked
        assertEquals(CheckState.soncheck, box(2).getState());

        Button finish = activity.findViewById(R.id.btn_finish_select);
        // The finish button counts the two picks, without 陈一.
        assertTrue(finish.getText().toString().endsWith("(2)"));
        finish.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The preselected 1004 is listed before the newly picked 1002.
        assertEquals(Arrays.asList("1004", "1002"), shadowOf(activity).getResultIntent().getStringArrayListExtra("uids"));
    }
}
