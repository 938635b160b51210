/*
 * Lets the user pick several search results, optionally capped, from a recent list, a search
 * fragment and nested sub-category screens, and returns them as an ArrayList extra.
 * mSelectedContact is the one shared selection. The row checkboxes, the horizontal strip of picked
 * items, the fragment callbacks and the finish button all read it, and every toggle refreshes both
 * adapters. The recent list loads on an io thread and shows on the main thread, under header rows
 * for sub categories and a section hint. Tapping a sub category opens another instance for result
 * with the current selection. Its returned list replaces this one, and if it was confirmed with OK
 * this instance confirms too.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.SimpleDividerItemDecoration;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.search_v2.fragment.CheckableSearchFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.nd.module_im.im.widget.recyclerview.BaseAdapter;
import com.nd.module_im.im.widget.recyclerview.RecyclerViewAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 多选联系人窗口
 */
public class MultiSelectContactActivity extends BaseIMCompatActivity implements View.OnClickListener, CheckableSearchFragment.CheckableCallback {

    /**
     * Result extra key holding the chosen ArrayList of SearchResult, set by both onOkButton and
     * setResultData.
     */
    public static final String RESULT_SELECTED_CONTACT = "selectedContacts";
    public static final String PARAM_TITLE = "title";
    /**
     * Added only when a sub-category instance confirms with OK, so its parent confirms as well in
     * onActivityResult.
     */
    public static final String RESULT_IS_OK = "isOk";
    /**
     * Marks an instance started by startSubtype; it changes what Up and OK return.
     */
    public static final String PARAM_IS_SUB_SEARCH = "isSubSearchType";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_SEARCH_TYPE = "search_type";
    public static final String PARAM_SUB_SEARCHTYPE = "sub_search_type";
    public static final String PARAM_SHOW_VORG = "show_vorg";

    /**
     * Used both as the launch extra and as the saved-state key, so onCreate can read the selection
     * from either.
     */
    protected static final String PARAM_SELECTED_CONTACTS = "selected_contacts";

    /**
     * Lets onCreate find the fragment restored after recreation instead of adding a second one.
     */
    private static final String TAG_SEARCH = "search";

    /**
     * The only request code onActivityResult reacts to; it is used for child instances opened on a
     * sub category.
     */
    private static final int REQUEST_SUBTYPE = 4097;

    protected Toolbar mToolbar;

    protected RecyclerView mRvContact;

    protected ProgressBar mPb;

    protected Button mBtnFinish;

    protected RecyclerView mRvSelectedMembers;

    protected SearchFragment mSearchFragment;

    /**
     * Zero or negative means no cap, since onItemClick checks the limit only when mLimit > 0.
     */
    protected int mLimit;

    /**
     * Null in child instances, because startSubtype removes the sub-type extra; the header adapter
     * treats null as no sub types.
     */
    protected ArrayList<ISearchType> mSubSearchTypes;

    protected SearchView mSearchView;

    protected MenuItem mSearchMenuItem;

    protected ISearchType mSearchType;

    protected ContactSelectableAdapter mContactSelectableAdapter;

    protected SelectedAdapter mAdapter;

    /**
     * Replaced as a whole in onCreate and onActivityResult. Both adapters read this field on every
     * call, so notifying them after a swap is enough.
     */
    protected ArrayList<SearchResult> mSelectedContact = new ArrayList<>();

    /**
     * @param showVOrg         是否显示v群
     * @param title            界面标题
     * @param subtype          主分类项
     * @param requestcode      请求码
     * @param selectContact    已选中集合
     * @param limit            最大可选数量
     * @param invokingActivity 启动窗口
     */
    public static void start(Activity invokingActivity, ISearchType subtype, ArrayList<ISearchType> list,
                             ArrayList<SearchResult> selectContact, String title, int limit, boolean showVOrg, int requestcode) {
        // The title extra is added only when non-empty, and the selection only when non-empty;
        // otherwise onCreate falls back to the type's subtype name and an empty selection.
        Intent intent = new Intent(invokingActivity, MultiSelectContactActivity.class);
        intent.putExtra(PARAM_SEARCH_TYPE, subtype);
        intent.putExtra(PARAM_SHOW_VORG, showVOrg);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(PARAM_TITLE, title);
        }
        // A null list becomes empty, so the root instance always carries the sub-type extra, even
        // with no header rows.
        if (null == list) {
            list = new ArrayList<>();
        }
        if (selectContact != null && !selectContact.isEmpty()) {
            intent.putExtra(PARAM_SELECTED_CONTACTS, selectContact);
        }
        intent.putExtra(PARAM_SUB_SEARCHTYPE, list);
        intent.putExtra(PARAM_LIMIT, limit);
        invokingActivity.startActivityForResult(intent, requestcode);
    }

    /**
     * @param extras        主分类Activity的extras
     * @param selectContact 已选中集合
     * @param context       启动窗口
     * @param searchType    子分类项
     */
    private static void startSubtype(Activity context, Bundle extras, ISearchType searchType, ArrayList<SearchResult> selectContact, int limit) {

        // Copies the parent's extras, so the title and show_vorg flags carry into the child. Type,
        // selection, limit and the sub flag are then overwritten.
        Intent intent = new Intent(context, MultiSelectContactActivity.class);
        if (null == extras) {
            extras = new Bundle();
        }
        extras.putSerializable(PARAM_SEARCH_TYPE, searchType);
        // Passes the parent's current selection, so the child opens with the same items checked
        // and counted against the same limit.
        extras.putSerializable(PARAM_SELECTED_CONTACTS, selectContact);
        extras.putInt(PARAM_LIMIT, limit);
        extras.putBoolean(PARAM_IS_SUB_SEARCH, true);
        extras.remove(PARAM_SUB_SEARCHTYPE);//防止无限嵌套跳转
        intent.putExtras(extras);
        context.startActivityForResult(intent, REQUEST_SUBTYPE);
    }

    /**
     * Returns null when the extra is absent, as in every child instance.
     */
    private ArrayList<ISearchType> getSubSearchType() {
        Intent intent = getIntent();
        ArrayList<ISearchType> searchParam = (ArrayList<ISearchType>) intent
                .getSerializableExtra(PARAM_SUB_SEARCHTYPE);
        return searchParam;
    }

    private ISearchType getSearchType() {
        Intent intent = getIntent();
        ISearchType searchParam = (ISearchType) intent
                .getSerializableExtra(PARAM_SEARCH_TYPE);
        return searchParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_activity_select_contact);

        // Defaults to 0, which means unlimited.
        mLimit = getIntent().getIntExtra(PARAM_LIMIT, 0);

        mSubSearchTypes = getSubSearchType();
        mSearchType = getSearchType();

        // The launch selection is read first and the saved state second, so after recreation the
        // saved list wins.
        if (getIntent().getSerializableExtra(PARAM_SELECTED_CONTACTS) != null) {
            mSelectedContact = (ArrayList<SearchResult>) getIntent().getSerializableExtra(PARAM_SELECTED_CONTACTS);
        }
        if (savedInstanceState != null && savedInstanceState.getSerializable(PARAM_SELECTED_CONTACTS) != null) {
            mSelectedContact = (ArrayList<SearchResult>) savedInstanceState.getSerializable(PARAM_SELECTED_CONTACTS);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (TextUtils.isEmpty(title)) {
            // mSearchType must be present in the intent; it is dereferenced here and again in
            // generateHeaderAdapter and getData.
            mToolbar.setTitle(mSearchType.getSubtypeResID());
        } else {
            mToolbar.setTitle(title);
        }

        mPb = (ProgressBar) findViewById(R.id.pb);

        mBtnFinish = (Button) findViewById(R.id.btn_finish_select);
        mBtnFinish.setText(android.R.string.ok);
        mBtnFinish.setOnClickListener(this);

        if (mSelectedContact.size() > 0) {
            int i = mSelectedContact.size();
            // i is always positive here; with 3 picked the button reads the platform OK string
            // followed by "(3)".
            String count = i > 0 ? "(" + i + ")" : "";
            mBtnFinish.setText(getString(android.R.string.ok) + count);
        } else {
            // With an empty start selection the button stays disabled until the observer below
            // enables it.
            mBtnFinish.setEnabled(false);
        }

        mRvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        mRvSelectedMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SelectedAdapter();
        mRvSelectedMembers.setAdapter(mAdapter);
        // Every change to mAdapter in this file goes through notifyDataSetChanged, which reaches
        // onChanged. That keeps the count text current, resetting to plain OK at zero.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                int i = mAdapter.getItemCount();
                String count = i > 0 ? "(" + i + ")" : "";
                mBtnFinish.setText(getString(android.R.string.ok) + count);

                // The observer only enables the button; the callers disable it through
                // setEnabled(!isEmpty()).
                if (!mBtnFinish.isEnabled() && i > 0) {
                    mBtnFinish.setEnabled(true);
                }
            }
        });

        mRvContact = (RecyclerView) findViewById(R.id.rv_recent_contact);
        mRvContact.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Must exist before generateHeaderAdapter, which wraps it.
        mContactSelectableAdapter = new ContactSelectableAdapter();
        mRvContact.setAdapter(generateHeaderAdapter(mSubSearchTypes));

        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the fragment under TAG_SEARCH, so it
            // is reused instead of recreated.
            mSearchFragment = (CheckableSearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        }

        if (mSearchFragment == null) {
            // Created here before the menu is built, since onCreateOptionsMenu calls methods on
            // it.
            mSearchFragment = CheckableSearchFragment.newCheckableInstance(mSearchType, false);
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mSearchFragment, TAG_SEARCH).commit();
        }

        getData();
    }

    private void getData() {
        mPb.setVisibility(View.VISIBLE);
        // Runs searchRecentList with an empty query on an io thread and hands the list to the
        // adapter on the main thread. The progress bar is hidden by either the error or the
        // completion callback.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onNext(mSearchType.searchRecentList(MultiSelectContactActivity.this, "", false));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object searchResults) {
                                   // The emitted value is cast to a List of SearchResult;
                                   // mSearchResults stays null, and the list empty, until this
                                   // runs.
                                   mContactSelectableAdapter.setSearchResults((List<SearchResult>) searchResults);
                                   mContactSelectableAdapter.notifyDataSetChanged();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mPb.setVisibility(View.GONE);
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                    // On failure the list stays empty and the throwable's message
                                    // is shown as a toast.
                                    Toast.makeText(MultiSelectContactActivity.this, throwable.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                mPb.setVisibility(View.GONE);
                            }
                        });
    }

    @NonNull
    private HeaderRecyclerViewAdapter generateHeaderAdapter(ArrayList<ISearchType> subtypeList) {
        List<HeaderItem> headerItems = new ArrayList<>();
        int recentSectionName = mSearchType.getRecentSectionName();
        RecentSectionHint recentSectionHint = new RecentSectionHint(recentSectionName);
        headerItems.add(recentSectionHint);
        return new HeaderRecyclerViewAdapter(mContactSelectableAdapter, subtypeList, headerItems);
    }

    public void onSubItemClick(Activity activity, Bundle extras, ISearchType subtype) {
        // Hands the live selection and limit to the child, so its picks start from what is chosen
        // here.
        startSubtype(activity, extras, subtype, mSelectedContact, mLimit);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.im_chat_sel_contacts, menu);
        mSearchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenuItem, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenuItem.getActionView();

        // Each text change is sent straight to the fragment. Submit returns false, leaving the
        // SearchView's default handling.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mSearchFragment.search(newText);
                return true;
            }
        };
        mSearchView.setOnQueryTextListener(queryTextListener);
        // Needs mSearchView to be assigned first, and mSearchFragment to have been set in
        // onCreate.
        mSearchFragment.initSearchHead(mSearchView);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // In a child instance, Up returns the selection with RESULT_OK but no RESULT_IS_OK, so the
        // parent adopts the edits and stays open. The root instance just finishes without setting
        // a result.
        if (item.getItemId() == android.R.id.home) {
            if (getIntent().getBooleanExtra(PARAM_IS_SUB_SEARCH, false)) {
                setResultData();
            } else {
                finish();
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }


        return consumed;
    }

    @Override
    public void onItemClick(View v, SearchResult searchResult, Bundle extra) {
        // Toggles membership by SearchResult equality. Only adding is checked against the limit:
        // with limit 5 and 5 chosen, a new tap shows a toast and returns before anything is
        // refreshed.
        if (mSelectedContact.contains(searchResult)) {
            mSelectedContact.remove(searchResult);
        } else {
            if (mLimit > 0 && mSelectedContact.size() >= mLimit) {
                ToastUtils.display(this, getString(R.string.im_max_select_conact_limit,
                        mLimit));
                return;
            }
            mSelectedContact.add(searchResult);
        }
        mAdapter.notifyDataSetChanged();
        mContactSelectableAdapter.notifyDataSetChanged();

        mBtnFinish.setEnabled(!mSelectedContact.isEmpty());
        // Toggles the tapped row's own checkbox; the row must contain the checkbox view.
        v.findViewById(R.id.checkbox).performClick();
    }

    /**
     * Serializable so an implementation can be passed in an Intent or Bundle extra.
     */
    public interface Action extends Serializable {

        void select(Activity activity, ArrayList<String> data, int requestcode);
    }

    /**
     * The non-clickable header row placed after the sub-type rows, labelled with a string
     * resource.
     */
    public static class RecentSectionHint implements HeaderItem, Serializable {

        /**
         * 区域标识
         */
        private int sectionName;

        public RecentSectionHint(int sectionName) {
            this.sectionName = sectionName;
        }

        @Override
        public View inflateView(LayoutInflater inflater, ViewGroup parent) {
            TextView view = (TextView) inflater.inflate(R.layout.im_chat_item_recent_header_spacing, parent, false);
            view.setText(sectionName);
            return view;
        }
    }

    /**
     * Each extra header row builds its own view, because onCreateHeaderViewHolder inflates it
     * through the item.
     */
    public interface HeaderItem {

        View inflateView(LayoutInflater inflater, ViewGroup parent);
    }

    @Override
    public boolean isResultChecked(SearchResult result) {
        // Membership uses equals, so a result created elsewhere, such as by the search fragment,
        // still shows checked if it is equal.
        return mSelectedContact.contains(result);
    }

    @Override
    public boolean isResultCheckable(SearchResult result) {
        // Always true here, so the disabled-checkbox branch in row binding is reached only if an
        // override returns false.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the finish button registers this activity as its click listener.
        onOkButton();
    }

    protected void onOkButton() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_SELECTED_CONTACT, mSelectedContact);
        // Flags a child's confirmation so each parent in turn calls onOkButton, ending with the
        // root returning to the original caller.
        if (getIntent().getBooleanExtra(PARAM_IS_SUB_SEARCH, false)) {
            intent.putExtra(RESULT_IS_OK, true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result as onOkButton but without RESULT_IS_OK, so the parent takes the selection
     * without finishing.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_SELECTED_CONTACT, mSelectedContact);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled children, such as one closed without setting a result, leave the selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SUBTYPE:
                    if (data.getSerializableExtra(RESULT_SELECTED_CONTACT) != null) {
                        ArrayList<SearchResult> selectContact = (ArrayList<SearchResult>) data
                                .getSerializableExtra(RESULT_SELECTED_CONTACT);
                        // ArrayList.equals compares elements in order. Example: here [A,B] and the
                        // child returns [A,B,C], so the list is replaced, both lists redraw, the
                        // observer updates the count, and the button is enabled.
                        if (!mSelectedContact.equals(selectContact)) {
                            mSelectedContact = selectContact;
                            mContactSelectableAdapter.notifyDataSetChanged();
                            mAdapter.notifyDataSetChanged();
                            mBtnFinish.setEnabled(!mSelectedContact.isEmpty());
                        }
                        if (data.getBooleanExtra(RESULT_IS_OK, false)) {
                            onOkButton();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore edits made after launch; the launch extra alone would lose
        // them.
        outState.putSerializable(PARAM_SELECTED_CONTACTS, mSelectedContact);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only rows still attached are visited; header holders are skipped by the type check, and
        // only contact rows own a title subscription.
        int childCount = mRvContact.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mRvContact.getChildAt(i);
            RecyclerView.ViewHolder vh = mRvContact.getChildViewHolder(child);
            if (vh instanceof ContactSelectableHolder) {
                ((ContactSelectableHolder) vh).detach();
            }
        }
    }

    private class ContactSelectableHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;
        public TextView tvMainTitle;
        public TextView tvSubtitle;
        public CheckBox cb;
        /**
         * The title subscription for the result currently bound to this row; it is replaced on
         * each bind.
         */
        public Subscription getMainTitleSub;

        public ContactSelectableHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivImage);
            tvMainTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            cb = (CheckBox) itemView.findViewById(R.id.checkbox);
        }

        /**
         * Safe to call repeatedly; it unsubscribes only a live subscription.
         */
        public void detach() {
            if (getMainTitleSub != null && !getMainTitleSub.isUnsubscribed()) {
                getMainTitleSub.unsubscribe();
            }
        }
    }

    private class ContactSelectableAdapter extends RecyclerView.Adapter<ContactSelectableHolder> implements View.OnClickListener {
        private List<? extends SearchResult> mSearchResults;

        public void setSearchResults(List<? extends SearchResult> searchResults) {
            mSearchResults = searchResults;
        }

        @Override
        public ContactSelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_search_item_checkable, parent, false);
            // The adapter is the click handler for every row and finds the result through the view
            // tag set while binding.
            view.setOnClickListener(this);
            return new ContactSelectableHolder(view);
        }

        @Override
        public void onBindViewHolder(final ContactSelectableHolder holder, int position) {
            SearchResult result = mSearchResults.get(position);
            // Cancels the previous binding's title stream, so a recycled row never gets a late
            // title for its old result.
            holder.detach();
            // Errors are ignored, so the row keeps whatever title text it had before.
            holder.getMainTitleSub = result.getMainTitleObservable(MultiSelectContactActivity.this).subscribe(new Subscriber<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CharSequence title) {
                    holder.tvMainTitle.setText(title, TextView.BufferType.SPANNABLE);
                }
            });

            Object bindData = holder.itemView.getTag();
            // The tag holds the result bound last. The avatar is reloaded only when the key
            // changes, so the frequent notifyDataSetChanged calls after each toggle don't reload
            // images.
            if (bindData == null || !((SearchResult) bindData).getKey().equals(result.getKey())) {
                result.setAvatar(holder.ivAvatar);
            }
            result.setSubTitle(holder.tvSubtitle);

            // Stored last so the click handler and the next bind see this result.
            holder.itemView.setTag(result);

            boolean resultCheckable = isResultCheckable(result);
            if (!resultCheckable) {
                // Unchecked and disabled, so a non-checkable result can't look selected.
                holder.cb.setChecked(false);
                holder.cb.setEnabled(false);
            } else {
                holder.cb.setEnabled(true);
                boolean resultCheched = isResultChecked(result);
                holder.cb.setChecked(resultCheched);
            }
        }

        @Override
        public int getItemCount() {
            return mSearchResults == null ? 0 : mSearchResults.size();
        }

        @Override
        public void onClick(View v) {
            // Reads the result from the tag written in onBindViewHolder.
            SearchResult searchResult = (SearchResult) v.getTag();
            onItemClick(v, searchResult, null);
            notifyDataSetChanged();
            mBtnFinish.setEnabled(!mSelectedContact.isEmpty());
        }
    }

    private class SelectedViewHolder extends RecyclerView.ViewHolder {

        public SelectedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The layout's root is used as an ImageView when binding.
            View view = LayoutInflater.from(MultiSelectContactActivity.this).inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new SelectedViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SearchResult result = mSelectedContact.get(position);
            Object bindData = holder.itemView.getTag();
            // The same key check as in the contact rows skips reloading an unchanged avatar.
            if (bindData == null || !((SearchResult) bindData).getKey().equals(result.getKey())) {
                result.setAvatar((ImageView) holder.itemView);
            }
            holder.itemView.setTag(result);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return mSelectedContact.size();
        }

        @Override
        public void onClick(View v) {
            // Removes by equality using the tag. It also tells the search fragment, so its
            // checkboxes match the new selection.
            mSelectedContact.remove(v.getTag());
            mContactSelectableAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            mSearchFragment.notifySelecteState();
            mBtnFinish.setEnabled(!mSelectedContact.isEmpty());
        }
    }

    private class HeaderRecyclerViewAdapter extends RecyclerViewAdapter implements View.OnClickListener {

        private List<HeaderItem> headerItems = new ArrayList<>();
        private List<ISearchType> mSubTypes;

        public HeaderRecyclerViewAdapter(RecyclerView.Adapter baseAdapter, List<ISearchType> subTypes, @NonNull List<HeaderItem> items) {
            // The header count is the sub types plus the extra items, with no footers; for
            // example, 2 sub types plus 1 hint gives 3.
            super(baseAdapter, subTypes != null ? subTypes.size() + items.size() : items.size(), 0);

            if (subTypes != null) {
                mSubTypes = subTypes;
            } else {
                mSubTypes = new ArrayList<>();
            }

            headerItems.addAll(items);
            // The index of the first extra header item. With 2 sub types and 1 hint it is 2, so
            // the divider gets 1 and 2; with no sub types it is 0 and the one-argument divider is
            // used.
            int startHeaderIndex = getHeaderCount() - headerItems.size();

            if (startHeaderIndex < 1) {
                mRvContact.addItemDecoration(
                        new SimpleDividerItemDecoration(getResources(), 0));
            } else {
                mRvContact.addItemDecoration(
                        new SimpleDividerItemDecoration(getResources(), startHeaderIndex - 1, startHeaderIndex));
            }
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Positions past the sub types are HeaderItem rows whose text was set when inflated,
            // so there is nothing to bind.
            if (mSubTypes == null || position >= mSubTypes.size()) {
                return;
            }

            ISearchType searchType = mSubTypes.get(position);
            ((TextView) viewHolder.itemView).setText(searchType.getSubtypeResID());
            viewHolder.itemView.setTag(searchType);
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int position) {
            View view;
            if (mSubTypes == null || position >= mSubTypes.size()) {
                // Shifts the position past the sub types to index headerItems; for example, with 2
                // sub types, position 2 maps to headerItems[0].
                HeaderItem headerItem = headerItems.get(position - (mSubTypes != null ? mSubTypes.size() : 0));
                view = headerItem.inflateView(layoutInflater, viewGroup);
            } else {
                view = layoutInflater.inflate(R.layout.im_chat_search_item_sub_types, viewGroup, false);
                // Only sub-type rows are clickable; the hint row has no listener.
                view.setOnClickListener(this);
            }
            return new BaseAdapter.HeaderHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            // The footer count given to super is 0, so this is not expected to be asked for a
            // view.
            return null;
        }

        @Override
        public void onClick(View v) {
            ISearchType searchType = (ISearchType) v.getTag();
            // The tag set in onBindHeaderViewHolder is the sub type. This instance's extras are
            // passed on and then rewritten by startSubtype for the child.
            MultiSelectContactActivity.this.onSubItemClick(StyleUtils.contextThemeWrapperToActivity(v.getContext()), getIntent().getExtras(), searchType);
        }
    }
}
