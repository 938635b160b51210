/*
 * Tests the forward-confirmation dialog. Building it with no contact is rejected. A dialog for
 * user 4019 replaces its text with a question naming Alice once her profile, seeded under
 * /v0.93/users/4019, has been fetched. Each button press reports the choice to the callback, and
 * the test records those choices in order.
 */
package com.nd.module_im.group.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@RunWith(RobolectricTestRunner.class)
public class TransmitMsgDialogTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    /**
     * Holds the booleans passed to the dialog's callback, in the order the buttons were pressed.
     */
    private final List<Boolean> mResults = new ArrayList<>();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test(expected = IllegalArgumentException.class)
    public void aForwardNeedsItsContact() {
        // Nothing runs after the constructor, so the expected exception has to come from the
        // constructor itself, before any dialog exists.
        new TransmitMsgDialog(Robolectric.setupActivity(Activity.class), null, null, null, EntityGroupType.P2P, null);
    }

    @Test
    public void theDialogConfirmsAForwardToTheNamedContact() throws Exception {
        cloud.store.put("/v0.93/users/4019", "{\"user_id\":4019,\"nick_name\":\"Alice\"}");
        IMLogin.signIn("3108");
        Activity activity = Robolectric.setupActivity(Activity.class);
        TransmitMsgDialog dialog = new TransmitMsgDialog(activity, null, "4019", "c1", EntityGroupType.P2P, mResults::add);
        // shown before the name is fetched, it names the contact once the name comes
        MaterialDialog shown = dialog.show();
        CloudStoreRule.await(() -> "确定转发给Alice吗？".equals(String.valueOf(shown.getContentView().getText())));
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        // show() is called a second time, and pressing its negative button reports false, so the
        // results end up as true and then false.
        dialog.show().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("[true, false]", mResults.toString());
    }
}
