/*
 * Shows one question and its answers, and keeps the other question screens in step with what the
 * user does here. The question header (author, VIP badge, title, content, images, source link,
 * follow count) is a header view. The paged answers sit in a RecyclerView behind a header/footer
 * adapter, inside a pull-to-refresh layout. afterCreate builds the views and calls
 * remoteDataFromService, which requests the question detail and the first answer page side by
 * side; two completion flags make sure the spinner stops only after both requests end. Follow,
 * like, adopt, delete and edit actions call the QA service through bindLifecycle and update
 * questionInfo or mDatas in place. They then send a permission-restricted
 * "com.broadcast.question.update" broadcast whose type is 0 for edit, 1 for follow, 2 for delete
 * and 3 for reply count. mOperation records which kind of change happened, so a host can read it
 * back through getQuestionId.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.protocol.ErrorEntry;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.Operation;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.UcUserInfo;
import com.nd.hy.android.sdp.qa.view.model.vip.VipParams;
import com.nd.hy.android.sdp.qa.view.qa.CreatAnswerReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditQuestionDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.edit.EditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.ErrorHandleUtils;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 问题详情界面
 */
public class QuestionDetailFragment extends BaseFragment implements QuestionDetailIntermediary.OnItemClickListener,
                                                                    SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Filled from the "question_info" argument that newInstance stores. getQuestionDetail replaces
     * it with the server copy and keeps only the list index from the original. Nearly every method
     * dereferences it without a null check, starting with updateHeaderView during afterCreate, so
     * the argument is expected to be non-null.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem                    questionInfo;
    private SwipeRefreshLayout                           swipeRefreshLayout;
    private RecyclerView                                 recyclerView;
    private ImageView                                    ivBack;
    private TextView                                     tvReplyQuestion;
    private View                                         footerView;
    private TextView                                     tvFooter;                                       //提示信息
    private ProgressBar                                  pbFooter;                                       //进度条
    private RelativeLayout                               rlFooter;
    private TextView                                     tvFollowCount;
    /**
     * tvAskTime shows the creation time formatted by DateUtil.transferDate, and tvResPosition is
     * filled by ResourceUtil.setLocationView from the question's biz data.
     */
    private TextView                                     tvSource, tvDetail, tvAskTime,
                                                        tvResPosition;
    /**
     * ivVipIcon shows the badge for VIP type "ICON". ivVip and tvVip together show the
     * image-plus-text badge for type "ICON_TEXT".
     */
    private ImageView                                    ivVip, ivVipIcon;
    private TextView                                     tvVip;
    private ImageView                                    sdvAvatar;
    private TextView                                     tvNickName;
    private static final String                          TAG        = QuestionDetailFragment.class.getSimpleName();
    private static final int                             FIRST_INDEX= 0;

    private View                                         headerView;

    public static QuestionDetailFragment newInstance(QuestionList.QuestionItem question,
                                                     String from,
                                                     boolean isUserQaLimit,
                                                     boolean isForResult) {

        QuestionDetailFragment qaFragment = new QuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", question);
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("is_for_result", isForResult);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_detail;
    }

    /**
     * Number of answers asked for per request. With pageIndex starting at 0 and a total of 23, the
     * list is filled by pages 0, 1 and 2 holding 10, 10 and 3 items.
     */
    private static final int PAGE_SIZE = 10;

    private QuestionDetailIntermediary mIntermediary;
    /**
     * Server total of answers for this question. The scroll listener uses it to decide whether
     * another page exists, showNoMoreViewIfNeed uses it to decide whether the list is complete,
     * and a local delete lowers it by one.
     */
    private int                        totalCount;
    /**
     * The same list instance is handed to mSingleImageAdapter in its constructor and again through
     * setDatas. Clearing and refilling it in getQuestionDetail therefore changes what the grid
     * shows.
     */
    private List<String>               listImgs        = new ArrayList<String>();
    private LinearLayoutManager        layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Answer rows shared with mIntermediary. Every change is followed by setDatas and
     * notifyDataSetChanged. Positions in this list also serve as the indexes that edit, delete and
     * reply events carry back, so they must match the displayed rows.
     */
    private List<QuestionReplyList.ReplyItem> mDatas         = new ArrayList<>();
    /**
     * Guard that keeps the scroll listener from starting a second page request while one is
     * running. loadMore sets it, and onRefreshComplete clears it on both success and failure.
     */
    private boolean                     isLoadMore     = false;
    /**
     * Only a successful answer page advances it. remoteDataFromService and getAnserListFromService
     * reset it to 0, and that makes the next success handler clear mDatas before appending.
     */
    private int                         pageIndex      = 0; //第一个下标从0开始
    /**
     * Set false together at the start of remoteDataFromService. Each request's success or error
     * handler sets its own flag and stops the spinner only if the other flag is already true, so
     * the spinner ends when the slower request ends.
     */
    private boolean                     isGetQuestionDetailComplete = false;
    private boolean                     isGetAnswerListComplete     = false;
    private QuestionStatisticsView      questionStatisticsView;
    private TextView                    tvQuestionTitle;
    private RecyclerView                fsgvImgs;
    private SingleImageAdapter          mSingleImageAdapter;
    /**
     * True until the first detail response or error. remoteDataFromService uses it to skip the
     * refresh spinner on the first load, when the state view's loading screen is already showing.
     */
    private boolean                     isFirstInPage = true;
    private StateViewManager mStateViewManager;
    private LinearLayout llResource;
    /**
     * 此问题是否受限制，受限时不显示回答列表
     */
    @Restore("isUserQaLimit")
    private boolean                     isUserQaLimit = false;
    /**
     * When true, a successful delete also sets an activity result before finishing.
     */
    @Restore("is_for_result")
    private boolean                     isForResult;
    /**
     * Source tag attached as the "from" attribute to most analytics events sent from this screen.
     */
    @Restore("from")
    private String from;
    private ImageView                   iv_delete;
    private ImageView                   iv_edit;

    /**
     * The order of calls matters. findViews must run before initHeaderView, because
     * setEditAndDeleteViewVisible touches iv_delete and iv_edit. The header and footer must be
     * inflated before initRecyclerView adds them to the adapter. bindListener needs layoutManager
     * and mAdapter from initRecyclerView. The loading state is shown before the first request
     * starts.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //云图
        Map<String,String> cloudParams = new HashMap<>();
        cloudParams.put("from",from);
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002","1",cloudParams);
        findViews();
        initHeaderView();
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        initStateView();
        bindListener();
        remoteDataFromService();
    }

    /**
     * The header is inflated with no parent and later attached through mAdapter.addHeader, so it
     * scrolls with the answers. It is filled from the questionInfo passed in, and refilled when
     * the server copy arrives.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_item_question_detail_header, null);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        ivVip = (ImageView) headerView.findViewById(R.id.ele_iv_vip);
        ivVipIcon = (ImageView) headerView.findViewById(R.id.ele_iv_vip_icon);
        tvVip = (TextView) headerView.findViewById(R.id.ele_tv_vip);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvSource = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_source);
        tvDetail = (TextView) headerView.findViewById(R.id.ele_qa_tv_detail);
        tvAskTime = (TextView) headerView.findViewById(R.id.tv_adk_time);
        tvResPosition = (TextView) headerView.findViewById(R.id.tv_res_position);
        llResource = (LinearLayout) headerView.findViewById(R.id.ll_resource);

        questionStatisticsView = (QuestionStatisticsView) headerView.findViewById(R.id.questionStatisticsView);
        questionStatisticsView.setMode(3);
        tvFollowCount = (TextView) headerView.findViewById(R.id.tv_follow_count);
        tvQuestionTitle = (TextView) headerView.findViewById(R.id.ele_qa_tv_title);
        tvFollowCount.setOnClickListener(this);
        //Grid 九宫格图片
        fsgvImgs = (RecyclerView) headerView.findViewById(R.id.fsgv_question_pics);
        WindowManager wm = getActivity().getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Three columns fill the screen width minus 28dp. For a 1080px screen at density 3, 28dp
        // is 84px, so each image is (1080 - 84) / 3 = 332px wide.
        int itemWidth = (screenWidth - ViewUtil.dpToPx(getContext(),28)) / 3;
        fsgvImgs.setLayoutManager(new GridLayoutManager(getContext(),3));
        mSingleImageAdapter = new SingleImageAdapter(getContext(), listImgs, itemWidth);
        fsgvImgs.setAdapter(mSingleImageAdapter);

        // This first pass uses the questionInfo from the arguments. It runs again with the server
        // copy in getQuestionDetail.
        setEditAndDeleteViewVisible(questionInfo);
        updateHeaderView();

        // When the question is limited, the statistics view (reply count and avatars) is hidden
        // along with the answer list.
        questionStatisticsView.setVisibility(isUserQaLimit ? View.GONE : View.VISIBLE); //不能参与讨论的这个view不显示


    }

    /**
     * Only switches views on, never off. Delete appears for the author, found by comparing the
     * current user id with the question uid as strings. Edit appears only while the reply count is
     * 0 or less. With uid 1001, user "1001" and 3 replies, only delete is shown. getAnswerList
     * hides edit once the server reports any answers.
     */
    private void setEditAndDeleteViewVisible(QuestionList.QuestionItem questionItem) {
        if(questionItem !=null && UCManagerUtil.getUserId().contentEquals(String.valueOf(questionItem.getUid()))){
            iv_delete.setVisibility(View.VISIBLE);
            int totalCount= questionItem.getReplyCount();
            if(totalCount <=0){
                iv_edit.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The loading view covers layout_content until getQuestionDetail's success or error handler
     * calls showContent.
     */
    private void initStateView() {
        mStateViewManager = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * Rewrites every header field from questionInfo. It runs once during setup and again after
     * each detail response, so it must also cope with fields that have since become empty. The
     * source row, for example, is hidden explicitly in that case.
     */
    private void updateHeaderView() {
        UcUserInfo userInfo = questionInfo.getUserInfo();
        if (userInfo != null) {
            tvNickName.setText(userInfo.getUcName());
            Glide.with(getActivity())
                    .load(FixedEbpUrl.from(userInfo.getIcon()))
                    .placeholder(R.drawable.ele_qa_default_user_avatar)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(sdvAvatar);
            // vip is final so the anonymous Glide target can read it. Types other than "ICON" and
            // "ICON_TEXT" leave both badge views in their layout state.
            final VipParams vip = userInfo.getVip();
            if (vip != null) {
                if ("ICON".equals(vip.getType())) {
                    ivVipIcon.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(vip.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(ivVipIcon);
                } else if ("ICON_TEXT".equals(vip.getType())) {
                    // 此处是图文类型vip，先将iv_vip_icon隐藏，iv显示加载的图片，文本显示值，文本背景改色
                    ivVipIcon.setVisibility(View.GONE);
                    Glide.with(getActivity())
                            .load(vip.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(new GlideDrawableImageViewTarget(ivVip) {
                                // The text and colours are applied only after the badge image has
                                // loaded, so the text badge never appears without its image. The
                                // super call is what puts the image into ivVip.
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    tvVip.setText(vip.getValue());
                                    // getFgColor and getBgColor must return strings that
                                    // Color.parseColor accepts, such as "#FF6600", or it throws
                                    // IllegalArgumentException. tvVip's background must be a
                                    // GradientDrawable for the cast below to succeed.
                                    tvVip.setTextColor(Color.parseColor(vip.getFgColor()));

                                    GradientDrawable drawable = (GradientDrawable) tvVip.getBackground();
                                    drawable.setColor(Color.parseColor(vip.getBgColor()));

                                    tvVip.setVisibility(View.VISIBLE);
                                }

                            });
                }
            }



        }

        String updateTime = DateUtil.transferDate(questionInfo.getCreateTime());
        tvAskTime.setText(updateTime);

        //设置问题来源
        if (!TextUtils.isEmpty(questionInfo.getFrom())) {
            tvSource.setText(getString(R.string.ele_qa_from_param, questionInfo.getFrom()));
            llResource.setVisibility(View.VISIBLE);
        } else {
            llResource.setVisibility(View.GONE);
        }
        ResourceUtil.setLocationView(tvResPosition,questionInfo.getBizDataBean());
        llResource.setOnClickListener(this);
        // LinkUtil turns URLs in the content into link spans, and the LinkMovementMethod is what
        // lets taps on those spans open them.
        tvDetail.setText(LinkUtil.getUrlLink(getActivity(), questionInfo.getContent()));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
        // Besides refreshing the statistics view, this broadcasts the count as a type 3 update
        // each time the header is rebuilt.
        updateTotalCount(questionInfo.getReplyCount());

        //问题标题
        tvQuestionTitle.setText(questionInfo.getTitle());
        updateFollowCountView();
        setFollowContentDes();
    }

    /**
     *  更新问题回复总数
     */
    private void updateTotalCount(int totalCount){
        this.totalCount = totalCount;
        questionStatisticsView.updateViewData(totalCount);
        if(questionInfo != null){
            notifyQuestionReplayCount();
        }
    }
    /**
     * 更新关注数量状态
     */
    private void updateFollowCountView(){
        tvFollowCount.setText(String.valueOf(questionInfo.getFollowCount()));
        tvFollowCount.setSelected(questionInfo.isCurrentUserFollow());
    }

    /**
     * Type 1 broadcast carrying the follow state and count. question_index lets a receiving list
     * find the row. The permission string "<package>.permission.QUESTION_UPDATE" limits delivery
     * to receivers that hold that permission.
     */
    private void notifyFollowEvent() {
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type",1);
        intent.putExtra("question_id",questionInfo.getQuestionId());
        intent.putExtra("question_index",questionInfo.getIndex());
        intent.putExtra("isCurrentUserFollow",questionInfo.isCurrentUserFollow());
        intent.putExtra("followCount",questionInfo.getFollowCount());
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent,permission);
    }

    /**
     * 通知问题回答数变化
     */
    private void notifyQuestionReplayCount() {
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type",3);
        intent.putExtra("question_id",questionInfo.getQuestionId());
        intent.putExtra("question_index",questionInfo.getIndex());
        intent.putExtra("replayCount",totalCount);
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent,permission);
    }

    /**
     * These views belong to the fragment layout, not to the header. The reply button is announced
     * to accessibility services as a Button.
     */
    private void findViews() {

        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        AccessibilityUtils.changeAccessibilityType(tvReplyQuestion, Button.class.getName());
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        iv_delete = (ImageView) getViewWithoutButterKnife(R.id.iv_delete);
        iv_edit = (ImageView) getViewWithoutButterKnife(R.id.iv_edit);

    }

    /**
     * The reply button becomes visible only for a logged-in user on a question with a positive uid
     * that belongs to someone else. In every other case it keeps its layout visibility.
     */
    private void initReplyBtn() {
        if (UCManagerUtil.isUserLogin() && questionInfo.getUid() > 0 &&
                !String.valueOf(questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * The header/footer adapter wraps the intermediary, so adapter positions are offset by the
     * header count. The adopt flag passed here is computed from the argument copy and later
     * replaced through setShowAccepted.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());

        mIntermediary = new QuestionDetailIntermediary(getActivity(), mDatas, this,isShowAdopt());
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mIntermediary.setmScreenWidth(screenWidth);

        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
    }

    /**
     * True only while no answer has been accepted and the current user is the author. If
     * acceptedAnswerId is empty and the ids match, the result is true; once adoptAnswer stores a
     * reply id, it becomes false.
     */
    private boolean isShowAdopt() {
        return TextUtils.isEmpty(questionInfo.getAcceptedAnswerId()) && UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    private boolean isSelfQuesiont() {
        return UCManagerUtil.getUserId().equals(String.valueOf(questionInfo.getUid()));
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // lastVisibleItem counts the header. totalItemCount is the answers plus the
                // header, with the footer left out. With 1 header and 10 answers, totalItemCount
                // is 11, so a downward scroll that shows position 10 or beyond asks for more. A
                // page is loaded only if the total is larger than what is held, for example 23
                // against 10.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                final int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore) {
                    if (totalCount > mDatas.size()) {
                        loadMore();
                    }
                }
            }
        });

        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAtlasManager.queDetailsTryAnswerClick(from);
                //云图
                Map<String,String> cloudParams = new HashMap<>();
                cloudParams.put("from",from);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002004","1",cloudParams);
                // Replying first needs the global config to allow it. Then a synchronous event
                // named "<customType>_isUserCanRepley" is fired. Only an explicit false in the
                // first result's "isCanReplay" stops the reply; a null result array or a missing
                // key lets it go ahead.
                if (EleQaConfig.getInstance().isUserCanReply(getContext())) {
                    MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(getContext(), questionInfo.getCustomType() + "_isUserCanRepley", null);
                    if (mapScriptables != null) {
                        Boolean isCanReplay = (Boolean) mapScriptables[0].get("isCanReplay");
                        if (isCanReplay != null && !isCanReplay) {
                            return;
                        }
                    }
                    // The dialog is built lazily through the builder and shown under its tag by
                    // ViewUtil.safeShowDialogFragment.
                    ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                        @Override
                        public CreateAndEditReplyDialogFragment build() {
                            CreateReplyVo createReplyVo = buildReplyVo();
                            return CreateAndEditReplyDialogFragment.newInstance(createReplyVo);
                        }
                    }, CreateAndEditReplyDialogFragment.TAG);
                }

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //云图
                CloudAtlasManager.queDetailsReturnClick();
                BuryPointUtil.dataFusionCommon(QuestionDetailFragment.this.getContext(),"question_answer_course_homepage_app001003002007", "1");
                // The click can arrive after the fragment has been detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        iv_edit.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        // item点击事件回调
        mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CloudAtlasManager.queDetailsTryViewPictureClick();
                BuryPointUtil.dataFusionCommon(QuestionDetailFragment.this.getContext(), "question_answer_course_homepage_app001003002006", "1");
                PhotoPreviewUtil.startPhotoPreview(getActivity(),mSingleImageAdapter.getDatas(),position);
            }
        });

        //列表录点击清除焦点
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                    cancelFocusHeaderContent();
                }
                return false;
            }
        });
        // A long press makes the text focusable and focused, which gives it the grey highlight.
        // Returning false leaves the long click unconsumed. cancelFocusHeaderContent later
        // reverses the highlight.
        tvDetail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!tvDetail.isFocusable()){
                    requestFocus(tvDetail,true);
                }
                return false;
            }
        });
        tvQuestionTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!tvQuestionTitle.isFocusable()){
                    requestFocus(tvQuestionTitle,true);
                }
                return false;
            }
        });
    }

    //清除Headerview 选中灰色背景
    private void cancelFocusHeaderContent() {
        if(tvDetail.isFocusable()){
            requestFocus(tvDetail,false);
        }
        if(tvQuestionTitle.isFocusable()){
            requestFocus(tvQuestionTitle,false);
        }
    }

    /**
     * Only the question id is needed to create an answer.
     */
    private CreateReplyVo buildReplyVo() {
        CreateReplyVo createReplyVo = new CreateReplyVo();
        createReplyVo.setQuestionId(questionInfo.getQuestionId());
        return createReplyVo;
    }

    /**
     * The flag is set before the request so that scroll events arriving during the request do not
     * start another one.
     */
    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        getAnswerList();
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the footer with the "no more data" text and no progress bar. onRefreshComplete hides
     * it again on the next page result.
     */
    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    /**
     * This also runs right after afterCreate. Whenever no answers are held (none loaded yet, none
     * exist, or the list is limited), the detail is requested again. For instance, returning from
     * the edit screen, which is only offered while there are no replies, shows the edited
     * question.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDatas == null || mDatas.size() == 0) {
            getQuestionDetail();
        }

    }

    /**
     * Full reload. Resetting pageIndex to 0 makes the first answer page replace mDatas rather than
     * append to it.
     */
    private void remoteDataFromService() {
        pageIndex = 0;
        if(isFirstInPage){
            swipeRefreshLayout.setRefreshing(false);
        }else{
            swipeRefreshLayout.setRefreshing(true);
        }

        isGetAnswerListComplete = false;
        isGetQuestionDetailComplete = false;

        getQuestionDetail();
        // When answers are not shown, the answer flag is marked done here, otherwise the detail
        // handler would never stop the spinner.
        if (!isUserQaLimit) {
            getAnswerList();
        } else {
            //如果不能显示答案列表，也要将变量置true,否则无法隐藏swipeRefreshLayout
            isGetAnswerListComplete = true;
        }
    }

    /**
     * Reloads answers only, and leaves both completion flags as they are. The detail flag is
     * already true from the earlier load, so the answer handler stops the spinner that adoptAnswer
     * started.
     */
    private void getAnserListFromService() {
        pageIndex = 0;
        getAnswerList();
    }

    /**
     * The success handler replaces questionInfo, refills the header, the images and the
     * intermediary's adopt and owner flags, and re-enables the follow button. The error handler
     * shows the message, closes the activity on a not-found error, and also re-enables the follow
     * button.
     */
    private void getQuestionDetail() {
        bindLifecycle(getDataLayer().getQaService().getQuestion(questionInfo.getQuestionId()))
                .subscribe(
                        new Action1<QuestionList.QuestionItem>() {
                            @Override
                            public void call(QuestionList.QuestionItem questionItem) {
                                isFirstInPage = false;
                                mStateViewManager.showContent();

                                // The server copy carries no list position, so the index from the
                                // original item is copied over. Broadcasts use it to locate the
                                // row in the question list.
                                int index = questionInfo.getIndex();
                                questionInfo = questionItem;
                                questionInfo.setIndex(index);

                                setEditAndDeleteViewVisible(questionItem);
                                updateHeaderView();

                                // The image list is rebuilt from the attachment resource paths
                                // each time. The grid is hidden when there are none, but the
                                // adapter is still told to show the empty list.
                                listImgs.clear();
                                //加载图片布局
                                if (questionItem != null && questionItem.getAttachImageUrls() != null
                                        && questionItem.getAttachImageUrls().size() > 0) {
                                    int len = questionItem.getAttachImageUrls().size();
                                    for (int i = 0; i < len; i++) {
                                        listImgs.add(questionItem.getAttachImageUrls().get(i).getResourcePath());
                                    }
                                }
                                if (listImgs.size() > 0) {
                                    fsgvImgs.setVisibility(View.VISIBLE);
                                    mSingleImageAdapter.setDatas(listImgs);
                                    mSingleImageAdapter.notifyDataSetChanged();
                                } else {
                                    fsgvImgs.setVisibility(View.GONE);
                                    mSingleImageAdapter.setDatas(listImgs);
                                    mSingleImageAdapter.notifyDataSetChanged();
                                }

                                // The adopt and owner flags are recomputed from the fresh
                                // questionInfo, so an answer accepted elsewhere hides the adopt
                                // action here.
                                mIntermediary.setShowAccepted(isShowAdopt());
                                mIntermediary.setSelfQuestion(isSelfQuesiont());
                                mAdapter.notifyDataSetChanged();
                                isGetQuestionDetailComplete = true;
                                if(isGetAnswerListComplete){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                //恢复关注按钮可用
                                tvFollowCount.setEnabled(true);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                                isFirstInPage = false;
                                mStateViewManager.showContent();
                                isGetQuestionDetailComplete = true;
                                if(isGetAnswerListComplete){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                // A not-found error closes the screen, because the question no
                                // longer exists on the server.
                                if(throwable instanceof ErrorEntry){
                                    ErrorEntry errorEntry= (ErrorEntry) throwable;
                                    if(ErrorHandleUtils.isNotFoundError(errorEntry)){
                                        getActivity().finish();
                                    }
                                }
                                //恢复关注按钮可用
                                tvFollowCount.setEnabled(true);
                            }
                        }
                );

    }

    /**
     * Requests page pageIndex. On success it stores the total, clears the list for page 0, appends
     * the page, and on page 0 recomputes the avatars. It then clears the loading footer, advances
     * pageIndex, and shows "no more" if everything is loaded. On error pageIndex stays the same,
     * so the next scroll asks for the same page again.
     */
    private void getAnswerList() {

        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getQuestionId(), pageIndex, PAGE_SIZE))
                .subscribe(
                        new Action1<QuestionReplyList>() {
                            @Override
                            public void call(QuestionReplyList questionReplyList) {
                                // Any answer on the server hides the edit action, matching the
                                // rule in setEditAndDeleteViewVisible that a question can be
                                // edited only while it has no replies.
                                totalCount = questionReplyList.getTotal();
                                if (totalCount > 0) {
                                    iv_edit.setVisibility(View.GONE);
                                }
                                updateTotalCount(totalCount);
                                if(pageIndex == 0){
                                    mDatas.clear();
                                    mIntermediary.setDatas(mDatas);
                                }
                                if (questionReplyList.getReplyList() != null) {
                                    mDatas.addAll(questionReplyList.getReplyList());
                                    mIntermediary.setDatas(mDatas);
                                }
                                // The avatar strip reads from the start of mDatas, so it is
                                // recomputed only when page 0 has just replaced the list.
                                if (pageIndex == 0) {
                                    setAvatars(); // 头像
                                }
                                mAdapter.notifyDataSetChanged();
                                isGetAnswerListComplete = true;
                                if(isGetQuestionDetailComplete){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                                onRefreshComplete();
                                // Advanced only after success, and after the page-0 checks above
                                // have read the old value.
                                pageIndex++;


                                showNoMoreViewIfNeed();
                            }
                        }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                                onRefreshComplete();
                                isGetAnswerListComplete = true;
                                if(isGetQuestionDetailComplete){
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                );

    }

    /**
     * Shown only when every answer is loaded and there is at least one. A total of 23 with 23 held
     * shows it; an empty list leaves the footer hidden.
     */
    private void showNoMoreViewIfNeed() {
        if(mDatas.size() >= totalCount && !mDatas.isEmpty()){
            showNoMoreView();
        }
    }

    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
    }

    /**
     * Clears focus highlights first. The edit/delete dialog is offered only for the user's own
     * answer that has not been accepted. The position goes into the EditReplyVo so the delete
     * event can remove the same row.
     */
    @Override
    public void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
        if (String.valueOf(replyItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !replyItem.isAnswerAccepted()) {
            //埋点 长按自己的回答条目
            CloudAtlasManager.queDetailsOpeMyAnswerLongpress();                            //云图
            BuryPointUtil.dataFusionCommon(getContext(),"question_answer_course_homepage_app001003002005004","1");
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<EditOrDeleteDialog>() {
                @Override
                public EditOrDeleteDialog build() {
                    return EditOrDeleteDialog.newInstance(buildEditReplyVo(replyItem,position),0);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    /**
     * A normal tap only clears focus highlights in the list and the header.
     */
    @Override
    public void onItemClick(int position) {
        //列表项点击清除焦点
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
    }

    /**
     * The index is the position in mDatas, not an adapter position. onDeleteReplySuccess removes
     * by it directly.
     */
    private EditReplyVo buildEditReplyVo(QuestionReplyList.ReplyItem replyItem,int position) {
        EditReplyVo editReplyVo = new EditReplyVo();
        editReplyVo.setReplyId(replyItem.getReplyId());
        editReplyVo.setContent(replyItem.getContent());
        editReplyVo.setQuestionId(replyItem.getQuestionId());
        editReplyVo.setIndex(position);
        return editReplyVo;
    }


    /**
     * Removes by the index stored when the dialog opened, so it relies on mDatas keeping the same
     * order in between. The local total drops by one and is broadcast, the avatars are recomputed,
     * and the change is recorded as a reply operation.
     */
    @ReceiveEvents(name = "delete_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo) {
        mDatas.remove(editReplyVo.getIndex());
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        updateTotalCount(totalCount-1);
        //更新头像
        setAvatars(); // 头像
        replyOperation();
    }


    /**
     * Collects icons of the first three distinct authors in list order. Replies by users A, A, B,
     * C, D give the icons of A, B and C. Each item's getUserInfo must be non-null.
     */
    private void setAvatars(){
        Map<Long,Integer> userMap = new HashMap<>();
        List<String> avatars  = new ArrayList<>();
        if(mDatas != null){
            for (int i=0;i< mDatas.size(); i++){
                if(avatars.size() == 3){
                    break;
                }
                QuestionReplyList.ReplyItem item =mDatas.get(i);
                Long userId = item.getUserInfo().getUserId();
                if(userMap.get(userId) != null){
                    continue;
                }
                avatars.add(item.getUserInfo().getIcon());
                userMap.put(userId,1);
            }

            questionStatisticsView.updateReverseAvatar(avatars);
        }

    }

    /**
     * A new answer reloads the question and the first answer page, so the counts and order come
     * from the server.
     */
    @ReceiveEvents(name = "submit_reply_success")
    private void onCreateReplySuccess() {
        remoteDataFromService();
        replyOperation();
    }

    /**
     * getAccepted 0 means the tap adopts and 1 means it cancels, and the request's boolean is true
     * exactly when the reply is not yet accepted. adoptOperation runs before the refresh check, so
     * it is recorded even if the request is skipped because a refresh is already running.
     */
    @Override
    public void adoptAnswer(final QuestionReplyList.ReplyItem questionItem) {

        //采纳或者取消采纳埋点
        if(questionItem.getAccepted() == 0){
            CloudAtlasManager.queDetailsAcceptAnswerClick(from);            //云图
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005003002", "1", cloudParams);
        }else if(questionItem.getAccepted() == 1){
            CloudAtlasManager.queDetailsCancelAcceptAnswerClick(from);      //云图
            Map<String,String> cloudParams = new HashMap<>();
            cloudParams.put("from",from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005003001","1",cloudParams);
        }

        adoptOperation();
        if(!swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(true);
            bindLifecycle(getDataLayer().getQaWebService().adopteAnswer(questionItem.getReplyId(), questionItem.getAccepted() != 1))
                    .subscribe(
                            new Action1<QuestionReplyList.ReplyItem>() {
                                @Override
                                public void call(QuestionReplyList.ReplyItem replyItem) {
                                    // This branches on the state before the request: a reply that
                                    // was accepted has now been un-adopted, so the question's
                                    // accepted id is cleared; otherwise this reply's id becomes
                                    // the accepted id.
                                    if (questionItem.getAccepted() == 1) {
                                        QuestionDetailFragment.this.questionInfo.setAcceptedAnswerId("");
                                    } else {
                                        QuestionDetailFragment.this.questionInfo.setAcceptedAnswerId(questionItem.getReplyId());
                                    }
                                    mIntermediary.setShowAccepted(isShowAdopt());
                                    getAnserListFromService();
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showMessage(throwable.getMessage());
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                    );

        }
    }

    /**
     * The position is stored in the item, so a dialog or a later changeReplyData call can find the
     * row. An answer with no replies opens the dialog to write the first one; otherwise the reply
     * list screen is launched.
     */
    @Override
    public void onAnswerReplyClick(final QuestionReplyList.ReplyItem questionItem,final int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        cancelFocusHeaderContent();
        CloudAtlasManager.queDetailsViewAnsReplyClick();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001", "1"); //云图
        CloudAtlasUtil.eventQuestionAnswerReply(getActivity(),questionItem.getQuestionId(),questionItem.getReplyId());
        questionItem.setIndex(position);
        if (questionItem.getReply_count() == 0) {
            showAnswerReplyDialog(questionItem);
        } else {
            AnswerReplyListActivity.launch(getActivity(), questionItem,from);
        }
    }

    /**
     * The CreateAnswerReplyVo carries the row index back in the "submit_answer_reply_success"
     * event. The dialog title names the answer's author.
     */
    private void showAnswerReplyDialog(final QuestionReplyList.ReplyItem replyItem) {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreatAnswerReplyDialogFragment>() {
            @Override
            public CreatAnswerReplyDialogFragment build() {
                return CreatAnswerReplyDialogFragment.newInstance(
                        new CreateAnswerReplyVo(replyItem.getReplyId(), replyItem.getIndex()), getString(R.string.ele_qa_reply_answer, replyItem.getUserInfo().getUcName()));
            }

        }, CreateAndEditQuestionDialogFragment.TAG);
    }

    /**
     * After the first reply to an answer, its count goes from 0 to 1 so the next tap opens the
     * reply list instead of the dialog. Out-of-range indexes and counts that are already non-zero
     * are left alone.
     */
    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event ,int replyItemIndex) {
        if(replyItemIndex >= 0 && replyItemIndex < mDatas.size() &&  mDatas.get(replyItemIndex).getReply_count() == 0){
            mDatas.get(replyItemIndex).setReply_count(1);
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }

    }



    /**
     * The request asks for the opposite of the current like state. On success the local flag is
     * flipped, the like count is taken from the server's reply, the row at position is replaced,
     * and the change is announced for accessibility.
     */
    @Override
    public void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, final int position) {
        final boolean is_current_user_like = replyItem.is_current_user_like();

        //点赞或者取消点赞埋点
        if(is_current_user_like){
            CloudAtlasManager.queDetailsCancelLikeAnswerClick(from);    //云图
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002005002001", "1", cloudParams);
        }else{
            CloudAtlasManager.queDetailsLikeAnswerClick(from,"question_detail");//云图
            Map<String,String> cloudParams = new HashMap<>();
            cloudParams.put("from",from);
            cloudParams.put("like_from", "question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005002","1",cloudParams);
        }
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(replyItem.getReplyId(), !is_current_user_like))
                .subscribe(
                        new Action1<QuestionReplyList.ReplyItem>() {
                            @Override
                            public void call(QuestionReplyList.ReplyItem item) {
                                replyItem.setIs_current_user_like(!is_current_user_like);
                                replyItem.setLike_count(item.getLike_count());
                                //无障碍辅助
                                likeActionAccessibility(replyItem.is_current_user_like());
                                mDatas.set(position,replyItem);
                                mIntermediary.setDatas(mDatas);
                                mAdapter.notifyDataSetChanged();
                                CloudAtlasUtil.eventLike(QuestionDetailFragment.this.getActivity(), questionInfo.getQuestionId(),  replyItem.getReplyId(),!is_current_user_like);
                            }

                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * announceForAccessibility exists from API 16, which is what the annotation declares.
     */
    @TargetApi(16)
    private void likeActionAccessibility(boolean isPraise) {
        recyclerView.announceForAccessibility(getString(isPraise ? R.string.ele_qa_praise_success : R.string.ele_qa_cancel_praise));
    }

    /**
     * The follow button stays disabled until getQuestionDetail's success or error handler enables
     * it again.
     */
    @Override
    public void onRefresh() {
        remoteDataFromService();
        tvFollowCount.setEnabled(false);
    }

    /**
     * Dispatches the clicks registered with this listener. Follow toggles against the current
     * state, so a followed question gets an unfollow request.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_follow_count){
            followAction(!questionInfo.isCurrentUserFollow());
        }else if(view.getId() == R.id.iv_delete){
            mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
            cancelFocusHeaderContent();
            //删除问题
            CloudAtlasManager.queDetailsTryDeleteClick(from);                     //云图
            Map<String,String> cloudParams = new HashMap<>();
            cloudParams.put("from",from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002002","1",cloudParams);
            showDelectDialog();
        }else if(view.getId() == R.id.iv_edit){
            // Marks the edit as started from this screen, so onEditQuestionSuccess records an edit
            // operation.
            isClickEidt = true;
            mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
            cancelFocusHeaderContent();
            //编辑问题
            CreateAskQuestionActivity.launch(getContext(),new CreateQuestionVo(questionInfo.getTitle(), questionInfo.getContent(), questionInfo.getQuestionId(), 0), true, isUserQaLimit);
        }else if(view.getId() == R.id.ll_resource){
            toSourceCourse();
        }
    }

    /**
     * 跳转到问题来源
     */
    private void toSourceCourse() {
        String protocol = null;
        if(questionInfo != null) {
            //如果有自定义Id必须用自定义Id
            String customId = questionInfo.getCustomId();
            if(TextUtils.isEmpty(customId)){
                customId = questionInfo.getTargetId();
            }
            if (TextUtils.isEmpty(customId) || (TextUtils.isEmpty(questionInfo.getBizView()) && TextUtils.isEmpty(questionInfo.getCustomType())) ){
                // 缺少customId(courseId,onlineExamId),直接返回
                // bizView和CustomType至少不能为null
            }else{
                // The earlier check lets an empty bizView through when customType is set. An empty
                // but non-null bizView still takes this branch, matches none of its values, and so
                // opens nothing.
                if(questionInfo.getBizView() != null){
                    if(questionInfo.getBizView().contentEquals("course2_biz_view")) {
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, questionInfo.getTargetId(), questionInfo.getCustomId(), uriEncode(questionInfo.getBizParam()));
                    }else if(questionInfo.getBizView().contentEquals("course_biz_view")){
                        //非业务课程
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s",customId,  questionInfo.getTargetId(), questionInfo.getCustomId(), questionInfo.getBizParam());
                    }else if(questionInfo.getBizView().contentEquals("exam3_biz_view")){
                        //考试（新版考试）
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s",customId, questionInfo.getTargetId(), questionInfo.getCustomId(), uriEncode(questionInfo.getBizParam()));
                    }
                }else if(!TextUtils.isEmpty(questionInfo.getCustomType())){
                    if(questionInfo.getCustomType().contentEquals("business_course_new") || questionInfo.getCustomType().contentEquals("opencourse_2")){
                        //业务课程
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, questionInfo.getTargetId(), questionInfo.getCustomId(), uriEncode(questionInfo.getBizParam()));
                    }else if(questionInfo.getCustomType().contentEquals("business_course") || questionInfo.getCustomType().contentEquals("auxo-open-course")){
                        //非业务课程
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s",customId, questionInfo.getTargetId(), questionInfo.getCustomId(), questionInfo.getBizParam());
                    }else if(questionInfo.getCustomType().contentEquals("homework")){
                        protocol = "cmp://com.nd.homework/show_question_detail?question_id=" + customId;
                    }else if("online_exam".contentEquals(questionInfo.getCustomType())){
                        protocol = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, questionInfo.getTargetId(), questionInfo.getCustomId(),uriEncode(questionInfo.getBizParam()));
                    }

                }
            }
            if(protocol != null){
                AppFactory.instance().getIApfPage().goPage(this.getContext(), protocol);
            }
        }
    }


    /**
     * The value is encoded only when ProtocolUtils.UriDecode returns it unchanged; a value that
     * decoding alters is passed through as it is. Empty or null input is returned unchanged.
     */
    private String uriEncode( String uri){
        if(!TextUtils.isEmpty(uri)){
            String decodeUri = ProtocolUtils.UriDecode(uri);
            if(uri.equals(decodeUri)){
                uri = ProtocolUtils.UriEncode(uri);
            }
        }
        return uri;
    }

    /**
     * 删除提醒
     */
    private void showDelectDialog() {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDelectConfirmDlg(questionInfo);
            }
        };
        ViewUtil.safeShowDialogFragment(getFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    /**
     * The left button cancels and the right button confirms the delete. Both log an analytics
     * event and dismiss the dialog. The confirm button starts the request before dismissing.
     */
    private CommonConfirmDlg getDelectConfirmDlg(final QuestionList.QuestionItem questionItem) {

        final CommonConfirmDlg delectConfirmDlg = new CommonConfirmDlg();
        delectConfirmDlg.setTitle(R.string.ele_qa_dialog_question_delect_title);
        delectConfirmDlg.setContent(R.string.ele_qa_dialog_question_delect_content);
        delectConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                CloudAtlasManager.deleteQueCancelClick();
                BuryPointUtil.dataFusionCommon(QuestionDetailFragment.this.getContext(),
                        "question_answer_course_homepage_app001003002002002", "1");

                delectConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {

                CloudAtlasManager.deleteQueConfirmClick();
                BuryPointUtil.dataFusionCommon(QuestionDetailFragment.this.getContext(),
                        "question_answer_course_homepage_app001003002002001", "1");

                delectQuestion();
                delectConfirmDlg.dismiss();
            }
        });
        return delectConfirmDlg;
    }

    /**
     * Results are delivered on the main thread, because success shows a toast, sends a broadcast
     * and finishes the activity. Errors are shown as a toast using the application context.
     */
    private void delectQuestion() {
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionInfo.getQuestionId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        delectSucessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AppContextUtil.getContext(), throwable.getMessage());
                    }
                });

    }

    /**
     * Sends a type 2 broadcast so the question list can drop the row by id and index. When the
     * screen was opened for a result, it also sets a result carrying the question id. The activity
     * always finishes afterwards.
     */
    private void delectSucessful() {
        ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getContext()
                .getString(R.string.ele_qa_delete_reply_success));
        //通知question list更新
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type",2);
        intent.putExtra("question_id",questionInfo.getQuestionId());
        intent.putExtra("question_index",questionInfo.getIndex());
        //只接收APP内广播
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent,permission);
        if(isForResult){
            Intent data = new Intent();
            data.putExtra("question_id",questionInfo.getQuestionId());
            getActivity().setResult(12289,data);
        }
        getActivity().finish();

    }

    /**
     * Forwards the edited CreateQuestionVo as a type 0 broadcast. The edit is recorded as an
     * operation only when it was started from this screen.
     */
    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String eventType, CreateQuestionVo createQuestionVo) {

        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type",0);
        intent.putExtra("question",createQuestionVo);
        String permission = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().sendBroadcast(intent,permission);
        if(isClickEidt){
            editOperation();
        }
    }

    /**
     * Set when the edit icon is tapped, and read by onEditQuestionSuccess.
     */
    private boolean isClickEidt = false;

    /**
     * 关注方法
     */
    private void followAction(boolean isFollowAction){
        if (isFollowAction) {
            CloudAtlasManager.followQuestionClick(from,"question_detail");
            CloudAtlasUtil.eventFollowQuestion(AppContextUtil.getContext(), questionInfo.getQuestionId());


            //云图
            Map<String,String> cloudParams = new HashMap<>();
            cloudParams.put("from",from);
            cloudParams.put("follow_from","question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003001","1",cloudParams);
            requestFollowQuestion();
        } else {
            CloudAtlasManager.cancelFollowQuestionClick(from,"question_detail");
            //云图
            Map<String,String> cloudParams = new HashMap<>();
            cloudParams.put("follow_from","question_detail");
            cloudParams.put("from",from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003001001","1",cloudParams);
            requestCancelFollowQuestion();
        }
        focusOperation();

    }

    /**
     * Latest change made on this screen; null means no change. Follow and adopt toggle: a second
     * one of the same kind cancels the first, so following and then unfollowing leaves null. Reply
     * and edit overwrite the type. After follow then reply, the type is "type_reply", and a later
     * follow leaves it unchanged.
     */
    private Operation mOperation;
    /**
     * Only a "type_focus" record is cleared. A record of any other type is kept as it is.
     */
    private void focusOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_focus");
        } else {
            String oldType = mOperation.getOperationType();
            if ("type_focus".equals(oldType)) {
                mOperation = null;
            }
        }
    }
    private void adoptOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_adopt");
        } else {
            String oldType = mOperation.getOperationType();
            if ("type_adopt".equals(oldType)) {
                mOperation = null;
            }
        }
    }
    private void replyOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_reply");
        } else {
            mOperation.setOperationType("type_reply");
        }
    }

    private void editOperation() {
        if (mOperation == null) {
            mOperation = new Operation(questionInfo.getQuestionId(), "type_edit");
        } else {
            mOperation.setOperationType("type_edit");
        }
    }
    /**
     * 设置问题关注数文字说明 (无障碍使用)
     */
    private void setFollowContentDes() {
        tvFollowCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    tvFollowCount.setContentDescription(getString(R.string.ele_qa_no_follow, questionInfo.getFollowCount()));
                }
            }
        }, 2000);
    }

    /**
     * 关注或取消关注的无障碍辅助说明
     */
    @TargetApi(16)
    private void followActionAccessbility(boolean isFollow){
        if(isFollow){
            tvFollowCount.setContentDescription(getString(R.string.ele_qa_follow_success));
        }else{
            tvFollowCount.announceForAccessibility(getString(R.string.ele_qa_cancel_follow));
        }
        setFollowContentDes();
    }

    /**
     * On success the follow count is raised by one locally instead of being read back from the
     * server, then shown and broadcast as a type 1 update.
     */
    private void requestFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().followQuestion(questionInfo.getQuestionId()))
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                questionInfo.setCurrentUserFollow(true);
                                questionInfo.setFollowCount(questionInfo.getFollowCount() + 1);
                                followActionAccessbility(true);

                                updateFollowCountView();
                                notifyFollowEvent();
                            }
                        }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * On success the count is lowered by one locally, then shown and broadcast as a type 1 update.
     */
    private void requestCancelFollowQuestion() {
        bindLifecycle(getDataLayer().getQaService().cancleFollowQuestion(questionInfo.getQuestionId()))
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                questionInfo.setCurrentUserFollow(false);
                                questionInfo.setFollowCount(questionInfo.getFollowCount() - 1);
                                followActionAccessbility(false);

                                updateFollowCountView();
                                notifyFollowEvent();
                            }
                        }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        }
                );
    }

    /**
     * 更改某条回答的内容
     */
    public void changeReplyData(QuestionReplyList.ReplyItem changeReplyItem){
        int pos = changeReplyItem.getIndex();
        String replyId = changeReplyItem.getReplyId();
        if(pos < 0 || pos >= mDatas.size()){
            return;
        }
        if(!mDatas.get(pos).getReplyId().equals(replyId)){
            return;
        }
        mDatas.get(pos).setIs_current_user_like(changeReplyItem.is_current_user_like());
        mDatas.get(pos).setLike_count(changeReplyItem.getLike_count());
        mDatas.get(pos).setReply_count(changeReplyItem.getReply_count());
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 删除某条回答的数据
     */
    public void delectReplyData(QuestionReplyList.ReplyItem delectReplyItem){
        int pos = delectReplyItem.getIndex();
        String replyId = delectReplyItem.getReplyId();
        if(pos < 0 || pos >= mDatas.size()){
            return;
        }
        if(!mDatas.get(pos).getReplyId().contentEquals(replyId)){
            return;
        }
        mDatas.remove(pos);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 请求view的焦点
     */
    private void requestFocus(View view,boolean isFocusable){
        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);
        view.requestFocus();
    }
    /**
     * 返回有操作记录的问题id，无操作时为null
     */
    public String getQuestionId() {
        return mOperation != null ? mOperation.getQuestionId() : null;
    }
}
