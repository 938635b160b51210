/*
 * Shows an organization tree in one RecyclerView and keyword search results in another, and
 * switches between them as the search text becomes empty or non-empty. onViewCreated reads the
 * arguments, binds the views and then creates the tree presenter, which reports back through view
 * callbacks such as showFilter, showRange and showUsers; these refresh the adapters and scroll the
 * tree. When OrgTreeConfig enables the filter-tag menu, a sync presenter and a tag presenter are
 * created. Tag groups are loaded into a panel filter view, and the filter results return through
 * onSearchResult, which narrows the tree selection. The keyword and pageOffset fields carry search
 * paging between calls.
 */
package com.nd.android.im.orgtree_ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.adapter.OrgTreeAdapter;
import com.nd.android.im.orgtree_ui.adapter.UserListAdapter;
import com.nd.android.im.orgtree_ui.model.Action;
import com.nd.android.im.orgtree_ui.model.TagGroup;
import com.nd.android.im.orgtree_ui.model.TagValue;
import com.nd.android.im.orgtree_ui.callback.UserClickCallback;
import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.FinishCallback;
import com.nd.android.im.orgtree_ui.callback.ItemViewFactory;
import com.nd.android.im.orgtree_ui.callback.SearchViewFactory;
import com.nd.android.im.orgtree_ui.callback.impl.DefaultItemViewFactory;
import com.nd.android.im.orgtree_ui.presenter2.ActionController;
import com.nd.android.im.orgtree_ui.presenter2.FilterPresenter;
import com.nd.android.im.orgtree_ui.presenter2.UserListPresenter;
import com.nd.android.im.orgtree_ui.presenter.OrgSyncPresenter;
import com.nd.android.im.orgtree_ui.presenter.OrgTreePresenterImpl;
import com.nd.android.im.orgtree_ui.presenter.TagFilterPresenter;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.util.SearchUtils;
import com.nd.android.im.orgtree_ui.view.DividerDecoration;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeFragment extends CommonBaseFragment implements CheckChangeCallback, FinishCallback, ActionController.ActionView,
	UserListPresenter.UserListView, FilterPresenter.FilterCallback {

    private static final String TAG = OrgTreeFragment.class.getSimpleName();

    /**
     * Page size for every search request; showUsers shows the load-more row only when a page comes
     * back exactly this full.
     */
    private static final int LOAD_PAGE_COUNT = 20; // 默认加载条数
    protected OrgTreeAdapter treeAdapter;
    protected UserListAdapter searchAdapter;
    private RecyclerView treeView; // 树Recycleview
    private RecyclerView searchView; // 搜索Recycleview
    private DividerDecoration treeDecoration;
    private TextView noResultTips;
    private ProgressBar progressBar;
    private View errorLayout; // 数据加载出错布局
    private SwipeRefreshLayout refreshLayout;
    private UserListPresenter treePresenter;
    private ActionController tagPresenter;
    private FilterPresenter tagLoader;
    private SearchViewFactory searchItemProvider; // 搜索结果项提供器
    private ItemViewFactory orgTreeItemProvider; // 树结构项提供器
    /**
     * Offset of the next search page; a new query sets it back to 0, and showUsers moves it
     * forward to offset plus pageSize.
     */
    private int pageOffset = 0;
    /**
     * Latest query text after trimming; loadMore uses it again for the following pages.
     */
    private String keyword;
    /**
     * Actions are appended by showMenu(Menu, List) and matched against the chosen menu item id in
     * onOptionsItemSelected.
     */
    private List<Action> menuEntries = new ArrayList<>();
    /**
     * Read from the arguments and passed to the presenter as its multi-select flag.
     */
    private boolean rootMyOrg;
    private RelativeLayout tagHeader;
    private TextView tagTip;
    private ImageView closeTipButton;
    private TextView userAmount;
    private PanelFilterView tagFilterView;
    /**
     * Assigned only when the filter-tag menu is configured; showMenu() and onItemsLoaded use it
     * without a null check.
     */
    private MenuItem filterTagMenuItem;

    /**
     * The provider classes are stored as Serializable class objects, and readArguments later
     * creates them with Class.newInstance, so each class needs an accessible no-argument
     * constructor.
     */
    public static OrgTreeFragment newInstance(
        Class<? extends ItemViewFactory> treeItemProviderClass,
        Class<? extends SearchViewFactory> searchItemProviderClass,
        boolean rootMyOrg) {
	OrgTreeFragment instance = new OrgTreeFragment();
	Bundle bundle = new Bundle();
	bundle.putSerializable("orgTreeAdpterItemProviderClass", treeItemProviderClass);
	bundle.putSerializable("searchAdapterItemProviderClass", searchItemProviderClass);
	bundle.putBoolean("rootMyOrg", rootMyOrg);
	instance.setArguments(bundle);
	return instance;
    }

    /**
     * Same as the three-argument factory with rootMyOrg set to false.
     */
    public static OrgTreeFragment newInstance(
        Class<? extends ItemViewFactory> treeItemProviderClass,
        Class<? extends SearchViewFactory> searchItemProviderClass) {
	return newInstance(treeItemProviderClass, searchItemProviderClass, false);
    }

    /**
     * The order matters: initViews hands searchItemProvider to the UserListAdapter, so
     * readArguments must run first; errorLayout is assigned in initViews before bindErrorClick
     * uses it; and the presenter is created last because its callbacks touch the views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	readArguments();
	initViews(view);
	bindErrorClick();
	initPresenters();
    }

    /**
     * Editing is turned on only when the tree provider is a DefaultItemViewFactory. The first
     * selection passes null for all three id lists, and the node to expand comes from the intent
     * extra "expandNodeId", which is 0 when absent.
     */
    private void initPresenters() {
	treePresenter = new OrgTreePresenterImpl(this);
	if (orgTreeItemProvider instanceof DefaultItemViewFactory) {
	    treePresenter.setEditable(true);
	}
	treePresenter.setMultiSelect(rootMyOrg);

	treePresenter.setSelection(null, null, null, getActivity().getIntent().getLongExtra("expandNodeId", 0));
    }

    /**
     * If either provider class is missing, the host activity is finished and both providers stay
     * null. An instantiation failure is only printed, which also leaves that provider null.
     */
    private void readArguments() {
	rootMyOrg = getArguments().getBoolean("rootMyOrg", false);
	Class treeProviderClass = (Class) getArguments().getSerializable("orgTreeAdpterItemProviderClass");
	Class searchProviderClass = (Class) getArguments().getSerializable("searchAdapterItemProviderClass");
	if (treeProviderClass == null || searchProviderClass == null) {
	    getActivity().finish();
	    return;
	}
	try {
	    orgTreeItemProvider = (ItemViewFactory) treeProviderClass.newInstance();
	    searchItemProvider = (SearchViewFactory) searchProviderClass.newInstance();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Retries the load after an error. When a tag filter presenter exists, its current excluded,
     * user and node ids are passed again, so the retry keeps the active tag filter.
     */
    private void bindErrorClick() {
	errorLayout.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		errorLayout.setVisibility(View.GONE);
		// 重新加载数据
		if (tagLoader == null) {
		    treePresenter.setSelection(null, null, null,
			getActivity().getIntent().getLongExtra("expandNodeId", 0));
		} else {
		    treePresenter.setSelection(tagLoader.getExcludedIds(),
			tagLoader.getSelectedUserIds(), tagLoader.getSelectedNodeIds(),
			getActivity().getIntent().getLongExtra("expandNodeId", 0));
		}
	    }
	});
    }

    /**
     * The host activity must implement UserClickCallback, otherwise this cast throws
     * ClassCastException.
     */
    private void setupToolbar(View v) {
	Toolbar toolbar = (Toolbar)v.findViewById(R.id.toolbar);
	((UserClickCallback)getActivity()).setToolbar(toolbar);
    }

    private void initViews(View view) {
	setupToolbar(view);
	// 树控件
	refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_refresh);
	// Pull-to-refresh stays off until setupRefresh turns it on for the filter-tag configuration.
	refreshLayout.setEnabled(false);
	treeView = (RecyclerView)view.findViewById(R.id.rv_org_tree);
	LinearLayoutManager treeLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	treeView.setLayoutManager(treeLayoutManager);
	treeDecoration = new DividerDecoration(getResources());
	treeView.addItemDecoration(treeDecoration);
	// A null item animator removes RecyclerView item animations, so notifyDataSetChanged redraws
	// the rows without animating them.
	treeView.setItemAnimator(null);

	// 错误布局
	errorLayout = view.findViewById(R.id.err_layout);

	progressBar = (ProgressBar)view.findViewById(R.id.progress_bar_search);
	// 搜索结果View
	searchView = (RecyclerView)view.findViewById(R.id.rv_org_search);
	LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
	// Child views are recycled when the search list is detached from the window.
	searchLayoutManager.setRecycleChildrenOnDetach(true);
	searchView.setLayoutManager(searchLayoutManager);

	searchAdapter = new UserListAdapter(getActivity(), this, searchItemProvider);
	searchView.setAdapter(searchAdapter);
	searchView.setItemAnimator(null);

	noResultTips = (TextView)view.findViewById(R.id.tv_search_no_result_tips);

	tagHeader = (RelativeLayout)view.findViewById(R.id.fl_tag_header);

	tagTip = (TextView)view.findViewById(R.id.tv_tag_tip);

	tagFilterView = (PanelFilterView)view.findViewById(R.id.pfv_tag);
	// Panel changes go straight to tagLoader, which showMenu() creates, so this listener depends
	// on that call having happened first.
	tagFilterView.addFilterChangedListener(new OnFilterChangedListener() {
	    @Override
	    public void onFilterResultChanged(AbsFilterView target, List<SingleFilterResult> singleFilterResult) {
		tagLoader.setFilterResults(singleFilterResult);
	    }
	});

	closeTipButton = (ImageView)view.findViewById(R.id.iv_close_tip);
	closeTipButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		clearTagFilter();
	    }
	});

	userAmount = (TextView)view.findViewById(R.id.tv_all_user_amount);
    }

    /**
     * Re-applies the tag loader's filters, then goes back to an unrestricted selection with expand
     * id 0, hides the tag header and resets the panel.
     */
    private void clearTagFilter() {
	if (tagLoader != null) {
	    tagLoader.applyFilters();
	}
	treePresenter.setSelection(null, null, null, 0);
	tagHeader.setVisibility(View.GONE);
	tagFilterView.reset();
    }

    @Override
    public void onSearchResult(List<Long> excludedIds, List<Long> userIds, List<Long> nodeIds, String tips) {
	// This branch runs when the excluded list is empty, or when any user or node id is present.
	// Example: excluded=[7], users=[], nodes=[] shows the empty-tag toast and resets the panel;
	// all three empty hides the header and clears the selection.
	if (excludedIds.isEmpty() || !userIds.isEmpty() || !nodeIds.isEmpty()) {
	    if (excludedIds.isEmpty() && userIds.isEmpty() && nodeIds.isEmpty()) {
		tagHeader.setVisibility(View.GONE);
	    } else {
		tagHeader.setVisibility(View.VISIBLE);
		tagTip.setText(tips);
	    }
	    // Unlike the first load, no node is expanded here (expand id 0), and the total user count
	    // is hidden while the selection is narrowed.
	    treePresenter.setSelection(excludedIds, userIds, nodeIds, 0);
	    userAmount.setVisibility(View.GONE);
	} else {
	    Toast.makeText(getContext(), R.string.orgtree_tag_user_empty_tip, Toast.LENGTH_SHORT).show();
	    tagFilterView.reset();
	    // Re-applies the filters after the panel reset so the loader matches the now-empty panel.
	    tagLoader.applyFilters();
	}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	return inflater.inflate(R.layout.im_orgtree_fragment_orgtree, container, false);
    }

    /**
     * With one action, the "more" item itself takes that action's title, and its icon when the
     * icon resource is non-zero. With several, a submenu is rebuilt in which each item id is the
     * action's order. For example, actions with orders 5, 6 and 7 become submenu items 5, 6 and 7
     * at positions 0 to 2. Actions are appended before the count is checked, so the count includes
     * entries added by earlier calls.
     */
    @Override
    public void showMenu(Menu menu, List<Action> actions) {
	menuEntries.addAll(actions);
	if (!menuEntries.isEmpty()) {
	    MenuItem menuItem = menu.findItem(R.id.orgtree_menu_more);
	    menuItem.setVisible(true);
	    if (menuEntries.size() == 1) {
		Action entry = menuEntries.get(0);
		if (entry.getIconRes() != 0) {
		    menuItem.setIcon(entry.getIconRes());
		}
		menuItem.setTitle(entry.getName());
	    } else {
		SubMenu submenu = menuItem.getSubMenu();
		// Clearing first keeps the index i used by getItem below in step with the item that was
		// just added.
		submenu.clear();
		for (int i = 0, n = menuEntries.size(); i < n; i++) {
		    Action entry = menuEntries.get(i);
		    submenu.add(0, entry.getOrder(), i, entry.getName());
		    MenuItem item = submenu.getItem(i);
		    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		    MenuItemUtil.setMenuItemDrawable(item, entry.getIconRes());
		}
	    }
	}
    }

    /**
     * Both submitting and typing restart the search at offset 0. Submitting passes true as the
     * last search argument, and typing passes false.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	inflater.inflate(R.menu.im_orgtree_toolbar_orgtree, menu);
	MenuItem item = menu.findItem(R.id.orgtree_menu_search);
	MenuItemUtil.setMenuItemDrawable(item, R.drawable.general_top_icon_search_android);
	SearchView searchInput = (SearchView)item.getActionView();
	searchInput.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	    @Override
	    public boolean onQueryTextSubmit(String query) {
		keyword = query.trim();
		if (!TextUtils.isEmpty(keyword)) {
		    pageOffset = 0;
		    treePresenter.search(keyword, pageOffset, LOAD_PAGE_COUNT, true);
		}
		return true;
	    }

	    @Override
	    public boolean onQueryTextChange(String newText) {
		// Whitespace-only text is treated as empty after trim. It restores tree browsing: the
		// presenter is reset, the search list, tips and progress are hidden, and the results and
		// load-more row are cleared. The tag header is shown again only while a tag filter is
		// active.
		keyword = newText.trim();
		if (TextUtils.isEmpty(keyword)) {
		    // 清除搜索结果，回到树状浏览状态
		    treePresenter.reset();
		    searchView.setVisibility(View.GONE);
		    noResultTips.setVisibility(View.GONE);
		    progressBar.setVisibility(View.GONE);
		    refreshLayout.setVisibility(View.VISIBLE);
		    searchAdapter.setUsers(new ArrayList<UserInfo>());
		    searchAdapter.setLoadMoreVisible(false);

		    if (tagLoader != null && tagLoader.isFiltering()) {
			tagHeader.setVisibility(View.VISIBLE);
		    }
		} else {
		    // The tree and tag header are hidden, and each text change sends a new first-page
		    // search.
		    searchView.setVisibility(View.VISIBLE);
		    refreshLayout.setVisibility(View.GONE);
		    tagHeader.setVisibility(View.GONE);

		    pageOffset = 0;
		    treePresenter.search(keyword, pageOffset, LOAD_PAGE_COUNT, false);
		}
		return true;
	    }
	});
	// 按搜索键的回调
	SearchUtils.OnActionExpandListenerCompat menuItemListener = SearchUtils.getDismissAllMenuItemListener(menu);
	MenuItemCompat.setOnActionExpandListener(item, menuItemListener);
	menuItemListener.addActionExpandListener(new SearchUtils.OnActionExpandListener() {
	    @Override
	    public boolean onMenuItemActionExpand(MenuItem item) {
		return false;
	    }

	    @Override
	    public boolean onMenuItemActionCollapse(MenuItem item) {
		return false;
	    }
	});
	// The extra "needMoreItem" from the intent defaults to false; only when it is true does the
	// presenter build the extra menu entries.
	boolean needMoreItem = getActivity().getIntent().getBooleanExtra("needMoreItem", false);
	if (needMoreItem) {
	    treePresenter.createMenu(getActivity().getApplicationContext(), menu);
	}

	// This block must run before showMenu() or onItemsLoaded, because both use filterTagMenuItem
	// and tagPresenter. The sync presenter is refreshed and its view initialised before
	// pull-to-refresh is enabled.
	if (OrgTreeConfig.isNeedFilterTagMenu()) {
	    filterTagMenuItem = menu.findItem(R.id.orgtree_menu_item_filter_tag);
	    tagPresenter = new OrgSyncPresenter(this);
	    tagPresenter.refresh();
	    tagPresenter.initView();
	    setupRefresh();
	}
    }

    /**
     * The spinner is stopped at once, because the gesture only leads to a dialog. Nothing happens
     * unless the org manager also implements IOrgTagManager. A status of 1 shows a syncing notice
     * and returns; if getStatus throws, the error is printed and the dialog is still shown.
     */
    private void setupRefresh() {
	refreshLayout.setEnabled(true);
	refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	    @Override
	    public void onRefresh() {
		refreshLayout.setRefreshing(false);
		IOrgManager manager = Org.getIOrgManager();
		IOrgTagManager tagManager = null;
		if (manager instanceof IOrgTagManager) {
		    tagManager = (IOrgTagManager)manager;
		}
		if (tagManager != null) {
		    try {
			// 正在同步时只提示
			if (tagManager.getStatus() == 1) {
			    OrgTreeUtils.display(getContext(), R.string.orgtree_syncing);
			    return;
			}
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    showSyncDialog();
		}
	    }
	});
    }

    /**
     * Confirming dismisses the dialog and starts a sync; cancelling only dismisses it.
     */
    private void showSyncDialog() {
	new MaterialDialog.Builder(getContext())
	    .title(R.string.orgtree_start_sync)
	    .content(R.string.orgtree_sync_tip)
	    .positiveText(R.string.tree_btn_ok_text)
	    .negativeText(R.string.tree_btn_cancel_text)
	    .callback(new MaterialDialog.ButtonCallback() {
		@Override
		public void onPositive(MaterialDialog dialog) {
		    super.onPositive(dialog);
		    dialog.dismiss();
		    startSync();
		}

		@Override
		public void onNegative(MaterialDialog dialog) {
		    super.onNegative(dialog);
		    dialog.dismiss();
		}
	    })
	    .show();
    }

    /**
     * Reached only through the refresh listener, which exists only after tagPresenter has been
     * created, so tagPresenter is set here.
     */
    private void startSync() {
	if (!OrgTreeUtils.isNetworkAvaiable(getContext())) {
	    OrgTreeUtils.display(getContext(), R.string.orgtree_network_unavailable);
	} else {
	    tagPresenter.bindData();
	}
    }

    /**
     * Home goes back. The filter-tag item hides the soft keyboard and opens the panel by clicking
     * it in code. Any other id is matched against menuEntries, and unmatched ids fall through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();
	if (id == android.R.id.home) {
	    getActivity().onBackPressed();
	    return true;
	} else if (id == R.id.orgtree_menu_item_filter_tag) {
	    OrgTreeUtils.hideSoftInput(getActivity());
	    tagFilterView.performClick();
	    return true;
	} else {
	    if (!menuEntries.isEmpty()) {
		// With exactly one entry, showMenu turned the "more" item into that action, so its own id
		// opens it.
		if (item.getItemId() == R.id.orgtree_menu_more && menuEntries.size() == 1) {
		    FragmentActivity activity = getActivity();
		    if (activity != null) {
			menuEntries.get(0).open(activity);
		    }
		    return true;
		}
		for (Action entry : menuEntries) {
		    if (entry.getOrder() == item.getItemId()) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
			    entry.open(activity);
			}
			return true;
		    }
		}
	    }
	}
	return super.onOptionsItemSelected(item);
    }


    /**
     * 将列表定位到对应的position
     */
    private void scrollToIndex(int position) {
	int firstItem = ((LinearLayoutManager)treeView.getLayoutManager()).findFirstVisibleItemPosition();
	int lastItem = ((LinearLayoutManager)treeView.getLayoutManager()).findLastVisibleItemPosition();
	if (position <= firstItem) {
	    // 跳转位置在第一个可见项之前，直接跳转
	    treeView.scrollToPosition(position);
	} else if (position <= lastItem) {
	    // 跳转位置在第一个可见项之后，且已经显示在当前屏幕
	    // scrollBy来滑动到指定位置
	    int movePosition = position - firstItem;
	    int top = treeView.getChildAt(movePosition).getTop();
	    treeView.scrollBy(0, top);
	} else {
	    // 跳转位置在最后可见项之后，直接跳转
	    treeView.scrollToPosition(position);
	}
    }

    /**
     * The adapter is created on the first call with that TreeManager, and the divider uses the
     * same manager. Later calls keep the existing adapter and only refresh it. Nothing is done
     * while the activity is missing or finishing.
     */
    @Override
    public void showFilter(TreeManager manager, int count) {
	Activity activity = getActivity();
	if (activity != null && !activity.isFinishing()) {
	    if (treeAdapter == null) {
		treeAdapter = new OrgTreeAdapter(manager, this, orgTreeItemProvider);
		treeView.setAdapter(treeAdapter);
		treeDecoration.setDataSource(manager);
	    } else {
		treeAdapter.notifyDataSetChanged();
	    }
	    scrollToIndex(count);
	}
    }

    @Override
    public void showLoading() {
	// Shows the search progress bar; finishView hides it again.
	progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable t) {
	// The click handler set in bindErrorClick hides this layout and retries.
	errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requires showFilter to have created treeAdapter first. The tree scrolls only when count is
     * positive.
     */
    @Override
    public void showRange(int startPosition, int count) {
	treeAdapter.notifyDataSetChanged();
	if (count > 0) {
	    scrollToIndex(startPosition);
	}
    }

    @Override
    public void showSaveError(Throwable throwable) {
	Activity activity = getActivity();
	if (activity != null && !activity.isFinishing()) {
	    Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public void showCount(int position) {
	// Also requires treeAdapter to exist; the tree scrolls to the given position after the
	// refresh.
	treeAdapter.notifyDataSetChanged();
	scrollToIndex(position);
    }

    @Override
    public void showSelectedCount(int count) {
	treeAdapter.notifyDataSetChanged();
    }

    /**
     * Example with pageSize 20. Offset 0 with 20 users replaces the list, sets pageOffset to 20
     * and shows load-more. Offset 20 with 7 users appends them, sets pageOffset to 40 and hides
     * load-more. An empty first page clears the list and shows the no-result tip; an empty later
     * page appends nothing and hides load-more.
     */
    @Override
    public void showUsers(List<UserInfo> users, int offset, int pageSize) {
	if (offset == 0 && users.isEmpty()) {
	    // 清空原来搜索结果
	    searchAdapter.setUsers(new ArrayList<UserInfo>());
	    noResultTips.setVisibility(View.VISIBLE);
	} else {
	    noResultTips.setVisibility(View.GONE);
	    if (offset == 0) {
		searchAdapter.setUsers(users);
	    } else {
		searchAdapter.appendUsers(users);
	    }
	    pageOffset = offset + pageSize;
	    searchAdapter.setLoadMoreVisible(users.size() == pageSize);
	}
    }

    @Override
    public void showLoadError(Throwable throwable) {
	Activity activity = getActivity();
	if (activity != null && !activity.isFinishing()) {
	    Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public void hideLoading() {
	// Turns the swipe-refresh indicator on; showEmpty turns it off.
	refreshLayout.setRefreshing(true);
    }

    @Override
    public void showEmpty() {
	refreshLayout.setRefreshing(false);
    }

    @Override
    public void onComplete() {
	// The user counts have arrived in the shown nodes.
	if (treeAdapter != null) {
	    treeAdapter.notifyDataSetChanged();
	}
    }

    @Override
    public void finishView() {
	progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPage(int userCount) {
	userAmount.setVisibility(View.VISIBLE);
	userAmount.setText(getString(R.string.orgtree_all_user_amount_format, String.valueOf(userCount)));
    }

    /**
     * The null checks are needed because the sync presenter and tag loader exist only on the
     * filter-tag path.
     */
    @Override
    public void onDestroyView() {
	super.onDestroyView();
	treePresenter.dismiss();
	if (tagPresenter != null) {
	    tagPresenter.release();
	}
	if (tagLoader != null) {
	    tagLoader.clearFilters();
	}
    }

    /**
     * Copies the tag loader's ids into new lists, or passes empty lists when there is no tag
     * loader, so the presenter never gets the loader's own lists.
     */
    @Override
    public void onChildStateChanged(long parentId, long currentId, int position) {
	List<Long> excludedIds = new ArrayList<>();
	List<Long> selectedUserIds = new ArrayList<>();
	List<Long> selectedNodeIds = new ArrayList<>();
	if (tagLoader != null) {
	    excludedIds.addAll(tagLoader.getExcludedIds());
	    selectedUserIds.addAll(tagLoader.getSelectedUserIds());
	    selectedNodeIds.addAll(tagLoader.getSelectedNodeIds());
	}
	treePresenter.setSelectionWithLevel(excludedIds, selectedUserIds, selectedNodeIds, parentId, currentId, position);
    }

    @Override
    public void onStateChanged(long id, int position) {
	treePresenter.setNodeState(id, position);
    }

    /**
     * Hides load-more until showUsers decides whether another page exists, so the next page is
     * requested only once. The request uses the stored keyword and offset.
     */
    @Override
    public void loadMore() {
	searchAdapter.setLoadMoreVisible(false);
	treePresenter.search(keyword, pageOffset, LOAD_PAGE_COUNT, false);
    }

    /**
     * 刷新树和搜索结果列表
     */
    public void refreshAdapters() {
	if (treeAdapter != null) {
	    treeAdapter.notifyDataSetChanged();
	}
	if (searchAdapter != null) {
	    searchAdapter.notifyDataSetChanged();
	}
    }

    public List<String> getNodeNames(long id) {
	return treePresenter.getNodeNames(id);
    }

    public long getParentId(long nodeId) {
	return treePresenter.getParentId(nodeId);
    }

    /****
     * 以下为标签过滤
     *****/

    private List<ConditionTreeNode> toConditionNodes(List<TagValue> tags) {
	List<ConditionTreeNode> nodes = new ArrayList<>();
	for (TagValue value : tags) {
	    String text = value.getName();
	    nodes.add(new ConditionTreeNode().setText(text).setValue(value.getId() + ""));
	}
	return nodes;
    }

    /**
     * Groups are read in the sparse array's index order. Null groups and groups without tags are
     * skipped, and every other group becomes a multi-select, foldable condition keyed by its
     * dimension id. When no condition remains, only a warning is logged and the menu item is left
     * as it was.
     */
    @Override
    public void onItemsLoaded(LongSparseArray<TagGroup> result) {
	List<AbsFilterCondition> conditionList = new ArrayList<>();
	for (int i = 0; i < result.size(); i++) {
	    TagGroup o = result.valueAt(i);
	    if (o == null) {
		continue;
	    }
	    List<TagValue> data = o.getTags();
	    if (data == null || data.size() == 0) {
		continue;
	    }
	    List<ConditionTreeNode> dataNodes = toConditionNodes(data);
	    String title = o.getDimensionName();
	    conditionList.add(new SingleFilterCondition()
		.setMultiMode(true)
		.setShowFoldButton(true)
		.setKey(String.valueOf(o.getDimensionId()))
		.setTitle(title)
		.setData(dataNodes));
	}
	if (conditionList.size() == 0) {
	    Log.w(TAG, "taginfo is empty");
	} else {
	    tagFilterView.setConditionList(conditionList);
	    filterTagMenuItem.setVisible(true);
	    filterTagMenuItem.setEnabled(true);
	}
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
	Log.e("OrgTreeFragment", "load tag faild");
    }

    /**
     * Creates the tag filter presenter on first use. While the filter menu item is still hidden,
     * meaning no tags have been shown yet, the filters are reset; otherwise the item is only
     * re-enabled.
     */
    @Override
    public void showMenu() {
	if (tagLoader == null) {
	    tagLoader = new TagFilterPresenter(this);
	}
	if (!filterTagMenuItem.isVisible()) {
	    tagLoader.resetFilters();
	} else {
	    filterTagMenuItem.setEnabled(true);
	}
    }

    /**
     * Only logs; the filter menu item is left as it is.
     */
    @Override
    public void hideMenu() {
	Log.e("OrgTreeFragment", "sync faild");
    }
}
