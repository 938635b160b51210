/*
 * Lets the user pick at most one organization node and returns it to the caller. The current pick
 * lives in six fields: id, name, org code, join type and two area codes. These start from the
 * launch intent, are overwritten from saved state after recreation, and are changed by the
 * fragment through checkOrUncheck and setSearchResult. The Bundle from selection() both saves the
 * fields and becomes the result extras, so the saved keys and the returned keys always match.
 * Pressing back or taking a search hit finishes with RESULT_OK and the current pick; an id of 0
 * means nothing is chosen.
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

import com.nd.android.im.orgtree_ui.callback.SelectionCallback;
import com.nd.android.im.orgtree_ui.callback.impl.SelectionNodeLayoutProvider;
import com.nd.android.im.orgtree_ui.fragment.SelNodeFragment;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择组织架构节点Activity(单个)
 *
 */
public class SelectNodeActivity extends CommonBaseCompatActivity implements SelectionCallback {

    /**
     * These are launch extras for the preselected node; onCreate treats a missing id as 0, meaning
     * no selection.
     */
    public static final String KEY_CUR_SEL_ORG_NODE_ID = "curSelOrgNodeId";

    public static final String KEY_CUR_SEL_ORG_NODE_NAME = "curSelOrgNodeName";

    /**
     * The RESULT_ keys name both the returned extras and the saved-state entries.
     */
    public static final String RESULT_NODE_ID = "nodeId";
    public static final String KEY_TITLE = "title";
    public static final String RESULT_NODE_NAME = "nodeName";
    public static final String RESULT_ORG_CODE = "org_code";
    public static final String RESULT_PERSON_JOIN_TYPE = "person_join_type";

    public static final String RESULT_AREA_CODE_LEVEL_ONE = "area_code_level_one";
    public static final String RESULT_AREA_CODE_LEVEL_TWO = "area_code_level_two";

    public static final String KEY_ONLY_ORG = "onlyOrg";

    private SelNodeFragment selNodeFragment;
    /**
     * 0 means nothing is selected, and isCheck then matches no node.
     */
    private long selectedNodeId;
    private String selectedNodeName;
    private String orgCode;
    /**
     * Filled from the node's depth value on select, and reset to 0 on deselect.
     */
    private int    personJoinType;
    /**
     * The two area codes are taken from the node's avatar and color values respectively.
     */
    private String areaCodeLevelOne;
    private String areaCodeLevelTwo;
    private boolean onlyOrg;

    public SelectNodeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //*********************************************   外部接口    ******************************************************//

    /**
     * 启动
     *
     * @param activity              Activity
     * @param requestCode           响应code
     * @param selectedNodeId        已选节点
     * @param nodeNameProviderName  自定义获取节点名称类名
     * @param title                 页面标题
     */
    public static void start(Activity activity, int requestCode, long selectedNodeId, String selectedNodeName, String nodeNameProviderName, String title) {
        start(activity, requestCode, selectedNodeId, selectedNodeName, nodeNameProviderName, title, false);
    }

    /**
     * 启动
     *
     * @param selectedNodeId        已选节点
     * @param nodeNameProviderName  自定义获取节点名称类名
     * @param onlyOrg               是否仅显示组织单位，默认false
     * @param title                 页面标题
     */
    public static void start(Activity activity, int requestCode, long selectedNodeId, String selectedNodeName, String nodeNameProviderName, String title, boolean onlyOrg) {
        Intent intent = new Intent(activity, SelectNodeActivity.class);
        intent.putExtra(KEY_CUR_SEL_ORG_NODE_ID, selectedNodeId);

        // A null or empty name, provider name or title is left out, so the receiving side sees it
        // as absent rather than empty.
        if (!TextUtils.isEmpty(selectedNodeName)) {
            intent.putExtra(KEY_CUR_SEL_ORG_NODE_NAME, selectedNodeName);
        }

        if (!TextUtils.isEmpty(nodeNameProviderName)) {
            intent.putExtra("nodeNameProviderName", nodeNameProviderName);
        }

        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }

        intent.putExtra(KEY_ONLY_ORG, onlyOrg);
        activity.startActivityForResult(intent, requestCode);
    }

    //*********************************************   内部实现    ******************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_select_node);

        selectedNodeId = getIntent().getLongExtra(KEY_CUR_SEL_ORG_NODE_ID, 0);
        selectedNodeName = getIntent().getStringExtra(KEY_CUR_SEL_ORG_NODE_NAME);
        onlyOrg = getIntent().getBooleanExtra(KEY_ONLY_ORG, false);
        // After recreation, saved state wins over the intent. The id falls back to the intent
        // value, but the other fields take the bundle's own value, which may be null.
        if (savedInstanceState != null) {
            selectedNodeId = savedInstanceState.getLong(RESULT_NODE_ID, selectedNodeId);
            selectedNodeName = savedInstanceState.getString(RESULT_NODE_NAME);
            orgCode = savedInstanceState.getString(RESULT_ORG_CODE);
            personJoinType = savedInstanceState.getInt(RESULT_PERSON_JOIN_TYPE);
            areaCodeLevelOne = savedInstanceState.getString(RESULT_AREA_CODE_LEVEL_ONE);
            areaCodeLevelTwo = savedInstanceState.getString(RESULT_AREA_CODE_LEVEL_TWO);
        }
        // A missing name from either source becomes an empty string, so the name is never null.
        if (selectedNodeName == null) {
            selectedNodeName = "";
        }

        initFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the pick under the same RESULT_ keys that onCreate reads back.
        outState.putAll(selection());
    }

    /**
     * The current pick under the RESULT_ keys: saved with the screen and handed back as the result.
     */
    private Bundle selection() {
        Bundle selection = new Bundle();
        selection.putLong(RESULT_NODE_ID, selectedNodeId);
        selection.putString(RESULT_NODE_NAME, selectedNodeName);
        selection.putString(RESULT_ORG_CODE, orgCode);
        selection.putInt(RESULT_PERSON_JOIN_TYPE, personJoinType);
        selection.putString(RESULT_AREA_CODE_LEVEL_ONE, areaCodeLevelOne);
        selection.putString(RESULT_AREA_CODE_LEVEL_TWO, areaCodeLevelTwo);
        return selection;
    }

    private void initFragment() {
        if (selNodeFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            selNodeFragment = SelNodeFragment.newInstance(new SelectionNodeLayoutProvider());
            // The onlyOrg flag is added to the arguments prepared by newInstance and then set
            // back, so the fragment finds it alongside its other arguments.
            Bundle args = selNodeFragment.getArguments();
            args.putBoolean(KEY_ONLY_ORG, onlyOrg);  //仅显示组织单位
            selNodeFragment.setArguments(args);
            transaction.replace(R.id.ll_container, selNodeFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragment inflates the single-select toolbar menu and sets up search on it.
        selNodeFragment.setupSearchMenu(R.menu.im_orgtree_toolbar_sel_node, menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return selNodeFragment.onOptionsItemSelected(item);
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is applied first and then replaced by the title extra when that extra
        // is non-empty.
        toolbar.setTitle(R.string.tree_sel_org_node);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }

    /**
     * The result is always RESULT_OK, even with nothing selected; in that case the caller gets id
     * 0 and an empty name.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtras(selection());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel: it delivers whatever is currently picked, so the result code
        // cannot tell back apart from a completed pick.
        returnResult();
    }

    @Override
    public boolean isCheck(Long node) {
        // The Long argument is unboxed for the comparison. For example, with selectedNodeId 42,
        // node 42 is checked and every other id is not; with 0, no node is checked.
        return selectedNodeId != 0 && node == selectedNodeId;
    }

    @Override
    public void checkOrUncheck(OrgItem node, int nodePosition) {
        // The node id is read from getTimestamp, and the other fields are taken from the item's
        // subtitle, avatar, color and depth values.
        long nodeId = node.getTimestamp();
        // Tapping the selected node again clears the pick, while tapping another node replaces it,
        // so at most one node is ever selected.
        if (selectedNodeId == nodeId) {
            selectedNodeId = 0;
            selectedNodeName = "";
            orgCode = "";
            personJoinType = 0;
            // On clear the fragment gets -1 instead of a position; on select it gets the tapped
            // position.
            selNodeFragment.refreshData(-1);
            areaCodeLevelOne = "";
            areaCodeLevelTwo = "";
        } else {
            selectedNodeId = nodeId;
            selectedNodeName = node.getName();
            orgCode = node.getSubtitle();
            selNodeFragment.refreshData(nodePosition);
            areaCodeLevelOne = node.getAvatar();
            areaCodeLevelTwo = node.getColor();
            personJoinType = node.getDepth();
        }
    }

    @Override
    public void setSearchResult(OrgItem result) {
        // A search hit becomes the pick and closes the screen at once, with no further chance to
        // change it.
        selectedNodeId = result.getTimestamp();
        selectedNodeName = result.getName();
        orgCode = result.getSubtitle();
        personJoinType = result.getDepth();
        areaCodeLevelOne = result.getAvatar();
        areaCodeLevelTwo = result.getColor();
        returnResult();
    }
}
