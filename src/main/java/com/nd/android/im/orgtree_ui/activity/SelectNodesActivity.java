/*
 * Lets the user pick several organization nodes while keeping parent and child selections in step.
 * The chosen ids live in one set, seeded from the launch intent. A tap selects or deselects the
 * node's whole subtree and then walks up the tree to add or drop ancestors. isCheck also fills in
 * the children of a selected parent as rows are queried. Tree shape comes from the fragment's
 * getParentId and getChildIds, where a parent id of 0 ends any upward walk. The confirm menu item
 * returns the ids and their names, subject to an optional upper limit.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.callback.SelectionCallback;
import com.nd.android.im.orgtree_ui.callback.impl.SelectionNodesLayoutProvider;
import com.nd.android.im.orgtree_ui.fragment.SelNodeFragment;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择组织架构节点Activity(多选)
 *
 */
public class SelectNodesActivity extends CommonBaseCompatActivity implements SelectionCallback {

    public static final String KEY_TITLE = "title";
    /**
     * The launch key and the result key are the same string, but the id list comes in as Longs and
     * goes back as Strings.
     */
    public static final String KEY_CUR_SEL_NODE_IDS = "nodeIds";
    /**
     * A limit of 0, or no limit extra at all, means the number of picks is not capped.
     */
    public static final String KEY_LIMIT_SIZE = "limit";

    public static final String RESULT_NODE_IDS = "nodeIds";
    public static final String RESULT_NODES = "nodes";

    private SelNodeFragment selNodeFragment;
    private Set<Long> selectedNodeIds = new HashSet<>();

    public SelectNodesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //*********************************************   外部接口    ******************************************************//

    /**
     * 启动
     *
     * @param activity Activity
     * @param requestCode 响应code
     * @param selectedNodeIds 已选组织架构
     * @param title 页面标题
     * @param nodeNameProviderName 自定义获取节点名称类名
     * @param limit 节点选取上限
     */
    public static void start(Activity activity, int requestCode, ArrayList<Long> selectedNodeIds, String title , String nodeNameProviderName, int limit) {
        Intent intent = new Intent(activity, SelectNodesActivity.class);
        // A null list is simply not added, so onCreate starts with an empty set.
        if (selectedNodeIds != null) {
            intent.putExtra(KEY_CUR_SEL_NODE_IDS, selectedNodeIds);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }

        if (!TextUtils.isEmpty(nodeNameProviderName)) {
            intent.putExtra("nodeNameProviderName", nodeNameProviderName);
        }

        intent.putExtra(KEY_LIMIT_SIZE, limit);
        activity.startActivityForResult(intent, requestCode);
    }

    //*********************************************   内部实现    ******************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_select_nodes);

        // Duplicate ids in the incoming list collapse into one entry in the set.
        if (getIntent().getSerializableExtra(KEY_CUR_SEL_NODE_IDS) != null) {
            ArrayList<Long> selectedNodes = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_CUR_SEL_NODE_IDS);
            for (Long id : selectedNodes) {
                selectedNodeIds.add(id);
            }
        }

        initFragment();
    }

    private void initFragment() {
        if (selNodeFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            selNodeFragment = SelNodeFragment.newInstance(new SelectionNodesLayoutProvider());
            transaction.replace(R.id.ll_container, selNodeFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        selNodeFragment.setupSearchMenu(R.menu.im_orgtree_toolbar_sel_nodes, menu, getMenuInflater());
        MenuItem item = menu.findItem(R.id.orgtree_menu_confirm);
        // After the fragment inflates the menu, the confirm item's icon is replaced with a
        // drawable.
        MenuItemUtil.setMenuItemDrawable(item, R.drawable.general_top_icon_confirm);
        return true;
    }

    private void returnResult() {
        // With nothing selected, confirm does nothing and the screen stays open.
        if (!selectedNodeIds.isEmpty()) {
            Intent intent = new Intent();
            ArrayList<String> nodeIds = new ArrayList<>();
            Map<String, String> nodes = new HashMap<>();
            for (Long nodeId : selectedNodeIds) {
                String idStr = nodeId + "";
                nodeIds.add(idStr);
                OrgItem node = selNodeFragment.getNode(nodeId);
                // An id the fragment cannot resolve is still returned, paired with an empty name.
                nodes.put(idStr, node == null  ? "" : node.getName());
            }
            int limit = getIntent().getIntExtra(KEY_LIMIT_SIZE, 0);
            // The count includes descendants and ancestors that were added automatically. For
            // example, with limit 3, a parent and its two children give 3 ids and pass. A fourth
            // id shows the limit toast and keeps the screen open.
            if (limit == 0 || nodeIds.size() <= limit) {
                intent.putExtra(RESULT_NODE_IDS, nodeIds);
                // The HashMap is cast so that the Serializable putExtra overload is chosen.
                intent.putExtra(RESULT_NODES, (Serializable) nodes);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, R.string.tree_select_org_node_limit, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        // Confirm is handled here; every other item, including search, goes to the fragment.
        if (item.getItemId() == R.id.orgtree_menu_confirm) {
            returnResult();
            res = true;
        } else {
            res = selNodeFragment.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        } else {
            toolbar.setTitle(R.string.tree_sel_org_node);
        }

    }

    @Override
    public boolean isCheck(Long node) {
        // Checking can grow the set: if a node is not selected but its parent is, all of the
        // parent's children are added and the node counts as checked.
        boolean isCheck = false;
        if (!selectedNodeIds.isEmpty()) {
            if (selectedNodeIds.contains(node)) {
                isCheck = true;
            } else {
                long parentId = selNodeFragment.getParentId(node);
                if (selectedNodeIds.contains(parentId)) {
                    List<Long> childIds = selNodeFragment.getChildIds(parentId);
                    selectedNodeIds.addAll(childIds);
                    isCheck = true;
                }
            }
        }
        return isCheck;
    }

    /**
     * Breadth-first walk in which the list doubles as a queue: children are appended while the
     * index advances, so every descendant of curId is removed.
     */
    private void deselectNodeTree(long curId) {
        List<Long> tempChildNodes = new ArrayList<>();
        tempChildNodes.add(curId);
        for (int i = 0; i < tempChildNodes.size(); i++) {
            long nodeId = tempChildNodes.get(i);
            selectedNodeIds.remove(nodeId);
            tempChildNodes.addAll(selNodeFragment.getChildIds(nodeId));
        }

        // Selected ancestors are then removed, since none of them is fully selected anymore; the
        // walk stops at the first unselected ancestor or at id 0. For example, deselecting C under
        // a selected B under a selected A removes C's subtree, then B, then A.
        long parentId = selNodeFragment.getParentId(curId);
        while (parentId != 0 && selectedNodeIds.contains(parentId)) {
            selectedNodeIds.remove(parentId);
            parentId = selNodeFragment.getParentId(parentId);
        }
    }

    private void selectNodeTree(long curId) {
        List<Long> tempChildNodes = new ArrayList<>();
        tempChildNodes.add(curId);
        // The same breadth-first walk as in deselectNodeTree, this time adding every descendant.
        for (int i = 0; i < tempChildNodes.size(); i++) {
            long nodeId = tempChildNodes.get(i);
            selectedNodeIds.add(nodeId);
            tempChildNodes.addAll(selNodeFragment.getChildIds(nodeId));
        }

        // The walk climbs upward, adding each parent only once all of its children are selected.
        // For example, selecting the last unselected child of B adds B, and then adds A too if all
        // of A's children are now selected. The first parent with an unselected child ends the
        // walk.
        long parentId = selNodeFragment.getParentId(curId);
        while (parentId != 0) {
            boolean isAllChildSelected = true;
            List<Long> childNodes = selNodeFragment.getChildIds(parentId);
            for (Long childId : childNodes) {
                if (!selectedNodeIds.contains(childId)) {
                    isAllChildSelected = false;
                    break;
                }
            }
            if (!isAllChildSelected) {
                break;
            }
            selectedNodeIds.add(parentId);
            parentId = selNodeFragment.getParentId(parentId);
        }
    }

    @Override
    public void checkOrUncheck(OrgItem node, int nodePosition) {
        long nodeId = node.getTimestamp();
        // A node that is checked only through its selected parent counts as selected here: isCheck
        // first adds all of that parent's children, then the deselect drops the node's subtree and
        // the parent chain, leaving its siblings selected.
        if (isCheck(nodeId)) {
            deselectNodeTree(nodeId);
        } else {
            selectNodeTree(nodeId);
        }
        // The fragment is refreshed with the tapped position only after the set has been fully
        // updated.
        selNodeFragment.refreshData(nodePosition);
    }

    @Override
    public void setSearchResult(OrgItem result) {
        // do nothing
    }
}
