/*
 * Shows a paged list of a user's wrong questions, acting as the view half of a presenter contract
 * while WqListPresenter loads and filters the data. afterCreate first looks up the views, then
 * wires their listeners, builds the tag parameters and the starting sort, and hands all of it to
 * the presenter before calling start. Header buttons, sort toggles, the material popup,
 * pull-to-refresh and load-more forward user actions to the presenter. The presenter calls back
 * through the contract methods to fill the list, show loading, empty or error states, and open
 * detail, redo, catalogue or analysis screens. Filter and catalogue dialogs report their choices
 * through bus events, which update local state and trigger a reload from the first page.
 */
package com.nd.ele.android.exp.wq.wqlist;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.utils.RecyclerViewLoadMoreUtil;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.catalogue.WqCatalogueDialog;
import com.nd.ele.android.exp.wq.detail.WqDetailContainerActivity;
import com.nd.ele.android.exp.wq.filter.WqFilterDialog;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.utils.MyselfUtil;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.ele.android.exp.wq.widget.TeachingMaterialPopWindow;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter state (mastered, mark key, selected tags, time range, chapter) lives both here and in the
 * presenter, and each change is pushed to the presenter with a setter before reloading.
 */
public class WqListFragment extends BaseWqFragment implements WqListContract.View {
    private static final String TITLE_NAME = "title_name";
    private static final String SUBJECT_TAG_STAT = "subject_tag_stat";
    private static final String COMPONENT_NAME = "component_name";
    private static final String TAG_STAT = "tag_stat";
    private static final String TAG_PARAM = "tag_param";
    public static final String USER_ID = "user_id";
    public static final String SHOW_FILTER = "show_filter";
    private static final String SORT_BY_TIME = "sortByTime";
    private static final String SORT_BY_COUNT = "sortByCount";
    private static final String SORT_BY_COMPREHENSIVE = "sortByComprehensive";

    private ProgressDialog mProgressDialog;

    private Button mBtnHeaderLeft;
    private Button mBtnHeaderChart;
    private Button mBtnHeaderFilter;
    private TextView mTvHeaderCenter;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayoutPlus;
    private LoadingAndTipView mViewLoadingAndTip;
    private RecyclerView mRvQuestions;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private WrongQuestionsIntermediary mWrongQuestionsIntermediary;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private LinearLayout mLlBottomBar;
    private FrameLayout mFlCatalogue;
    private FrameLayout mFlSimilar;
    private FrameLayout mFlRedo;
    private WqListContract.Presenter mPresenter;
    @Restore(TITLE_NAME)
    private String mTitleName;
    @Restore(USER_ID)
    private String mUserId;
    @Restore(TAG_PARAM)
    private ArrayList<TagParam> mTagParams;
    @Restore(TAG_STAT)
    private TagStat mCourseTagStat;
    @Restore(SUBJECT_TAG_STAT)
    private SubjectTagStat mSubjectTagStat;
    @Restore(COMPONENT_NAME)
    private Component mComponent;
    private String mStartTime;
    private String mEndTime;

    private TagParam mChapterParam;
    private LinearLayout mLlSortLatest;
    private ImageView mIvSortLatest;
    private TextView mTvSortLatest;
    private LinearLayout mLlSortMost;
    private ImageView mIvSortMost;
    private TextView mTvSortMost;

    private RelativeLayout mRlMaterial;
    private TextView mTvMaterialName;
    private ImageView mIvArrowDown;
    private TeachingMaterialPopWindow mTeachingMaterialPopWindow;
    private View mVShade;
    /**
     * The starting value is overwritten during initSortViews, which selects the latest sort, so
     * the comprehensive two-key sort is used only if that selection step is removed.
     */
    private String mSortType = SORT_BY_COMPREHENSIVE;
    @Restore(SHOW_FILTER)
    private boolean mShowFilter;
    /**
     * Passed both to the presenter and to the filter dialog, so the dialog opens showing whatever
     * was last applied.
     */
    private Boolean mIsMastered = false;
    private Boolean mIsMarkKey;
    /**
     * Start as empty lists rather than null; onRefreshFilterConditions replaces them with the
     * lists carried by the event.
     */
    private ArrayList<TagStat> mSelectedQuestionTypeTags = new ArrayList<>();
    private ArrayList<TagStat> mSelectedWrongReasonTags = new ArrayList<>();

    public WqListFragment() {

    }

    /**
     * Packs every argument into the fragment's bundle under the keys above; any of the objects may
     * be null, and afterCreate falls back in order from tagParams to subjectTagStat to
     * courseTagStat.
     */
    public static WqListFragment newInstance(String titleName,
                                             SubjectTagStat subjectTagStat,
                                             TagStat courseTagStat,
                                             Component component,
                                             ArrayList<TagParam> tagParams,
                                             String userId,
                                             boolean isShowFilter) {
        WqListFragment wqListFragment = FragmentBuilder.create(new WqListFragment())
                .putString(TITLE_NAME, titleName)
                .putSerializable(SUBJECT_TAG_STAT, subjectTagStat)
                .putSerializable(TAG_STAT, courseTagStat)
                .putSerializable(COMPONENT_NAME, component)
                .putSerializable(TAG_PARAM, tagParams)
                .putString(USER_ID, userId)
                .putBoolean(SHOW_FILTER, isShowFilter)
                .build();
        return wqListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_wq_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must be looked up before initEvents runs, because initEvents attaches listeners to
        // those same view fields and initSortViews already sets mSortType.
        initViews();
        initEvents();
        mProgressDialog = ProgressDialog.newInstance(getString(R.string.ele_exp_wq_creating_question));
        // When no tag list was passed, one is built: the subject tag plus its first material tag,
        // or else the course tag, or an empty list when neither stat exists.
        if (mTagParams == null) {
            mTagParams = new ArrayList<>();
            if (mSubjectTagStat != null) {
                TagParam tagParam = new TagParam();
                tagParam.setType(mSubjectTagStat.getTagType());
                tagParam.setValue(mSubjectTagStat.getTagValue());
                mTagParams.add(tagParam);

                // Only the first material is added, matching the index 0 that initMaterialViews
                // shows and gives to the popup as the starting selection.
                List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
                if (materialTags != null && !materialTags.isEmpty()) {
                    TagStat tagStat = materialTags.get(0);
                    TagParam materialParam = new TagParam();
                    materialParam.setType(tagStat.getTagType());
                    materialParam.setValue(tagStat.getTagValue());
                    mTagParams.add(materialParam);
                }
            } else if (mCourseTagStat != null) {
                TagParam tagParam = new TagParam();
                tagParam.setType(mCourseTagStat.getTagType());
                tagParam.setValue(mCourseTagStat.getTagValue());
                mTagParams.add(tagParam);
            }
        }
        // Material list goes to the presenter so it can map an index from the popup to a material;
        // it stays null when only a course tag was given.
        List<TagStat> materials = null;
        if (mSubjectTagStat != null) {
            materials = mSubjectTagStat.getMaterialTags();
        }
        // By this point mSortType is SORT_BY_TIME, so the presenter starts with a single sort of
        // update_time descending.
        mPresenter = new WqListPresenter(getDataLayer(), this, mTitleName, mTagParams,
                mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags,
                getSortParams(mSortType), mChapterParam, materials, mStartTime, mEndTime, mUserId);
        mPresenter.start();
    }

    private void initViews() {
        initHeaderViews();
        initSortViews();
        initContentViews();
        initMaterialViews();
        initBottomBarViews();
    }

    private void initSortViews() {
        mLlSortLatest = (LinearLayout) findView(R.id.ll_sort_latest);
        mIvSortLatest = (ImageView) findView(R.id.iv_sort_latest);
        mTvSortLatest = (TextView) findView(R.id.tv_sort_latest);

        mLlSortMost = (LinearLayout) findView(R.id.ll_sort_most);
        mIvSortMost = (ImageView) findView(R.id.iv_sort_most);
        mTvSortMost = (TextView) findView(R.id.tv_sort_most);
        // Marks the latest-sort toggle as selected at startup and sets mSortType to SORT_BY_TIME
        // before the presenter is created.
        setSortType(mLlSortLatest);

        supportAccessibility();
    }

    private void supportAccessibility() {
        AccessibilityUtils.setBtnContentDescription(mLlSortLatest, R.string.ele_exp_wq_sort_time);
        AccessibilityUtils.setBtnContentDescription(mLlSortMost, R.string.ele_exp_wq_sort_hot);
    }

    /**
     * The material bar is shown only for a subject stat with at least one material tag;
     * mTvMaterialName is looked up only on that path, so refreshCurrentMaterial must not run
     * otherwise.
     */
    private void initMaterialViews() {
        mRlMaterial = (RelativeLayout) findView(R.id.rl_teaching_material);
        mVShade = findView(R.id.v_shade);
        if (mSubjectTagStat != null) {
            List<TagStat> materialTags = mSubjectTagStat.getMaterialTags();
            if (materialTags != null && !materialTags.isEmpty()) {
                mTvMaterialName = (TextView) findView(R.id.tv_teaching_material);
                refreshCurrentMaterial(0);
                mRlMaterial.setVisibility(View.VISIBLE);
                mIvArrowDown = (ImageView) findView(R.id.iv_arrow_down);
                // With one material the bar is disabled and its arrow hidden, and no popup is
                // created, so showMaterialChoiceDialog does nothing in that case.
                if (materialTags.size() == 1) {//只有一个教材
                    mRlMaterial.setEnabled(false);
                    mIvArrowDown.setVisibility(View.GONE);

                } else {

                    mRlMaterial.setEnabled(true);
                    mIvArrowDown.setVisibility(View.VISIBLE);
                    mTeachingMaterialPopWindow = new TeachingMaterialPopWindow(getActivity());
                    mTeachingMaterialPopWindow.init(materialTags, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each popup row carries its integer index as the view tag, which the
                            // presenter uses to pick the material.
                            mPresenter.selectMaterial((Integer) v.getTag());
                        }
                    });
                    //弹窗消失时
                    mTeachingMaterialPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // The shade is shown by showMaterialChoiceDialog and hidden here, so
                            // any way the popup closes also removes the shade.
                            mVShade.setVisibility(View.GONE);
                        }
                    });
                    // Click goes to the presenter, which decides whether to call back
                    // showMaterialChoiceDialog with the current index.
                    mRlMaterial.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.handleMaterialBtnClick();
                        }
                    });
                }
            } else {
                mRlMaterial.setVisibility(View.GONE);
            }

        } else {
            mRlMaterial.setVisibility(View.GONE);
        }
    }

    /**
     * 是否应该显示自己相关（发题，重做等）
     */
    private boolean isShowSelf() {
        return MyselfUtil.isMe(mUserId);
    }

    /**
     * Expects mSubjectTagStat to be non-null with current inside its material list; a null tag
     * name shows as empty text.
     */
    @Override
    public void refreshCurrentMaterial(int current) {
        TagStat tagStat = mSubjectTagStat.getMaterialTags().get(current);
        String name = tagStat.getTagName();
        mTvMaterialName.setText(TextUtils.isEmpty(name) ? "" : name);
    }

    private void initHeaderViews() {
        mBtnHeaderLeft = (Button) findView(R.id.btn_header_left);
        mTvHeaderCenter = (TextView) findView(R.id.tv_header_center);
        // A null title shows as empty text instead of the string "null".
        mTvHeaderCenter.setText(mTitleName == null ? "" : mTitleName);
        mBtnHeaderChart = (Button) findView(R.id.btn_header_chart);
        mBtnHeaderFilter = (Button) findView(R.id.btn_header_filter);

    }

    private void initContentViews() {
        mSwipeRefreshLayoutPlus = (SwipeRefreshLayoutPlus) findView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayoutPlus.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mRvQuestions = (RecyclerView) findView(R.id.rv_questions);
        // The intermediary holds the question items and is wrapped by the header/footer adapter;
        // the load-more helper uses the same adapter to drive the bottom state set through
        // setRecyclerViewBottomState.
        mWrongQuestionsIntermediary = new WrongQuestionsIntermediary(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mWrongQuestionsIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(getContext(), mRvQuestions, mRecyclerViewHeaderFooterAdapter);
        mRvQuestions.setLayoutManager(linearLayoutManager);
        mRvQuestions.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * Catalogue, similar and redo buttons sit in one bottom bar whose content depends on the
     * component and on whether mUserId is the current user.
     */
    private void initBottomBarViews() {
        mLlBottomBar = (LinearLayout) findView(R.id.ll_bottom_bar);
        mFlCatalogue = (FrameLayout) findView(R.id.fl_catalogue);
        mFlSimilar = (FrameLayout) findView(R.id.fl_similar);
        mFlRedo = (FrameLayout) findView(R.id.fl_redo);
        // For the online exam component only redo can remain; when the list belongs to someone
        // else the bar is left empty and its height is set to 1 pixel instead of being hidden.
        if (Component.ONLINE_EXAM == mComponent) {//试卷组件
            mFlCatalogue.setVisibility(View.GONE);
            mFlSimilar.setVisibility(View.GONE);

            if (!isShowSelf()) {//如果查看的是别人的错题，则重做不显示
                mFlRedo.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mLlBottomBar.getLayoutParams();
                layoutParams.height = 1;
                mLlBottomBar.setLayoutParams(layoutParams);
            }

        } else {//其他组件

            //如果查看的是别人的错题，则发题，重做不显示
            if (!isShowSelf()) {
                // For other components the catalogue button always stays visible, so the bar keeps
                // its height even for another user's list.
                mFlSimilar.setVisibility(View.GONE);
                mFlRedo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each listener reads mPresenter when it fires, and the presenter is assigned right after this
     * method returns, before any click can be handled.
     */
    private void initEvents() {
        mBtnHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        mBtnHeaderChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReasonAnalysisBtnClick();
            }
        });
        mBtnHeaderFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built with the current filter fields and a component name that is
                // empty when mComponent is null; the chosen filters come back through the
                // refresh-filter-condition event.
                ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        String component = "";
                        if (mComponent != null) {
                            component = mComponent.getName();
                        }

                        return WqFilterDialog.newInstance(mIsMastered, mIsMarkKey,
                                mSelectedQuestionTypeTags, mSelectedWrongReasonTags,
                                component, mStartTime, mEndTime, mUserId, mShowFilter);
                    }
                }, WqFilterDialog.TAG);
            }
        });
        mFlCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onCatalogueBtnClick();
            }
        });
        mSwipeRefreshLayoutPlus.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadLeastWqList();
            }
        });
        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreData();
            }
        });
        mFlSimilar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSimilarBtnClick();
            }
        });
        mFlRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onWrongRedoBtnClick();
            }
        });
        mWrongQuestionsIntermediary.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's integer view tag is its position, passed with a snapshot of the
                // loaded questions.
                mPresenter.onListItemClick(getWrongQuestions(), (Integer) v.getTag());
            }
        });
        // Shared by both sort toggles: setSortType tells them apart by id, then the spinner is
        // shown, the new sort goes to the presenter and the list reloads from the first page.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSortType(view);
                setRefreshing(true);
                mPresenter.setSortParams(getSortParams(mSortType));
                mPresenter.loadLeastWqList();
            }
        };
        mLlSortLatest.setOnClickListener(onClickListener);
        mLlSortMost.setOnClickListener(onClickListener);
    }

    /**
     * All four selected states are cleared first so exactly one toggle looks active; an unknown id
     * leaves mSortType unchanged and nothing selected.
     */
    private void setSortType(View view) {
        mIvSortLatest.setSelected(false);
        mTvSortLatest.setSelected(false);
        mIvSortMost.setSelected(false);
        mTvSortMost.setSelected(false);
        int id = view.getId();
        if (id == R.id.ll_sort_latest) {
            mSortType = SORT_BY_TIME;
            mIvSortLatest.setSelected(true);
            mTvSortLatest.setSelected(true);
        } else if (id == R.id.ll_sort_most) {
            mSortType = SORT_BY_COUNT;
            mIvSortMost.setSelected(true);
            mTvSortMost.setSelected(true);
        }

    }

    /**
     * Replaces the whole list and jumps to the top, used for a first load, a refresh, or a new
     * sort or filter.
     */
    @Override
    public void showLatestWqList(List<WrongQuestion> wrongQuestions) {
        mWrongQuestionsIntermediary.setItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        mRvQuestions.scrollToPosition(0);
    }

    /**
     * Appends a page without scrolling, so the user stays where the load-more was triggered.
     */
    @Override
    public void showMoreWrongQuestions(List<WrongQuestion> wrongQuestions) {
        mWrongQuestionsIntermediary.addItems(wrongQuestions);
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mWrongQuestionsIntermediary.getItemCount();
    }

    @Override
    public void setRecyclerViewBottomState(int state) {
        mRecyclerViewLoadMoreUtil.setBottomState(state);
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayoutPlus.setRefreshing(isRefreshing);
    }

    /**
     * Retry calls start again, repeating the initial load with the presenter's current parameters.
     */
    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * Hiding the empty state uses dismissLoadingView, the same call that ends the loading state.
     */
    @Override
    public void setEmptyViewVisible(boolean isVisible) {
        if (isVisible) {
            mViewLoadingAndTip.showEmpty();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showToastMessage(int msg) {
        showMessage(msg);
    }

    /**
     * The single dialog created in afterCreate is reused for every show, and hiding calls dismiss
     * on that same instance.
     */
    @Override
    public void showProgressDialog(boolean isShow) {
        if (isShow) {
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    return mProgressDialog;
                }
            }, ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Opens the answering screen with response type 0 for the returned session; a null session
     * opens nothing.
     */
    @Override
    public void jumpToWrongRedo(UserExamSession userSession) {
        if (userSession != null) {
            WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                    .setSessionId(userSession.getUserExamSessionId())
                    .setResponseType(0)
                    .build());
        }

    }

    /**
     * Same launch as jumpToWrongRedo with response type 1; a null session opens nothing.
     */
    @Override
    public void jumpToSimilarDo(UserExamSession userSession) {
        if (userSession != null) {
            WqResponseContainerActivity.launch(getContext(), new WqResponseContainerConfig.Builder()
                    .setSessionId(userSession.getUserExamSessionId())
                    .setResponseType(1)
                    .build());
        }
    }

    /**
     * The dialog reports the picked chapter through the refresh-filter-catalogue event handled by
     * onRefreshFilterCatalogue.
     */
    @Override
    public void showCatalogueDialog(final TagParam parentTag, final TagParam selectedParentId) {
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return WqCatalogueDialog.newInstance(parentTag, selectedParentId);
            }
        }, WqCatalogueDialog.TAG);
    }

    @Override
    public void showReasonAnalysisActivity(ArrayList<TagParam> subject,
                                           ArrayList<TagParam> questionType,
                                           ArrayList<TagParam> errorReason,
                                           TagParam attractAttention,
                                           TagParam markKey,
                                           TagParam chapterParam,
                                           String queType) {

        ReasonAnalysisActivity.launch(getContext(), subject, questionType, errorReason,
                attractAttention,markKey, chapterParam, queType, mUserId);
    }

    /**
     * Adds the component name (empty when none) and mUserId to what the presenter supplies.
     */
    @Override
    public void showWrongQuestionDetail(ArrayList<WrongQuestion> wrongQuestions, int current, int total,WrongQuestionConfig mDataLookConfig) {
        WqDetailContainerActivity.launch(getContext(), wrongQuestions, current, getComponent(), total,mDataLookConfig,mUserId);
    }

    /**
     * Always returns a new ArrayList, empty when the intermediary has no list, so callers get the
     * ArrayList type and never null.
     */
    @Override
    public ArrayList<WrongQuestion> getWrongQuestions() {
        List<WrongQuestion> wrongQuestions = mWrongQuestionsIntermediary.getWrongQuestions();
        ArrayList<WrongQuestion> newWrongQuestions = new ArrayList<>();
        if (wrongQuestions != null) {
            newWrongQuestions.addAll(wrongQuestions);
        }

        return newWrongQuestions;
    }

    /**
     * Does nothing unless the popup exists, which requires more than one material.
     */
    @Override
    public void showMaterialChoiceDialog(int current) {
        if (mTeachingMaterialPopWindow != null) {
            mVShade.setVisibility(View.VISIBLE);
            mTeachingMaterialPopWindow.setCurrentIndex(current);
            mTeachingMaterialPopWindow.showAsDropDown(mRlMaterial);
        }
    }

    /**
     * Calls unSubscribe on the presenter each time the fragment stops; the null check covers a
     * stop before afterCreate assigned it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Empty string when no component was passed.
     */
    private String getComponent() {
        return mComponent != null ? mComponent.getName() : "";
    }

    /**
     * The sticky event is cleared first so it is not delivered again on a later registration, then
     * the presenter is unsubscribed.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_dismiss_progress_dialog")
    private void onProgressDialogDismiss() {
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Values are kept in the fields so the next filter dialog opens with them, and are also pushed
     * to the presenter before a reload from the first page.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_condition")
    private void onRefreshFilterConditions(FilterConditions conditions) {
        mIsMastered = conditions.getMastered();
        mIsMarkKey = conditions.getMarkKey();
        mSelectedQuestionTypeTags = conditions.getSelectedQuestionTypeTags();
        mSelectedWrongReasonTags = conditions.getSelectedWrongReasonTags();
        mStartTime = conditions.getStartTime();
        mEndTime = conditions.getEndTime();
        mPresenter.setConditions(mIsMastered, mIsMarkKey, mSelectedQuestionTypeTags, mSelectedWrongReasonTags, mStartTime, mEndTime );
        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }

    /**
     * The chapter is stored here and in the presenter, then the list reloads from the first page
     * with the spinner shown.
     */
    @ReceiveEvents(name = "ele_exp_wq_event_refresh_filter_catalogue")
    private void onRefreshFilterCatalogue(TagParam chapterParam) {
        mChapterParam = chapterParam;
        mPresenter.setChapterParam(chapterParam);
        setRefreshing(true);
        mPresenter.loadLeastWqList();
    }

    /**
     * Maps a sort name to sort keys: SORT_BY_TIME gives [update_time desc], SORT_BY_COUNT gives
     * [wrong_times desc], and any other value gives both, update_time first.
     */
    private List<SortParam> getSortParams(String sortType) {
        List<SortParam> sortParams = new ArrayList<>(2);
        final SortParam sortParam1 = new SortParam("update_time", "desc");
        final SortParam sortParam2 = new SortParam("wrong_times", "desc");
        // A switch on a String throws NullPointerException for null, so sortType must not be null;
        // mSortType never is.
        switch (sortType) {
            case SORT_BY_TIME: {
                sortParams.add(sortParam1);
                break;
            }
            case SORT_BY_COUNT: {
                sortParams.add(sortParam2);
                break;
            }
            default: {
                sortParams.add(sortParam1);
                sortParams.add(sortParam2);
            }
        }

        return sortParams;
    }
}
