/*
 * Checks that the org sync presenter syncs the organisation again from the fake cloud store and
 * reports the outcome through its action view: showMenu on success, hideMenu on failure. Each test
 * seeds data and signs in, then builds a presenter whose view callbacks only count calls in mShown
 * and mHidden. bindData starts the sync, and the test waits on a counter before reading the
 * manager's status and user counts. release ends each test.
 */
package com.nd.android.im.orgtree_ui.presenter;

import static org.junit.Assert.assertEquals;

import com.nd.android.im.orgtree_ui.OrgTreeTestData;
import com.nd.android.im.orgtree_ui.presenter2.ActionController;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrgSyncPresenterTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * These counters are bumped by the view callbacks; the tests poll them because the sync
     * completes asynchronously.
     */
    private int mShown;
    private int mHidden;
    private OrgSyncPresenter mPresenter;

    @Before
    public void signIn() throws Exception {
        OrgTreeTestData.seed(cloud.store);
        OrgTreeTestData.signIn();
        mPresenter = new OrgSyncPresenter(new ActionController.ActionView() {
            @Override
            public void showMenu() {
                mShown++;
            }

            @Override
            public void hideMenu() {
                mHidden++;
            }
        });
        // refresh runs during setup, before any test changes the store.
        mPresenter.refresh();
    }

    @Test
    public void syncsTheOrganisationAgainAndReportsIt() throws Exception {
        // a sixth member joins 记者部 on the server
        cloud.store.put("/v1/orgs/10/users", "{\"items\":[{\"user_id\":1006,\"real_name\":\"孙七\",\"org_id\":10,\"node_id\":12}]}");
        mPresenter.bindData();
        CloudStoreRule.await(() -> mShown == 1);
        IOrgTagManager manager = (IOrgTagManager) Org.getIOrgManager();
        assertEquals(IOrgTagManager.STATUS_SYNCED, manager.getStatus());
        // The counts now come from the replaced user list alone: one member in node 12, and one in
        // the org 10 total.
        assertEquals(1, Org.getIOrgManager().getUserAmount(12));
        assertEquals(1, Org.getIOrgManager().getUserAmount(10));
        mPresenter.release();
    }

    @Test
    public void aFailedSyncHidesTheMenu() throws Exception {
        // A body that is not JSON for the org record makes the sync fail.
        cloud.store.put("/v1/orgs/10", "not json");
        mPresenter.bindData();
        CloudStoreRule.await(() -> mHidden == 1);
        assertEquals(IOrgTagManager.STATUS_FAILED, ((IOrgTagManager) Org.getIOrgManager()).getStatus());
        assertEquals(0, mShown);
        mPresenter.release();
    }
}
