/*
 * Robolectric test that seeds the fake cloud store with the organisation fixture, signs in, and
 * starts the tag selector. It waits for the tags to load, picks one, confirms, and checks that the
 * activity finishes with RESULT_OK and the picked tag's id. Seeding and sign-in come before the
 * activity is built, so its first load reads the fixture.
 */
package com.nd.android.im.orgtree_ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The zh-rCN qualifier makes resource strings, such as the OK label looked up below, resolve to
 * their Chinese versions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TagSelectorActivityTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @Test
    public void listsTheOrganisationsTagsAndReturnsThePickedOnes() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagSelectorActivity.class);
        TagSelectorActivity activity = Robolectric.buildActivity(TagSelectorActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // the dimension 岗位 with its tags 主编 and 记者, in an open panel
        CloudStoreRule.await(() -> OrgTreeTestData.find(root, "记者") != null);
        // The dimension label has to be visible on screen, not only present in the view tree.
        assertTrue(OrgTreeTestData.find(root, "岗位").isShown());

        // Only 记者 is picked, so the result array holds exactly its id, which is 102 in the
        // fixture.
        OrgTreeTestData.find(root, "记者").performClick();
        // The confirm button is found by the text of the platform OK string rather than by view
        // id.
        OrgTreeTestData.find(root, activity.getString(android.R.string.ok)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked ids come back as a long array under the tag_id_list extra.
        assertArrayEquals(new long[]{102}, shadowOf(activity).getResultIntent().getLongArrayExtra("tag_id_list"));
    }
}
