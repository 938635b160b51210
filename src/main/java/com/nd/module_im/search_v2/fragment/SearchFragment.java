/*
 * Fragment showing the result list for one ISearchType taken from its arguments. search runs every
 * provider of that type on the io scheduler, merges their results in provider order and shows them
 * on the main thread, and a newer call cancels a pending older one. With an empty keyword and
 * showAll false, the list is hidden and emptied instead. Rows bind through the SearchResult
 * itself, and clicks go to onResultClick, which subclasses can override along with getItemLayout
 * and bindCheckBox.
 */
package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.type.ISearchType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索结果列表：以搜索种类的各来源搜索关键字，点击结果交给搜索种类
 */
public class SearchFragment extends Fragment {
    protected static final String ARG_SEARCH_TYPE = "search_type";
    /**
     * 关键字为空时是否列出全部结果（否则隐藏列表）
     */
    protected static final String ARG_SHOW_ALL = "show_all";

    protected ISearchType mSearchType;
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and keeps the
     * last results.
     */
    protected ResultAdapter mAdapter = new ResultAdapter();
    private boolean mShowAll;
    /**
     * Last keyword, never null; onViewCreated searches with it again after the view is rebuilt.
     */
    private String mKeyword = "";
    private Subscription mSearchSub;

    public static SearchFragment newInstance(ISearchType searchType, boolean showAll) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arguments(searchType, showAll));
        return fragment;
    }

    /**
     * Shared by subclass factories. The search type is stored as a Serializable, so ISearchType
     * implementations must be serializable.
     */
    protected static Bundle arguments(ISearchType searchType, boolean showAll) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SEARCH_TYPE, searchType);
        args.putBoolean(ARG_SHOW_ALL, showAll);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchType = (ISearchType) getArguments().getSerializable(ARG_SEARCH_TYPE);
        mShowAll = getArguments().getBoolean(ARG_SHOW_ALL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.im_chat_fragment_search, container, false);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reruns the last keyword, which is empty at first, so a new view shows results at once
        // when showAll is set.
        search(mKeyword);
    }

    public void initSearchHead(SearchView searchView) {
        searchView.setQueryHint(getString(mSearchType.getSectionName()));
    }

    /**
     * 在工作线程搜索，结果在主线程显示；新的搜索取代未完成的
     */
    public void search(final String keyword) {
        // Null is treated as the empty keyword.
        mKeyword = keyword == null ? "" : keyword;
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
        // Without a view only the keyword is kept; onViewCreated runs the search later.
        if (getView() == null) {
            return;
        }
        if (mKeyword.isEmpty() && !mShowAll) {
            getView().setVisibility(View.GONE);
            mAdapter.setResults(new ArrayList<SearchResult>());
            return;
        }
        getView().setVisibility(View.VISIBLE);
        mSearchSub = Observable.create(new Observable.OnSubscribe<List<SearchResult>>() {
            @Override
            public void call(Subscriber<? super List<SearchResult>> subscriber) {
                List<SearchResult> results = new ArrayList<>();
                // Providers run one after another on the same worker thread; results keep provider
                // order and are not deduplicated.
                for (Object provider : mSearchType.getSearchProvider()) {
                    results.addAll(((SearchProvider<?>) provider).search(getContext(), mKeyword));
                }
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchResult>>() {
                    @Override
                    public void call(List<SearchResult> results) {
                        mAdapter.setResults(results);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors show as a toast; String.valueOf turns a null message into "null".
                        ToastUtils.display(getContext(), String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 选中状态变了，刷新列表
     */
    public void notifySelecteState() {
        // Rebinds every row, which refreshes check boxes in subclasses.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending search so its result does not arrive after the view is gone.
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
    }

    protected int getItemLayout() {
        return R.layout.im_chat_search_item;
    }

    @SuppressWarnings("unchecked")
    protected void onResultClick(View v, SearchResult result) {
        // Passes the hosting activity's Intent extras along with the click.
        mSearchType.onClick(v, result, getActivity().getIntent().getExtras());
    }

    /**
     * Does nothing here. It is called only when the row layout has a view with id checkbox.
     */
    protected void bindCheckBox(CheckBox checkBox, SearchResult result) {
    }

    protected class ResultHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvSubtitle;
        CheckBox cb;
        /**
         * Title subscription for the result currently bound to this row.
         */
        Subscription titleSub;

        ResultHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivImage);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
            tvSubtitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            // Views missing from the chosen layout stay null, and only cb is null-checked when
            // binding.
            cb = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

    protected class ResultAdapter extends RecyclerView.Adapter<ResultHolder> implements View.OnClickListener {
        private List<SearchResult> mResults = new ArrayList<>();

        void setResults(List<SearchResult> results) {
            // The given list is kept as is and the whole list is redrawn.
            mResults = results;
            notifyDataSetChanged();
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            // One listener serves every row, and the row's tag tells which result was clicked.
            view.setOnClickListener(this);
            return new ResultHolder(view);
        }

        @Override
        public void onBindViewHolder(final ResultHolder holder, int position) {
            SearchResult result = mResults.get(position);
            // Drops the title stream of the result this holder showed before, so a late title
            // cannot land on the reused row.
            if (holder.titleSub != null) {
                holder.titleSub.unsubscribe();
            }
            holder.titleSub = result.getMainTitleObservable(getContext()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence title) {
                    // SPANNABLE buffer so any spans in the title are kept.
                    holder.tvTitle.setText(title, TextView.BufferType.SPANNABLE);
                }
            });
            result.setAvatar(holder.ivAvatar);
            result.setSubTitle(holder.tvSubtitle);
            if (holder.cb != null) {
                bindCheckBox(holder.cb, result);
            }
            // onClick reads this tag back to find the clicked result.
            holder.itemView.setTag(result);
        }

        @Override
        public int getItemCount() {
            return mResults.size();
        }

        @Override
        public void onClick(View v) {
            onResultClick(v, (SearchResult) v.getTag());
        }
    }
}
