/*
 * Hosts the organization-tree fragment and routes user clicks to a pluggable action. Callers start
 * it through start or startForResult, storing the class of an IUserClickAction in the intent.
 * onCreate installs the fragment, and the options menu and item selection are forwarded to that
 * same fragment. On each user click a fresh instance of the stored action class is created and
 * decides what happens, such as opening a chat or finishing with a result.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.action.IUserClickAction;
import com.nd.android.im.orgtree_ui.callback.UserClickCallback;
import com.nd.android.im.orgtree_ui.callback.impl.DefaultItemViewFactory;
import com.nd.android.im.orgtree_ui.callback.impl.DefaultSearchViewFactory;
import com.nd.android.im.orgtree_ui.fragment.OrgTreeFragment;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;

import java.io.Serializable;

/**
 * 组织架构Activity
 *
 */
public class OrgTreeActivity extends CommonBaseCompatActivity implements UserClickCallback {

    /**
     * key : 扩展树节点id
     */
    public static final String KEY_EXPAND_NODE_ID = "expandNodeId";

    /**
     * key : 是否需要附加功能
     */
    public static final String KEY_NEED_MORE_ITEM = "needMoreItem";

    /**
     * key : 点击用户回调动作
     * value : value 为单击用户Item后的动作。常见的有“进入聊天界面”、“返回”
     */
    public static final String KEY_ON_USER_CLICK_ACTION = "onUserClickAction";

    /**
     * Set once by initFragment during onCreate; the menu methods dereference it, so they rely on
     * onCreate having run first.
     */
    private OrgTreeFragment fragment;

    public OrgTreeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //*********************************************   外部接口    ******************************************************//

    /**
     * 启动组织架构Activity
     *
     * @param expandNodeId       扩展树节点id
     * @param needMoreItem       是否需要附加功能
     * @param onUserClickAction  用户点击事件。为 IUserClickAction 或其子类 class 对象
     */
    public static void start(Context context, long expandNodeId, boolean needMoreItem, Class<? extends IUserClickAction> onUserClickAction) {
        // A Class object is Serializable, so the action class can travel as an ordinary extra next
        // to the node id and the flag.
        Intent intent = new Intent(context, OrgTreeActivity.class);
        intent.putExtra(KEY_EXPAND_NODE_ID, expandNodeId);
        intent.putExtra(KEY_ON_USER_CLICK_ACTION, onUserClickAction);
        intent.putExtra(KEY_NEED_MORE_ITEM, needMoreItem);
        context.startActivity(intent);
    }

    /**
     * 启动组织架构Activity，返回结果
     *
     * @param onUserClickAction     用户点击事件。为 IUserClickAction 或其子类 class 对象
     */
    public static void startForResult(Activity activity, int requestCode, Class<? extends IUserClickAction> onUserClickAction) {
        // Only the click action is passed on this path; the expand-node and more-item extras are
        // not set.
        Intent intent = new Intent(activity, OrgTreeActivity.class);
        intent.putExtra(KEY_ON_USER_CLICK_ACTION, onUserClickAction);
        activity.startActivityForResult(intent, requestCode);
    }

    //*********************************************   内部实现    ******************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_orgtree_activity_orgtree);

        initFragment();
    }

    private void initFragment() {
        // A new activity instance starts with a null field, so after recreation a fresh fragment
        // replaces whatever the fragment manager put back into the container.
        if (fragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = createFragment();
            transaction.replace(R.id.ll_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onUserClick(UserInfo userInfo) {
        // The action is looked up on every click rather than cached. If the extra is missing, the
        // cast yields null and newInstance throws a NullPointerException, which the catch absorbs
        // just like a failed instantiation, such as a class with no public no-arg constructor.
        Serializable serializable = getIntent().getSerializableExtra(KEY_ON_USER_CLICK_ACTION);
        Class tempClass = (Class) serializable;
        IUserClickAction action = null;
        try {
            action = (IUserClickAction) tempClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no action is available, a short toast with the user's real name is shown instead,
        // so clicks still get a visible response.
        if (action != null) {
            action.userClick(this, userInfo);
        } else {
            Toast.makeText(this, "onitem user " + userInfo.getRealName(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (getParent() != null) {
            // 有父Activity时，不显示返回上级按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The title is set on the toolbar itself because the action bar's own title display was
        // switched off above.
        toolbar.setTitle(R.string.tree_app_name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu building is delegated to the fragment; returning true always shows the menu.
        fragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whether an item counts as handled, including the up button, is left entirely to the
        // fragment's answer.
        return fragment.onOptionsItemSelected(item);
    }

    private OrgTreeFragment createFragment() {
        // The view factories for list items and for search are handed over as classes, not
        // instances.
        return OrgTreeFragment.newInstance(DefaultItemViewFactory.class, DefaultSearchViewFactory.class);
    }
}
