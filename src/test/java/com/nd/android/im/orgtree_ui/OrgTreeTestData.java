/*
 * Builds the shared fixture for the org tree tests. seed() fills a cloud store, keyed by request
 * path, with the signed-in user, organisation 10, its nodes, its users and its tags. signIn() logs
 * user 1001 in and resyncs the organisation data, and the tests call it after seed(). find() and
 * layout() let tests reach labels and rows inside view hierarchies.
 */
package com.nd.android.im.orgtree_ui;

import android.support.v7.widget.RecyclerView;

import com.nd.cloud.stub.CloudStore;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;

import java.io.IOException;

/**
 * The organisation the org tree tests seed: org 10 "女性之声" with 5 users; node 11 编辑部 (3 users,
 * with its child 13 夜班 of 1), node 12 记者部 (1), and 陈一 directly in the org; the user centre lists org 10
 * at the top. User 1001 signs in.
 */
public final class OrgTreeTestData {

    /**
     * Matches the org id 10 written literally into every seeded string, so changing one without
     * the others breaks the fixture.
     */
    public static final long ORG_ID = 10;

    private OrgTreeTestData() {
    }

    /**
     * Builds one user record in org 10. pinyin fills both real_name_pinyin and nick_name, and node
     * 0 places the user directly in the org. tags is spliced raw into the array, so "" yields []
     * and "101,102" yields two tags.
     */
    private static String user(long uid, String name, String pinyin, long node, String tags) {
        return "{\"user_id\":" + uid + ",\"real_name\":\"" + name + "\",\"real_name_pinyin\":\"" + pinyin
                + "\",\"nick_name\":\"" + pinyin + "\",\"org_id\":10,\"node_id\":" + node + ",\"tag_ids\":[" + tags + "]}";
    }

    public static void seed(CloudStore store) throws IOException {
        // org_exinfo ties the signed-in user to org 10, the organisation the other records
        // describe.
        store.put("/v0.93/users/1001", "{\"user_id\":1001,\"nick_name\":\"wangan\",\"org_exinfo\":{\"org_id\":10,\"org_name\":\"女性之声\"}}");
        store.put("/v1/orgs/10", "{\"org_id\":10,\"org_name\":\"女性之声\",\"org_name_pinyin\":\"nvxingzhisheng\",\"org_relation\":[{\"node_path\":\"\"}]}");
        // Node 12 is stored before 11, so tests that expect 编辑部 (bianjibu) above 记者部 (jizhebu)
        // check pinyin sorting, not store order; node 13 has parent 11.
        store.put("/v1/orgs/10/nodes", "{\"items\":["
                + "{\"node_id\":12,\"node_name\":\"记者部\",\"node_name_pinyin\":\"jizhebu\",\"org_id\":10,\"parent_id\":0},"
                + "{\"node_id\":11,\"node_name\":\"编辑部\",\"node_name_pinyin\":\"bianjibu\",\"org_id\":10,\"parent_id\":0},"
                + "{\"node_id\":13,\"node_name\":\"夜班\",\"node_name_pinyin\":\"yeban\",\"org_id\":10,\"parent_id\":11}]}");
        store.put("/v1/orgs/10/users", "{\"items\":["
                + user(1001, "王安", "wangan", 11, "101") + ","
                + user(1002, "李白", "libai", 11, "102") + ","
                + user(1003, "张三", "zhangsan", 13, "101") + ","
                + user(1004, "赵六", "zhaoliu", 12, "") + ","
                + user(1005, "陈一", "chenyi", 0, "102") + "]}");
        store.put("/v0.93/orgs/0/orgs", "{\"items\":[{\"org_id\":10,\"org_name\":\"女性之声\",\"org_code\":\"NV\",\"person_join_type\":1}]}");
        store.put("/v1/orgs/10/tag_dimensions", "{\"items\":[{\"tag_dimension_id\":1,\"tag_dimension_name\":\"岗位\"}]}");
        // Tag 101 is held by 1001 and 1003 and tag 102 by 1002 and 1005, while 1004 has none; a
        // filter on 记者 (102) therefore leaves two users.
        store.put("/v1/orgs/10/tags", "{\"items\":["
                + "{\"tag_id\":101,\"tag_name\":\"主编\",\"tag_dimension_id\":1,\"type\":2},"
                + "{\"tag_id\":102,\"tag_name\":\"记者\",\"tag_dimension_id\":1,\"type\":2}]}");
    }

    /** Signs user 1001 in and syncs the organisation from the store. */
    public static void signIn() throws Exception {
        UCManager.getInstance().login("1001", "secret", "", new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser result) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException ex) {
                // Turns a failed login into an AssertionError thrown from the callback.
                throw new AssertionError(ex);
            }
        });
        ((IOrgTagManager) Org.getIOrgManager()).reSyncAllData();
    }

    /** @return the view under root that shows the text, or null */
    public static android.view.View find(android.view.View root, String text) {
        // Searches depth-first in pre-order, trying children in index order, and returns the first
        // TextView whose whole text equals the argument; text must not be null.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a list out so that its rows exist as views. */
    public static void layout(RecyclerView list) {
        // Measures with exact 1080x1920 specs and lays out at that size, so the RecyclerView binds
        // view holders for the rows that fit; without this, findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
