/*
 * Shows the user's certificates as one list: an optional leading row that holds the whole page of
 * certificates open for application, then one row per owned certificate. On each resume, a
 * logged-in user first sees cached rows from the two stores (once per view creation), while a
 * remote request zips the apply list with page 0 of owned certificates. Pull-to-refresh and retry
 * repeat that full request. Later pages come from scrolling to the end or from tapping a failed
 * footer; they fetch only owned certificates and append them to mDataList. The fields page, count,
 * hasMayApplay and mDataList carry the paging state between these requests and the adapter's
 * footer state.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.impl.IOnBottomLoadMoreClick;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;
import com.nd.hy.elearnig.certificate.sdk.store.GetApplyCertificateStore;
import com.nd.hy.elearnig.certificate.sdk.store.PageResultCertificateVoStore;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.UcUtil;
import com.nd.hy.elearnig.certificate.sdk.view.adapter.MyCertificateAdapter;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Serves as its own pull-to-refresh listener and as the adapter's footer-click callback, so both
 * routes end in requestRemoteData or requestRemoteMoreData.
 */
public class MyCertificateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IOnBottomLoadMoreClick {

    private SimpleHeader mHeaderView;
    private SwipeRefreshLayout mSrlContainer;
    private RecyclerView mRlMyCertificate;
    private LinearLayoutManager mLayoutManager;
    private List<MyCertificateItemEntry> mDataList = new ArrayList<>();
    private MyCertificateAdapter mAdapter;
    private StateViewManager mStateViewManager;
    private RelativeLayout mRlytContent;
    private TextView mTvFindAllCertificate;
    /**
     * Uses the same key that newInstance stores in the arguments, and decides whether the title
     * header or the find-all link is shown.
     */
    @Restore("certificate_head_show_all")
    boolean isShowHead;
    /**
     * Last visible adapter position, updated on every scroll and checked when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page index of the latest request; 0 is the first page, which also reloads the may-apply row.
     */
    private int page = 0;
    /**
     * Page size for every request, and also the divisor used to derive the next page from the
     * adapter's item count.
     */
    private int size = 10;
    /**
     * Lets a logged-out user trigger only one request, on the first resume of this instance; it is
     * never reset.
     */
    int firstRequest = 0;
    /**
     * Limits loadLocalData to one run per view creation; afterCreate resets it to 0.
     */
    int first = 0;
    /**
     * Total rows expected, which is the server's certificate count plus one when the may-apply row
     * is present; setBottomState compares the size of mDataList against it.
     */
    int count = 0;

    /**
     * Set by the latest requestRemoteData merge when the apply list had items;
     * requestRemoteMoreData reads it to add that extra row to count.
     */
    boolean hasMayApplay = false;

    public MyCertificateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts showHead under the key that isShowHead is read from.
     */
    public static MyCertificateFragment newInstance(boolean showHead) {
        MyCertificateFragment fragment = new MyCertificateFragment();
        Bundle args = new Bundle();
        args.putBoolean("certificate_head_show_all", showHead);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_my_certificate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        first = 0;
        initView();
        initList();
        initStateViewManager();
        headerShowStrategy();
        initEvents();

        DataCollectUtil.dataCollect(getContext(), "certificate_app003", null, "1");
    }

    /**
     * Wraps the content layout so it can switch between the loading, empty, failed and content
     * views; the find-all link lives inside the empty view, so it is only seen in the empty state.
     */
    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(this.getContext(), R.layout.include_ele_ctf_empty_view_for_my_ctf);
        mTvFindAllCertificate = (TextView) emptyView.getView().findViewById(R.id.tv_find_certificate);

        EleCertificateRetryImpl<MyCertificateFragment> retryListener=new EleCertificateRetryImpl<MyCertificateFragment>(this) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRetry() {
                // Retry always asks the server for page 0 again, whether or not the user is logged
                // in.
                mStateViewManager.showLoading();
                page = 0;
                requestRemoteData(page, size);
            }
        };

        mStateViewManager = StateViewManager.with(mRlytContent)
                .empty(emptyView)
                .retry(retryListener)
                .build();

        // Stays on loading until a local or remote result calls showContent, showEmpty or
        // showLoadFail.
        mStateViewManager.showLoading();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new MyCertificateAdapter(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRlMyCertificate.setLayoutManager(mLayoutManager);
        mRlMyCertificate.setHasFixedSize(true);
        mAdapter.setShowHasGotTag(true);
        mRlMyCertificate.setAdapter(mAdapter);
    }

    /**
     * Builds the same kind of entry list as requestRemoteData, but from the stores' cached lists,
     * and puts it straight into mDataList without touching page, count, hasMayApplay or the footer
     * state.
     */
    private void loadLocalData() {
        Observable<PageResultCertificateVo> mayApply = GetApplyCertificateStore
                .get()
                .bindListByTypeIdForMyApplay();

        Observable<PageResultCertificateVo> myCertificate = PageResultCertificateVoStore
                .get()
                .bindList();

        // zip emits only when both cached streams have produced a value, and pairs them in order
        // of arrival.
        Observable.zip(mayApply, myCertificate, new Func2<PageResultCertificateVo, PageResultCertificateVo, List<MyCertificateItemEntry>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<MyCertificateItemEntry> call(PageResultCertificateVo pageResultCertificateVo, PageResultCertificateVo myPageResultCertificateVo) {
                List<MyCertificateItemEntry> myCertificateItemEntries = new ArrayList<MyCertificateItemEntry>();

                // Any exception while reading either page, including a null page, turns the result
                // into null, which the subscriber shows as the empty view.
                try{
                    List<CertificateVo> mayApplyCertificateVos = pageResultCertificateVo.getItems();
                    List<CertificateVo> myCertificateVos = myPageResultCertificateVo.getItems();

                    // The whole apply page becomes a single entry at position 0, so later code can
                    // recognise it by its data type and drop it.
                    if (mayApplyCertificateVos != null && mayApplyCertificateVos.size() > 0) {
                        MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                        myCertificateItemEntry.setDataType("may_appaly");//申请中集合标记
                        myCertificateItemEntry.setPageResultCertificateVo(pageResultCertificateVo);
                        myCertificateItemEntries.add(myCertificateItemEntry);
                    }

                    if (myCertificateVos != null && myCertificateVos.size() > 0) {
                        for (CertificateVo certificateVo : myCertificateVos) {
                            MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                            myCertificateItemEntry.setDataType("My_Certificate");//已获证书集合标记
                            myCertificateItemEntry.setCertificateVo(certificateVo);
                            myCertificateItemEntries.add(myCertificateItemEntry);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myCertificateItemEntries = null;
                }
                return myCertificateItemEntries;
            }
        })
                .compose(applyIoSchedulers())
                .subscribe(new Action1<List<MyCertificateItemEntry>>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(List<MyCertificateItemEntry> myCertificateItemEntryList) {
                                   if (myCertificateItemEntryList != null && !myCertificateItemEntryList.isEmpty()) {
                                       // Cached rows replace mDataList outright.
                                       mDataList = myCertificateItemEntryList;
                                       showContent();
                                   } else {
                                       mStateViewManager.showEmpty();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                // An error here is only printed; the loading view stays until the
                                // remote request answers.
                                throwable.printStackTrace();
                            }
                        });
    }

    /**
     * Hands the current mDataList to the adapter and redraws every row; it runs after each
     * replacement of or append to the list.
     */
    public void showContent() {
        mStateViewManager.showContent();

        mAdapter.setmDataList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void initEvents() {
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Ignores a tap that FastClickUtils reports as a rapid repeat, so finish runs
                // once.
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });
        mSrlContainer.setOnRefreshListener(this);

        mRlMyCertificate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has stopped with the last adapter position on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount()) {
                    // 3: more pages available, 0: loading
                    if (mAdapter.getLoadState() == 3) {
                        // Setting state 0 before requesting means a second idle event fails the
                        // state-3 check, so no duplicate request is sent.
                        mAdapter.setBottomState(0);

                        // The next page is derived from how many items the adapter holds. With
                        // size 10 and 20 items, page becomes 2. With fewer than 10 items page is 0
                        // and nothing is sent, because page 0 belongs to requestRemoteData.
                        page = mAdapter.getItemCount() / size;

                        if (page != 0) {
                            requestRemoteMoreData(page, size);
                        }
                    }
                }
            }
        });

        // Taps on the footer come back through onBottomLoadMoreClick.
        mAdapter.setiOnBottomLoadMoreClick(this);

        mTvFindAllCertificate.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Broadcasts the find-certificate request by name through EventBus rather than
                // opening a screen here.
                EventBus.postEvent("event_ele_ctf_find_certificate");
            }
        });
    }


    /**
     * Gives state 2 when the list is empty or already holds count rows, otherwise 3 so that
     * scrolling to the end loads more. For example, with count 16, eleven rows give 3 and sixteen
     * rows give 2.
     */
    private void setBottomState(List<MyCertificateItemEntry> myCertificateItemEntryList,int count) {
        if (myCertificateItemEntryList.isEmpty() || myCertificateItemEntryList.size() >= count) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    /**
     * Judges by the page alone: an empty page or one shorter than count (a page size here) gives
     * 2, and a full page gives 3.
     */
    private void setBottomState(PageResultCertificateVo pageResultCertificateVo,int count) {
        if (pageResultCertificateVo.getItems().isEmpty() || pageResultCertificateVo.getItems().size() < count) {
            mAdapter.setBottomState(2);
        } else {
            mAdapter.setBottomState(3);
        }
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.srl_ele_my_certificate);
        mRlMyCertificate = (RecyclerView) findViewCall(R.id.rl_my_certificate);
        mRlytContent = (RelativeLayout) findViewCall(R.id.rlyt_content);
        mHeaderView.setCenterText(getString(R.string.ele_ctf_my_certificate));
    }

    /**
     * With the header shown, the find-all link is hidden; without it, the link appears in the
     * empty view instead.
     */
    private void headerShowStrategy() {
        if (isShowHead) {
            mHeaderView.setVisibility(View.VISIBLE);
            mTvFindAllCertificate.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.GONE);
            mTvFindAllCertificate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
            // Pull-to-refresh restarts from page 0 so that the apply row and the first page are
            // rebuilt together.
            page = 0;
            mSrlContainer.setRefreshing(true);
            requestRemoteData(page, size);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Cached rows are requested first, then the network request follows.
        initLoadLocal();
        requestRemote();
    }

    //请求网络数据
    synchronized private void requestRemote() {
        // When logged out, only the first resume sends a request, and its error handler shows the
        // login prompt; later resumes send nothing. When logged in, every resume reloads page 0.
        if (!UCManagerUtil.isUserLogin()) {
            if (firstRequest == 0) {
                firstRequest++;
                page = 0;
                requestRemoteData(page, size);
            }
        } else {
            page = 0;
            requestRemoteData(page, size);
        }
    }


    synchronized private void initLoadLocal() {
        // The cache is read only for a logged-in user, and only once after each afterCreate.
        if (UCManagerUtil.isUserLogin() && first == 0) {
            first++;
            loadLocalData();
        }
    }

    /**
     * Fetches one more page of owned certificates only; the apply row from the last full load
     * stays at the top of mDataList.
     */
    private void requestRemoteMoreData(final int page, final int size) {

        PageResultCertificateVoStore.get().getMineCertificate(page, size)
                .compose(applyIoSchedulers())
                .subscribe(new Action1<PageResultCertificateVo>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(PageResultCertificateVo pageResultCertificateVo) {
                                    // Drops results that arrive after the view or activity is
                                    // gone.
                                    if (mSrlContainer==null||getActivity()==null){
                                        return;
                                    }
                                   // Content is shown before the null check, so a null page
                                   // switches straight to the empty view.
                                   mStateViewManager.showContent();
                                   if (mSrlContainer.isRefreshing()) {
                                       mSrlContainer.setRefreshing(false);
                                   }
                                   if (pageResultCertificateVo == null) {
                                       mStateViewManager.showEmpty();
                                   } else {

                                       // count is recomputed from the server total on every page,
                                       // plus one for the may-apply row, so it stays comparable
                                       // with the size of mDataList.
                                       count=pageResultCertificateVo.getCount();

                                       if (hasMayApplay){
                                           count++;
                                       }

                                       if (!pageResultCertificateVo.getItems().isEmpty()) {

                                           if (page==0){
                                               mDataList.clear();
                                           }

                                           for (CertificateVo certificateVo : pageResultCertificateVo.getItems()) {
                                               MyCertificateItemEntry myCertificateListEntry = new MyCertificateItemEntry();
                                               myCertificateListEntry.setDataType("My_Certificate");
                                               myCertificateListEntry.setCertificateVo(certificateVo);
                                               mDataList.add(myCertificateListEntry);
                                           }

                                           // For example, with a server count of 15 and an apply
                                           // row, count is 16. After the second page, mDataList
                                           // holds 1+10+5=16 rows, so the footer becomes state 2.
                                           setBottomState(mDataList,count);

                                           showContent();

                                       } else {
                                           // An empty later page leaves the rows and footer as
                                           // they are; only an empty first page shows the empty
                                           // view.
                                           if (page == 0) {
                                               mStateViewManager.showEmpty();
                                           }
                                       }
                                   }


                               }
                           },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                if (mSrlContainer==null|| getActivity() == null) {
                                    return;
                                }
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }

                                // The failed view appears only when no rows are shown. Otherwise
                                // the rows stay and the footer moves to state 1, so tapping it
                                // retries through onBottomLoadMoreClick.
                                if (mDataList == null || mDataList.size() == 0) {
                                    mStateViewManager.showLoadFail();
                                }
                                mAdapter.setBottomState(1);
                            }
                        });
    }

    /**
     * Fetches the apply list and one page of owned certificates in parallel on the IO scheduler
     * and zips them into entries. The zip function also writes hasMayApplay and count, which the
     * main-thread subscriber then reads through setBottomState.
     */
    private void requestRemoteData(final int page, final int size) {

        Observable.zip(
                GetApplyCertificateStore.get().getApplyCertificateForMyApply().subscribeOn(SchedulerFactory.getIoScheduler()),
                PageResultCertificateVoStore.get().getMineCertificate(page, size).subscribeOn(SchedulerFactory.getIoScheduler()),
                new Func2<PageResultCertificateVo, PageResultCertificateVo, List<MyCertificateItemEntry>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<MyCertificateItemEntry> call(PageResultCertificateVo pageResultCertificateVo, PageResultCertificateVo myPageResultCertificateVo) {
                        List<MyCertificateItemEntry> myCertificateItemEntries = new ArrayList<MyCertificateItemEntry>();
                        // Reset on each merge so that an apply list which has become empty no
                        // longer adds a row to count.
                        hasMayApplay=false;
                        if (pageResultCertificateVo != null) {
                            List<CertificateVo> mayApplyCertificateVos = pageResultCertificateVo.getItems();

                            if (mayApplyCertificateVos != null && mayApplyCertificateVos.size() > 0) {
                                MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                                myCertificateItemEntry.setDataType("may_appaly");//申请中集合标记
                                myCertificateItemEntry.setPageResultCertificateVo(pageResultCertificateVo);
                                myCertificateItemEntries.add(myCertificateItemEntry);
                                hasMayApplay=true;

                                // If the owned-certificate response is null, count stays 1, so a
                                // lone apply row counts as the complete list.
                                count=1;
                            }

                        }

                        if (myPageResultCertificateVo != null) {

                            // hasMayApplay is reset on each merge, so the extra one is added only
                            // when this response has a may-apply row.
                            count=myPageResultCertificateVo.getCount();
                            if (hasMayApplay){
                                count++;
                            }

                            List<CertificateVo> myCertificateVos = myPageResultCertificateVo.getItems();
                            if (myCertificateVos != null && myCertificateVos.size() > 0) {
                                for (CertificateVo certificateVo : myCertificateVos) {
                                    MyCertificateItemEntry myCertificateItemEntry = new MyCertificateItemEntry();
                                    myCertificateItemEntry.setDataType("My_Certificate");//已获证书集合标记
                                    myCertificateItemEntry.setCertificateVo(certificateVo);
                                    myCertificateItemEntries.add(myCertificateItemEntry);
                                }
                            }
                        }

                        // The list is empty when neither response has items.
                        return myCertificateItemEntries;
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MyCertificateItemEntry>>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               @Override
                               public void call(List<MyCertificateItemEntry> myCertificateItemEntryList) {
                                   // Drops results that arrive after the view or activity is gone.
                                   if (mSrlContainer==null || getActivity() == null) {
                                       return;
                                   }
                                    if (mSrlContainer.isRefreshing()) {
                                        mSrlContainer.setRefreshing(false);
                                    }
                                    if (myCertificateItemEntryList != null && !myCertificateItemEntryList.isEmpty()) {
                                        // Page 0 swaps in the new list whole, dropping any cached
                                        // or earlier rows.
                                        if (page==0){
                                            mDataList.clear();
                                            mDataList=myCertificateItemEntryList;
                                        }else {

                                            // A later page repeats the apply row, which is already
                                            // at the top, so it is removed before appending.
                                            if ("may_appaly".equals(myCertificateItemEntryList.get(0).getDataType())){
                                                myCertificateItemEntryList.remove(0);
                                            }

                                            mDataList.addAll(myCertificateItemEntryList);
                                        }

                                        // For example, with 12 owned certificates and an apply
                                        // row, count is 13. The first page holds 11 rows, which
                                        // gives state 3 and lets scrolling fetch more.
                                        setBottomState(mDataList,count);

                                        showContent();
                                    } else {
                                        // An empty later page keeps the current rows.
                                        if (page == 0) {
                                            mStateViewManager.showEmpty();
                                        }
                                    }
                            }
                        },
                        new Action1<Throwable>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Throwable throwable) {
                                if (mSrlContainer==null|| getActivity() == null) {
                                    return;
                                }
                                // While logged out, any failure leads to a toast and the login
                                // screen; otherwise a no-network message is shown.
                                if (!UCManagerUtil.isUserLogin()){
                                    Toast.makeText(getContext(),getString(R.string.ele_ctf_login_first),Toast.LENGTH_SHORT).show();
                                    showUcLogin();
                                }else {
                                    showMessage(getString(R.string.ele_ctf_thowable_no_net));
                                }
                                if (mSrlContainer.isRefreshing()) {
                                    mSrlContainer.setRefreshing(false);
                                }
                                if (mDataList == null || mDataList.size() == 0) {
                                    mStateViewManager.showLoadFail();
                                }
                                // Footer state 1 lets a tap retry the same page through
                                // onBottomLoadMoreClick.
                                mAdapter.setBottomState(1);
                            }
                        });
    }

    private static void showUcLogin() {
        UcUtil.launchLogin();
    }

    @Override
    public void onBottomLoadMoreClick() {
        // 1: load failed, 0: loading
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);

            // The page field still holds the page that failed, so page 0 repeats the full merged
            // load and any later page repeats just that page.
            if (page == 0) {
                requestRemoteData(page, size);
            } else if(page>0){
                requestRemoteMoreData(page, size);
            }
        }
    }


    /**
     * Passes the fragment to ElCertificateRetryListener; the anonymous subclass in
     * initStateViewManager supplies onRetry.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T t) {
            super(t);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
