/*
 * Opens the org-tree component's multi-user chooser through an app-factory page URI. The test then
 * checks that the query parameters arrive as extras on the SelectUsersActivity intent, started for
 * result from the calling activity.
 */
package com.nd.android.im.orgtree_adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.im.orgtree_ui.activity.SelectUsersActivity;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UcOrgAdapterTest {

    @Test
    public void theOrgTreeComponentsChooseUsersPageOpensTheUserPicker() {
        final Activity caller = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        // limitSize=3 becomes the limit extra and rootMyOrg=1 the boolean true, while the request
        // code 9 comes from the callback listener rather than the URI.
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.sdp.component.im-orgtree-plugin/choose_user_multi?selUids=1004&checkUids=1005&limitSize=3&rootMyOrg=1"),
                new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        // The activity returned here is the one whose shadow records the started
                        // intent.
                        return caller;
                    }

                    @Override
                    public int getRequestCode() {
                        return 9;
                    }
                });
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(SelectUsersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, started.requestCode);
        assertEquals(3, intent.getIntExtra("limit", 0));
        // the locked user is chosen as well
        assertEquals(Arrays.asList("1004", "1005"), intent.getStringArrayListExtra("selectedUids"));
        // Only checkUids become forceSelectedUids; selUids are chosen but not forced.
        assertEquals(Arrays.asList("1005"), intent.getStringArrayListExtra("forceSelectedUids"));
        assertEquals(true, intent.getBooleanExtra("rootMyOrg", false));
    }
}
