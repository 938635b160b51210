/*
 * Shows an organization tree in one list and keyword search results in another, and switches which
 * one is visible as the toolbar search text changes. A NodeTreePresenter created in initViews
 * drives both lists. The fragment calls it to load, search and select, and it calls back through
 * the OrgTreeView methods to install the tree adapter, deliver search batches and report errors or
 * loading. Paging state is kept in keyword and offset: showNodes advances them, and the "more"
 * footer reuses them for the next request. The onlyOrg argument, exposed as isSearching, decides
 * whether the search bar, the result count and the breadcrumb path are shown.
 */
package com.nd.android.im.orgtree_ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.adapter.SearchResultAdapter;
import com.nd.android.im.orgtree_ui.adapter.TreeNodeAdapter;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.android.im.orgtree_ui.callback.CheckChangeCallback;
import com.nd.android.im.orgtree_ui.callback.SelectionCallback;
import com.nd.android.im.orgtree_ui.callback.LayoutIdProvider;
import com.nd.android.im.orgtree_ui.presenter.NodeTreePresenter;
import com.nd.android.im.orgtree_ui.presenter2.OrgTreePresenter;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.util.MenuItemUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：组织架构树的界面
 */
public class SelNodeFragment extends CommonBaseFragment implements CheckChangeCallback,
        OrgTreePresenter.OrgTreeView {

    private View searchBar;
    private ListView pages;
    private ListView searchList;
    private TextView tipsText;
    private ProgressBar progressBar;

    private TreeNodeAdapter treeAdapter; // 定义一个树的适配器
    private SearchResultAdapter searchAdapter; // 定义一个搜索组件的适配器
    private LinearLayout pathLayout; // 定义一个路径选择
    private TextView searchResultText; // 定义一个搜索结果的显示文本
    private TextView moreView;

    /**
     * The last trimmed query text, and the start index for the next search page. offset is reset
     * to 0 on every new query and set by showNodes to fromIndex + count.
     */
    private String keyword;
    private int offset = 0;
    private OrgTreePresenter presenter;
    /**
     * Read from the "onlyOrg" argument, false when absent. When true, the search bar, result count
     * and breadcrumb are shown, and a new query asks for 200 results instead of 20.
     */
    private boolean onlyOrg;

    /**
     * Created on the first showLoading and reused after that; hideLoading does nothing until then.
     */
    private ProgressDialog loadingDialog = null;

    public SelNodeFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 定义Fragment 的启动方法，并且传入相关参数
     *
     * @param provider LayoutIdProvider 表示展示数据的listview的itemView的指定
     * @return SelNodeFragment 创建的Fragment实例
     */
    public static SelNodeFragment newInstance(LayoutIdProvider provider) {
        // Only the provider is stored. Both adapters read the item layout back from the same
        // "SelectNodeItemViewProvider" key, so the key string must match wherever it is used.
        Bundle
                args = new Bundle();
        args.putSerializable("SelectNodeItemViewProvider", provider);
        SelNodeFragment fragment = new SelNodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // newInstance puts no "onlyOrg" key, so instances made by it get false unless the caller
        // adds that key to the arguments.
        onlyOrg = bundle.getBoolean("onlyOrg", false);
        initViews(view);
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The host activity must implement SelectionCallback, otherwise this cast throws
        // ClassCastException; the toolbar is handed to the activity.
        SelectionCallback callback = (SelectionCallback) getActivity();
        callback.setToolbar(toolbar);
    }

    private void initViews(View view) {
        setupToolbar(view);

        pathLayout = (LinearLayout) view.findViewById(R.id.ll_tip);
        searchBar = view.findViewById(R.id.hsv);
        // The search bar starts visible only when onlyOrg is set; onQueryTextChange toggles it
        // again later.
        if (isSearching()) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }

        searchResultText = (TextView) view.findViewById(R.id.tv_search_result);

        pages = (ListView) view.findViewById(R.id.ll_node_tree);
        searchList = (ListView) view.findViewById(R.id.ll_search_node);

        // Footer for loading the next search page. It is built once here and only attached or
        // detached by addMoreFooter and removeMoreFooter.
        moreView = new TextView(getActivity());
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(OrgTreeUtils.dip2px(getActivity(), 40));
        moreView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Requests the next 20 results from the offset left by the last showNodes call,
                // then drops the footer so it cannot be clicked again while the page loads.
                // showNodes adds it back if the new page is full.
                presenter.search(keyword, offset, 20);
                removeMoreFooter();
            }
        });

        searchAdapter =
                new SearchResultAdapter((LayoutIdProvider) getArguments().getSerializable(
                        "SelectNodeItemViewProvider"));
        searchAdapter.setSearchMode(isSearching());
        searchList.setAdapter(searchAdapter);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        tipsText = (TextView) view.findViewById(R.id.tv_tips);
        setProgressVisible(false);

        // The presenter is created last, but the footer click and every callback below dereference
        // it. loadMore starts the first tree load.
        presenter = new NodeTreePresenter(this);
        presenter.loadMore();
    }

    /**
     * The footer-count guards make repeated calls harmless, so the footer is never added twice.
     */
    private void removeMoreFooter() {
        if (searchList.getFooterViewsCount() > 0) {
            searchList.removeFooterView(moreView);
        }
    }

    private void addMoreFooter() {
        if (searchList.getFooterViewsCount() == 0) {
            searchList.addFooterView(moreView);
        }
    }

    private void setProgressVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Skips the call when the bar is missing or already in the requested state.
        if (progressBar != null && progressBar.getVisibility() != visibility) {
            progressBar.setVisibility(visibility);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_orgtree_fragment_sel_node, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 加载Toolbar中搜索组件的UI
     *
     * @param menuResId 菜单资源id
     * @param menu 传入的Menu对象
     * @param inflater menu加载器
     */
    public void setupSearchMenu(int menuResId, Menu menu, MenuInflater inflater) {
        inflater.inflate(menuResId, menu);
        // 设定搜索框
        final MenuItem item = menu.findItem(R.id.orgtree_menu_search);
        MenuItemUtil.setMenuItemDrawable(item, R.drawable.general_top_icon_search_android);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView; searching already happens
                // as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every edit lands here, including clearing the field. The adapter receives the
                // trimmed keyword before any results arrive.
                keyword = query.trim();
                searchAdapter.setKeyword(keyword);
                // An empty or all-space query ends search mode: the pending search is cancelled,
                // results are cleared, the footer is removed and the tree list is shown again.
                if (TextUtils.isEmpty(keyword)) {
                    presenter.cancelSearch();

                    searchAdapter.setItems(new ArrayList<OrgItem>());
                    removeMoreFooter();

                    if (isSearching()) {
                        searchBar.setVisibility(View.VISIBLE);
                    }

                    pages.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                    searchResultText.setVisibility(View.GONE);

                } else {
                    searchBar.setVisibility(View.GONE);
                    pages.setVisibility(View.GONE);
                    searchList.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.GONE);
                    if (isSearching()) {
                        searchResultText.setVisibility(View.VISIBLE);
                    }

                    // A new query always restarts at offset 0. The page size is 200 when onlyOrg
                    // is set and 20 otherwise, while later pages from the footer always use 20.
                    offset = 0;
                    presenter.search(keyword, offset, onlyOrg ? 200: 20);
                }

                return true;
            }
        });
    }

    @Override
    public void showFilter(TreeManager treeManager, int surplusCount) {
        // Called by the presenter once the tree is ready. The fragment is passed as the
        // CheckChangeCallback, so check changes come back through onStateChanged and
        // onChildStateChanged. showRange, showCount and setSelectedCount use treeAdapter without a
        // null check, so they rely on this having run first.
        treeAdapter = new TreeNodeAdapter(treeManager, this,
                (LayoutIdProvider) getArguments().getSerializable(
                        "SelectNodeItemViewProvider"));
        pages.setAdapter(treeAdapter);
    }

    @Override
    public void showError(Throwable error) {
        Activity activity = getActivity();

        // A Toast needs a live context, so errors that arrive after the activity is gone or
        // finishing are dropped. showSearchError and showSaveError use the same guard.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRange(int offset, int limit) {
        treeAdapter.notifyDataSetChanged();
        // Refreshes the tree rows and scrolls the list to the row at offset.
        pages.setSelection(offset);
    }

    @Override
    public void showSearchError(Throwable error) {
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCount(int count) {
        treeAdapter.notifyDataSetChanged();
        pages.setSelection(count);
    }

    @Override
    public void setSelectedCount(int count) {
        treeAdapter.notifyDataSetChanged();
    }

    private String getResultText(int size) {
        // Formats size into the localized orgtree_search_result template.
        String formatString = getResources().getString(R.string.orgtree_search_result);
        return String.format(formatString, size);
    }

    @Override
    public void showNodes(List<OrgItem> obList, int fromIndex, int count) {
        // A first page with nothing in it: results are cleared, a count of 0 is shown, and the
        // empty tip appears unless onlyOrg is set.
        if (fromIndex == 0 && obList.isEmpty()) {
            searchAdapter.setItems(new ArrayList<OrgItem>());
            searchList.removeFooterView(moreView);

            searchResultText.setText(getResultText(0));

            if (!isSearching()) {
                tipsText.setVisibility(View.VISIBLE);
            }

            return;
        }

        int size = obList.size();
        // The count shown is the total listed, this batch included.
        searchResultText.setText(getResultText(fromIndex + size));
        tipsText.setVisibility(View.GONE);

        // fromIndex 0 means a fresh query and replaces the list; any later index appends a page.
        if (fromIndex == 0) {
            searchAdapter.setItems(obList);
        } else {
            searchAdapter.appendItems(obList);
        }

        // The next page starts right after this one. A batch exactly as large as count may have
        // more behind it, so the footer is shown; a shorter batch ends paging. For example,
        // fromIndex 0, count 20 and 20 items sets offset to 20 and adds the footer, while 7 items
        // also sets offset to 20 but removes it.
        offset = fromIndex + count;
        if (size == count) {
            addMoreFooter();
        } else {
            removeMoreFooter();
        }
    }

    @Override
    public void showSaveError(Throwable error) {
        Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Toast.makeText(activity, R.string.tree_data_load_faild, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Built once and not cancelable by the user, so only hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.tree_data_load_text));
        }

        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // showEmpty and onComplete only toggle the inline progress bar; they do not touch the
        // lists or the tips.
        setProgressVisible(true);
    }

    @Override
    public void onComplete() {
        setProgressVisible(false);
    }

    @Override
    public String getKeyword() {
        // Returns the "nodeNameProviderName" string extra from the host activity's intent, not the
        // typed search text. Returns null once the activity is gone or finishing.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return activity.getIntent().getStringExtra("nodeNameProviderName");
    }

    @Override
    public boolean isSearching() {
        return onlyOrg;
    }

    @Override
    public void onChildStateChanged(long nodeId, long parentId, int selectState) {
        // selectState is not forwarded; the presenter works from the ids alone.
        presenter.selectChild(nodeId, parentId);
    }

    @Override
    public void onStateChanged(long nodeId, int selectState) {
        presenter.selectNode(nodeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view; initViews creates a new one if the
        // view is recreated.
        presenter.release();
    }

    /**
     * 刷新相关数据
     *
     * @param selectCount 已选择数量
     */
    public void refreshData(int selectCount) {
        // The breadcrumb is rebuilt only in onlyOrg mode. Both adapters are refreshed whenever
        // they exist, because either list may be the one showing.
        if (isSearching()) {
            refreshPathTips(selectCount);
        }
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        }

        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新面包屑信息
     *
     * @param selectCount 已选择数目
     */
    private void refreshPathTips(int selectCount) {
        // pathLayout must already hold a TextView as its first child. That root is kept and every
        // later child is removed before the path is rebuilt.
        final TextView root = (TextView) pathLayout.getChildAt(0);
        pathLayout.removeViews(1, pathLayout.getChildCount() - 1);

        // A negative count clears the root's arrow and leaves only the root. A null or empty path
        // returns after the removal, so the root keeps whatever arrow it had.
        if (selectCount < 0) {
            root.setCompoundDrawables(null, null, null, null);
            return;
        }
        List<String> pathData = presenter.getPathNames(selectCount);
        if (CollectionUtils.isEmpty(pathData)) {
            return;
        }
        setArrowIcon(root);
        // Names are added from the end of the list back to index 0, so index 0 appears rightmost
        // and is the only one without an arrow. For example, ["C", "B", "A"] reads root > A > B >
        // C.
        for (int i = pathData.size() - 1; i >= 0; i--) {
            String nodeName = pathData.get(i);
            TextView pathItem = createPathItem(nodeName, i == 0);
            pathLayout.addView(pathItem);
        }
    }

    /**
     * 创建列表item
     *
     * @param pathName 内容名
     * @param lastNode 是否为最后节点
     * @return 返回一个文本
     */
    private TextView createPathItem(String pathName, boolean lastNode) {
        TextView pathItem = new TextView(getContext());
        pathItem.setText(pathName);
        pathItem.setTextColor(getResources().getColor(R.color.common_text_color_primary));
        LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8dp right margin separates the items.
        margin.setMargins(0, 0, OrgTreeUtils.dip2px(getContext(), 8), 0);
        pathItem.setLayoutParams(margin);
        if (!lastNode) {
            setArrowIcon(pathItem);
        }
        return pathItem;
    }

    /**
     * 为回退面包屑的图片添加图片
     *
     * @param nodeItem 需要的textview
     */
    private void setArrowIcon(TextView nodeItem) {
        Drawable rightArrow =
                getResources().getDrawable(R.drawable.general_arrow_right_icon_pressed);
        // setCompoundDrawables draws using the drawable's own bounds, so they are first set to its
        // minimum size; without this the arrow would have no size.
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        nodeItem.setCompoundDrawables(null, null, rightArrow, null);
        nodeItem.setCompoundDrawablePadding(OrgTreeUtils.dip2px(getContext(), 8));
    }

    public long getParentId(long nodeId) {
        // These lookups delegate to the presenter, which exists only after onViewCreated has run
        // initViews.
        return presenter.getParentId(nodeId);
    }

    public List<Long> getChildIds(long parentId) {
        return presenter.getChildIds(parentId);
    }

    public OrgItem getNode(long nodeId) {
        return presenter.getNode(nodeId);
    }
}
