/*
 * Lets the user pick members from an organization tree and hands the chosen uids to a
 * caller-supplied action class. The static start methods pack the limit, forced uids, preselected
 * uids, tip, action class, root flag and title into Intent extras, which initData reads back. The
 * activity implements UserClickCallback and CheckStateManager for the OrgTreeFragment it hosts;
 * these methods toggle selectedUids and report check states worked out from the uids the fragment
 * lists for each node. After each change, refreshViews updates the horizontal bar of selected
 * avatars, the fragment's adapters and the OK button. returnResult passes the list to the action
 * on OK or back.
 */
package com.nd.android.im.orgtree_ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.action.ISelectUsersAction;
import com.nd.android.im.orgtree_ui.callback.CheckStateManager;
import com.nd.android.im.orgtree_ui.callback.UserClickCallback;
import com.nd.android.im.orgtree_ui.callback.impl.SelectionItemViewFactory;
import com.nd.android.im.orgtree_ui.callback.impl.SelectionSearchViewFactory;
import com.nd.android.im.orgtree_ui.fragment.OrgTreeFragment;
import com.nd.android.im.orgtree_ui.model.CheckState;
import com.nd.android.im.orgtree_ui.util.AvatarDisplayUtil;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.content.CsManager;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectUsersActivity extends CommonBaseCompatActivity implements UserClickCallback, CheckStateManager {

	private RecyclerView selectedMembersView;
	private SelectedMembersAdapter selectedAdapter;
	
	/**
	 * Created once in initOrgTreeFragment. getParentId, getNodeNames and refreshAdapters are
	 * called on it, so it must exist before any user or node callback.
	 */
	private OrgTreeFragment orgTreeFragment;

	/** 必选项，其对应的 View 不可以被修改 */
	protected ArrayList<String> mForceCheckUids;
	
	/**
	 * Cached check state per tree node. An entry is recomputed only for the parent of a clicked
	 * user and for a node passed to checkNode. Removing a member from the bar clears the whole
	 * cache. Otherwise it is built lazily in getNodeState.
	 */
	protected Map<Long, CheckState> mNodeStateMap = new HashMap<Long, CheckState>(); 

	/**
	 * Selected uids in the order shown in the bar; never null after initData. onUserClick and
	 * checkNode add a uid only when it is absent.
	 */
	private ArrayList<String> selectedUids;
	
	private Button finishButton;
	
	/** 0 表示不限制 */
	private int selectLimit;
	
	private boolean rootMyOrg;
	
	/**
	 * A null or empty title makes setToolbar fall back to tree_app_name.
	 */
	private String title;

	/**
	 * Null lists and an empty tip are not put as extras, so initData falls back to empty lists and
	 * the limit toast to its default text. The action class travels as a Serializable extra and is
	 * instantiated in returnResult.
	 */
	public static void start(
			Activity activity,
			int requestCode,
			int limit, 
			ArrayList<String> forceSelectedUids, 
			ArrayList<String> selectedUids, 
			String reachLimitTip, 
			Class<? extends ISelectUsersAction> actionClass, 
			boolean rootMyOrg, 
			String title) {
		
		Intent intent = new Intent(activity, SelectUsersActivity.class);
		
		intent.putExtra("limit", limit);
		
		if (forceSelectedUids != null) {
			intent.putStringArrayListExtra("forceSelectedUids", forceSelectedUids);
		}
		
		if (selectedUids != null) {
			intent.putStringArrayListExtra("selectedUids", selectedUids);
		}
		
		if (!TextUtils.isEmpty(reachLimitTip)) {
			intent.putExtra("reachLimitTip", reachLimitTip);
		}
		
		intent.putExtra("selectUsersAction", actionClass);
		
		intent.putExtra("rootMyOrg", rootMyOrg);
		intent.putExtra("title", title);
		
		activity.startActivityForResult(intent, requestCode);
	
	}
	
	/**
	 * Same as the full start with rootMyOrg false and no title, which makes setToolbar show
	 * tree_app_name.
	 */
	public static void start(
			Activity activity,
			int requestCode,
			int limit, 
			ArrayList<String> forceSelectedUids, 
			ArrayList<String> selectedUids, 
			String reachLimitTip, 
			Class<? extends ISelectUsersAction> actionClass) {
		
		start(activity, requestCode, limit, forceSelectedUids, selectedUids, reachLimitTip, actionClass, false, null);
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.im_orgtree_activity_select_users);
		
		// initData must run first: createOrgTreeFragment reads rootMyOrg, and initFinishButton
		// reads selectedUids.
		initData();
		
		initOrgTreeFragment();
		
		initSelectedList();
		
		initFinishButton();
		
	}
	
	private void initSelectedList() {
		
		selectedMembersView = (RecyclerView) findViewById(R.id.rvSelectedMembers);
		
		selectedMembersView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		
		RecyclerView.RecycledViewPool recyclerPool = selectedMembersView.getRecycledViewPool();

		// The adapter uses only the default view type 0, so up to 20 avatar views are kept for
		// reuse.
		recyclerPool.setMaxRecycledViews(0, 20);
		
		selectedAdapter = new SelectedMembersAdapter();
		
		selectedMembersView.setAdapter(selectedAdapter);
		
	}
	
	private void initFinishButton() {
		
		this.finishButton = (Button) findViewById(R.id.btn_finish_select);

		finishButton.setText(android.R.string.ok);
		finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				returnResult(true);
			}
		});
		
		updateFinishButton();
		
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the activity by itself; closing is left to
		// the action.
		returnResult(false);
	}
	
	/**
	 * OK passes finish true and back passes false. The action gets a fresh instance on each call
	 * through its no-argument constructor; any failure there is only printed, leaving the activity
	 * open with no callback.
	 */
	public void returnResult(boolean finish) {
		
		@SuppressWarnings("unchecked")
		Class<ISelectUsersAction> serializableExtra = (Class<ISelectUsersAction>) getIntent().getSerializableExtra("selectUsersAction");
		
		ISelectUsersAction action = null;

		try {
			action = serializableExtra.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (action != null) {
			action.userClick(this, selectedUids, finish);
		}
		
	}
	
	private void updateFinishButton() {
		
		// Disabled when nothing is selected. With three uids, the text is the system OK string
		// followed by (3).
		finishButton.setEnabled(!selectedUids.isEmpty());

		String buttonText = getString(android.R.string.ok);
		
		if (!selectedUids.isEmpty()) {
			buttonText += "(" + selectedUids.size() + ")";
		}
		
		finishButton.setText(buttonText);
		
	}
	
	/**
	 * Absent extras give limit 0, rootMyOrg false and empty lists, so later contains and size
	 * calls never see null.
	 */
	protected void initData() { 

		rootMyOrg = getIntent().getBooleanExtra("rootMyOrg", false);
		title = getIntent().getStringExtra("title");
		
		selectLimit = getIntent().getIntExtra("limit", 0);
		
		mForceCheckUids = getIntent().getStringArrayListExtra("forceSelectedUids");
		
		if (mForceCheckUids == null) {
			mForceCheckUids = new ArrayList<String>();
		}

		selectedUids = getIntent().getStringArrayListExtra("selectedUids");
		
		if (selectedUids == null) {
			selectedUids = new ArrayList<String>();
		}
		
	}

	private void initOrgTreeFragment() {
		// The null check keeps a second call from replacing the fragment.
		if(orgTreeFragment == null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			orgTreeFragment = createOrgTreeFragment();
			ft.replace(R.id.ll_container, orgTreeFragment);
			ft.commit();
		}
	}
	
	private OrgTreeFragment createOrgTreeFragment() {
		return OrgTreeFragment.newInstance(SelectionItemViewFactory.class, SelectionSearchViewFactory.class, rootMyOrg);
	}
	
	@Override
	public void onUserClick(UserInfo info) {
		
		// Uids are kept as decimal strings, so the numeric id is converted before every lookup.
		String uid = info.getUid() + "";

		/** 由于是必选项，所以不能被修改 */
		if (mForceCheckUids.contains(uid)) {
			return ;
		}
		
		if (selectedUids.contains(uid)) {
			selectedUids.remove(uid);
		} else {
			
			// Example: with limit 2 and two uids selected, the tip is shown and the method returns
			// before any refresh. With limit 0, the uid is always added.
			if (selectLimit == 0 || selectedUids.size() < selectLimit) {

				selectedUids.add(uid);
				
			} else  {
				
				// The caller's reachLimitTip wins; otherwise the tree_select_user_limit format is
				// filled with the limit.
				String tip = getIntent().getStringExtra("reachLimitTip");
				
				if (TextUtils.isEmpty(tip)) {
					tip = String.format(getString(R.string.tree_select_user_limit), selectLimit);
				}
				
				Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
				
				return ;
			}
		}
		// 刷新父节点
		long parentId = orgTreeFragment.getParentId(info.getUid());
		// A parentId of -1 skips the cache update; the views refresh either way.
		if (parentId != -1) {
			mNodeStateMap.put(parentId, computeNodeState(parentId));
		}
		
		refreshViews();
		
	}
	
	private void refreshViews() {
		
		selectedAdapter.notifyDataSetChanged();
		orgTreeFragment.refreshAdapters();
		updateFinishButton();
		
	}

	@Override
	public void setToolbar(Toolbar toolbar){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        if (TextUtils.isEmpty(title)) {
        	toolbar.setTitle(R.string.tree_app_name);
        } else {
        	toolbar.setTitle(title);
        }
        
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The fragment fills the menu; returning true lets it show.
		orgTreeFragment.onCreateOptionsMenu(menu, getMenuInflater());
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return orgTreeFragment.onOptionsItemSelected(item);
	}
	
	protected class SelectedMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			
			LayoutInflater inflater = LayoutInflater.from(SelectUsersActivity.this);

			View view = inflater.inflate(R.layout.im_orgtree_view_selected_members, parent, false);
			
			return new SelectedMemberHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			
			String uid = selectedUids.get(position);
			
			// The item's root view is cast to ImageView, so the selected-member layout must have
			// an ImageView as its root.
			AvatarDisplayUtil.displayAvatar(uid, (ImageView) holder.itemView, true, CsManager.CS_FILE_SIZE.SIZE_80);
			
			holder.itemView.setTag(uid);
			
			holder.itemView.setOnClickListener(this);
			
		}

		@Override
		public int getItemCount() {
			return selectedUids.size();
		}

		@Override
		public void onClick(View v) {

			// The tag is the uid set in onBindViewHolder. Removing from the bar clears
			// mNodeStateMap so node states are rebuilt lazily.
			String uid = (String) v.getTag();
			
			selectedUids.remove(uid);
			mNodeStateMap.clear();
			
			refreshViews();
			
		}

	}
	
	private class SelectedMemberHolder extends RecyclerView.ViewHolder {

		public SelectedMemberHolder(View itemView) {
			super(itemView);
		}
		
	}
	
	/**
	 * Forced uids are skipped. With node uids 1, 2 and 3, where 1 is forced, 2 is selected and 3
	 * is not, the result is soncheck. When every non-forced uid is selected the result is check;
	 * when none is selected, or there are no non-forced uids, it is uncheck.
	 */
	CheckState computeNodeState(long nodeId) {
		boolean edSelect = false;
		boolean noSelect = false;
        for(String key:orgTreeFragment.getNodeNames(nodeId)){
        	if(!mForceCheckUids.contains(key)){
        		if(selectedUids.contains(key))
        			edSelect = true;
        		else
        			noSelect = true;
        	}
        }
        if(edSelect && noSelect)
        	return CheckState.soncheck;
        return edSelect?CheckState.check:CheckState.uncheck;
	}

	// ------------------------Implement CheckStateManager ------------------------ 
    @Override
    public CheckState getNodeState(long nodeId) {
        // A cached state is returned as is until an event recomputes it or clears the map.
        CheckState state = mNodeStateMap.get(nodeId);
        if (state == null) {
            state = computeNodeState(nodeId);
            mNodeStateMap.put(nodeId, state);
        }
        return state;
    }

	@Override
	public CheckState getUserState(long userId) {
		String key = userId + "";
		// Only membership in selectedUids counts; forced status is not considered here.
		return selectedUids.contains(key) ? CheckState.check : CheckState.uncheck;
	}

	@Override
	public boolean isNodeCheckable(long nodeId) {
        // A node is checkable when at least one listed uid is not forced; a node with no uids
        // returns false.
        for(String key:orgTreeFragment.getNodeNames(nodeId))
        {
        	if(!mForceCheckUids.contains(key))
        		return true;
        }
		return false;			

	}

	@Override
	public boolean isUserCheckable(long userId) {
		String key = userId + "";
		return !mForceCheckUids.contains(key);
	}

	@Override
	public void checkNode(long nodeId, CheckState state) {

		/** 全不选 */
		if (state == CheckState.check || (state == CheckState.soncheck && selectLimit != 0 && selectedUids.size() >= selectLimit)) {	

			for (String uid : orgTreeFragment.getNodeNames(nodeId)) {
				
		        if(!mForceCheckUids.contains(uid)){
		    		
		    		selectedUids.remove(uid);
			
		        }
		        
			}
			
			
		} else { // 全选
		
			// Non-forced uids are added in listing order up to the limit. At the limit, the tip
			// shows once and the loop stops, so uids already added stay selected.
			for (String uid : orgTreeFragment.getNodeNames(nodeId)) {

				if (!mForceCheckUids.contains(uid)) {
					
					/** 已经有的不用重复加入啦 */
					
					if (selectLimit == 0 || selectedUids.size() < selectLimit) {
						
						if (!selectedUids.contains(uid)) {
							selectedUids.add(uid);
						} // else do nothing
						
					} else  {
						
						String tip = getIntent().getStringExtra("reachLimitTip");
						
						if (TextUtils.isEmpty(tip)) {
							tip = String.format(getString(R.string.tree_select_user_limit), selectLimit);
						}
						
						Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
						
						break;
					}
					
				}
				
			}
			
			
		}
		
		// Only this node's cache entry is refreshed before the views update.
		mNodeStateMap.put(nodeId, computeNodeState(nodeId));
		refreshViews();

	}
	
}
