/*
 * Renders a training's introduction screen: title, learner count, rating, course summary, pass
 * rules, enrollment and study windows, HTML notes, unlock conditions, lecturers, learning
 * progress, and the pay and enroll panels. An intro reaches it either through the public setters
 * or through store observables in getTrainInfoIntro; both paths keep it in mTrainInfoIntro and
 * then call showUnlockCondition and populateView, which fans out to the smaller show methods. init
 * finds the views and must run before any of these; afterCreate runs it, and the setters run it
 * when hasInit is still false. Pay state arrives separately as a sticky event into mEnrollInfo and
 * is merged by refreshPayInfoView. populateProgressView and refreshPayInfoView both write
 * mTvProgress, so whichever runs last decides its text and visibility.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.RingProgressBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * @Description 培训简介子碎片
 */
public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {
    @Restore("train_id")
    private String mTrainId;
    /**
     * Latest intro delivered, null until the first delivery. showUnlockCondition, populateView and
     * setModuleSettings read it without their own null check, so they expect an intro to be
     * present.
     */
    private TrainInfoIntro mTrainInfoIntro;
    /**
     * Last pay-info event payload whose target hash matched this activity; null until such an
     * event arrives, which keeps the pay panels hidden in refreshPayInfoView.
     */
    private MapScriptable mEnrollInfo;
    /**
     * The view fields from here down are assigned in initView, so each stays null until init has
     * run.
     */
    private TextView mTvTrainTitle;
    private TextView mTvEnrollAmount;
    private LinearLayout mLlScore;
    private StarView mSvScore;
    private TextView mTvEvaluateCount;
    private TextView mTvLearnSituation;
    private TextView mTvPassWayDescription;
    private LinearLayout mLlPassWayDescription;
    private TextView mTvEnrollDuration;
    private LinearLayout mLlStudyDuration;
    private TextView mTvStudyDuration;
    private LinearLayout mLlDetail;
    /**
     * Renders the attention text as HTML; initView turns on JavaScript and attaches the client
     * that resizes images after each page load.
     */
    private WebView mTvDescription;
    private TextView mTvExpandCollapse;
    private LinearLayout mLlUnlockCondition;
    private TextView mTvUnlockContent;
    private LinearLayout mLlPreTrains;
    /**
     * Expand state flipped by toggleExpandCollapse; it starts false, which matches the expand
     * label and down arrow.
     */
    private boolean isExpanded = false;
    /**
     * Set at the end of init so the setters know whether views and listeners still need creating.
     */
    private boolean hasInit = false;
    /**
     * Holds the lecturer view produced by refreshLecturerList, found again on later refreshes by
     * its "lecturer" tag.
     */
    private FrameLayout mFlPlaceHolderOne;
    private RingProgressBar mRpbProgress;
    private TextView mTvProgressPercent;
    private TextView mTvProgress;

    /**
     * Frames that host pay and enroll child fragments; each show method adds its fragment only
     * while the frame has no children, and the hide methods just change visibility.
     */
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPrice;
    private TextView mTvFree;
    private FrameLayout mFlDiscountAndVipContainer;
    private FrameLayout mFlEnrollInfoContainer;


    public static final String TRAIN_RANK_TYPE = "train";
    public static final int URL_TYPE_CMP = 1;
    public static final int RANK_OPEN = 1;

    /**
     * The base class inflates this layout; it must contain every id looked up in initView and the
     * four container ids used in fragment transactions.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    /**
     * Base setup runs first, then init, so views exist before any setter or event tries to fill
     * them.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        init();
    }

    /**
     * initData must come first so mTrainId is set before anything keyed by it; initView must come
     * before initEvents because the listeners attach to views found there.
     */
    private void init() {
        initData();
        initView();
        initEvents();

        hasInit = true;
    }


    /**
     * Called by the host when the intro is ready. A fragment that is not added may have no views
     * yet, so the call is dropped entirely. A null intro keeps whatever content was shown before.
     */
    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro) {
        // 切换fragment时，fragment可能还没有添加到页面中, fragment.isAdded() = false
        if (isAdded()) {
            if (!hasInit) {
                init();
            }

            if (trainInfoIntro != null) {
                mTrainInfoIntro = trainInfoIntro;
                showUnlockCondition();
                populateView();
            }
        }
    }

    /**
     * The intro is passed too because populateProgressView reads registration type and period
     * display type from it. When trainProgress is null, neither the intro field nor the progress
     * views change.
     */
    public void setTrainProgress(TrainProgress trainProgress, TrainInfoIntro trainInfoIntro) {
        if (isAdded()) {
            if (!hasInit) {
                init();
            }

            if (trainProgress != null) {
                mTrainInfoIntro = trainInfoIntro;
                populateProgressView(trainProgress);
            }
        }
    }


    /**
     * Progress shows only when registStatus is 2 or the intro's registType is 0. Display type 0
     * writes prefix, percent and total hours, type 1 only prefix and percent, type 2 finished and
     * total resource counts. For type 0 with progress 40 the text reads "<prefix> 40% / <hours>
     * <unit>", with the hours formatted by TextUtil.formatDecimal.
     */
    private void populateProgressView(TrainProgress trainProgress) {
        if (mTrainInfoIntro != null) {
            double totalPeriod = trainProgress.getDemandCourseHour();
            trainProgress.getFinishDemandCourseHour();
            // Colour 4 marks the prefix and the trailing total, colour 14 marks the number the
            // learner has reached.
            ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_4));
            ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_14));

            if (trainProgress.getRegistStatus() == 2 || mTrainInfoIntro.getRegistType() == 0) {
                int type = mTrainInfoIntro.getPeriodDisplayType();
                if (type == 0) {    //显示时长
                    mTvProgress.setVisibility(View.VISIBLE);

                    SpannableStringBuilder studyStudyProgressTip = new SpannableStringBuilder(getString(R
                            .string.ele_etc_progress_desc_prefix));
                    studyStudyProgressTip.append(" ");
                    // Start of the highlighted number; a two-character prefix plus the space gives
                    // 3, so "40%" is coloured from index 3 to 6.
                    int posFinishStart = studyStudyProgressTip.length();
                    studyStudyProgressTip.setSpan(color4Span, 0, posFinishStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    studyStudyProgressTip.append(String.valueOf(trainProgress.getProgress())).append("%");
                    studyStudyProgressTip.setSpan(color14Span, posFinishStart, studyStudyProgressTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Start of the " / total unit" tail, which gets the same colour as the prefix.
                    int pos = studyStudyProgressTip.length();
                    studyStudyProgressTip.append(" ").append("/").append(" ").append(TextUtil.formatDecimal(totalPeriod)).append(" ")
                            .append(getString(R.string.ele_etc_progress_desc_unit));
                    studyStudyProgressTip.setSpan(color4Span, pos, studyStudyProgressTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvProgress.setText(studyStudyProgressTip);
                } else if (type == 1) {
                    mTvProgress.setVisibility(View.VISIBLE);

                    SpannableStringBuilder studyStudyProgressTip = new SpannableStringBuilder(getString(R
                            .string.ele_etc_progress_desc_prefix));
                    studyStudyProgressTip.append(" ");
                    int posFinishStart = studyStudyProgressTip.length();
                    studyStudyProgressTip.setSpan(color4Span, 0, posFinishStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    studyStudyProgressTip.append(String.valueOf(trainProgress.getProgress())).append("%");
                    studyStudyProgressTip.setSpan(color14Span, posFinishStart, studyStudyProgressTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvProgress.setText(studyStudyProgressTip);
                } else if (type == 2) {
                    mTvProgress.setVisibility(View.VISIBLE);

                    SpannableStringBuilder studyStudyProgressTip = new SpannableStringBuilder(getString(R
                            .string.ele_etc_progress_desc_prefix));
                    studyStudyProgressTip.append(" ");
                    int posFinishStart = studyStudyProgressTip.length();
                    studyStudyProgressTip.setSpan(color4Span, 0, posFinishStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    studyStudyProgressTip.append(String.valueOf(trainProgress.getFinishResourceCount()));
                    studyStudyProgressTip.setSpan(color14Span, posFinishStart, studyStudyProgressTip
                            .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    int pos = studyStudyProgressTip.length();
                    studyStudyProgressTip.append(" ").append("/").append(" ").append(String.valueOf
                            (trainProgress.getResourceTotalCount())).append(" ").append(getString(R.string.ele_etc_progress_desc_resource_unit));
                    studyStudyProgressTip.setSpan(color4Span, pos, studyStudyProgressTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    mTvProgress.setText(studyStudyProgressTip);
                } else {
                    mTvProgress.setVisibility(View.GONE);
                    mRpbProgress.setVisibility(View.GONE);
                }

                // Ring and percent need demand hours above zero and a display type of 0 to 2. With
                // zero hours the text line is hidden too, even for the resource-count display.
                if (totalPeriod > 0 && type >= 0 && type <= 2) {
                    mRpbProgress.setVisibility(View.VISIBLE);
                    // The ring and the percent label use the same value, so progress 40 draws 40
                    // percent and shows "40%".
                    mRpbProgress.setPerCent(trainProgress.getProgress());
                    mTvProgressPercent.setVisibility(View.VISIBLE);
                    mTvProgressPercent.setText(trainProgress.getProgress() + "%");
                } else {
                    mRpbProgress.setVisibility(View.GONE);
                    mTvProgressPercent.setVisibility(View.GONE);
                    mTvProgress.setVisibility(View.GONE);
                }
            } else {
                mRpbProgress.setVisibility(View.GONE);
                mTvProgressPercent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The score row follows the intro's biz view config and the learner count follows the
     * "classmate" module switch. mTrainInfoIntro and moduleSettings are both read without a null
     * check, so this must run after an intro has been delivered.
     */
    public void setModuleSettings(ModuleSettings moduleSettings) {
        if (isAdded()) {
            if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
                mLlScore.setVisibility(View.VISIBLE);
            } else {
                mLlScore.setVisibility(View.GONE);
            }

            if (moduleSettings.isTypeStatusOpen("classmate")) {
                mTvEnrollAmount.setVisibility(View.VISIBLE);
            } else {
                mTvEnrollAmount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three listeners route to onClick, which tells them apart by view id.
     */
    private void initEvents() {
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }

    /**
     * Fetches the intro from the network for mTrainId; the result goes through getTrainInfoIntro
     * exactly like a cached one.
     */
    private void requestData() {
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).network(mTrainId), true);
    }

    /**
     * Reads the cached intro for the same id and hands it to getTrainInfoIntro.
     */
    private void bindData() {
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId).query(), false);
    }

    /**
     * Reads train_id from the host activity's intent; without an activity the field keeps its
     * restored value.
     */
    private void initData() {
        Activity activity = getActivity();
        if (activity != null) {
            mTrainId = activity.getIntent().getStringExtra("train_id");
        }
    }

    /**
     * Loads on the io scheduler and delivers on the main thread, so views are touched only on the
     * UI thread. A non-null result does the same work as setTrainInfoIntro, though without the
     * isAdded check. Failures are only logged, so the screen keeps its previous content.
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> observable, final boolean isNetwork) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                               @Override
                               public void call(TrainInfoIntro trainInfoIntro) {
                                   Logger.write(4, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                                   if (isNetwork) {

                                   }
                                   if (trainInfoIntro != null) {
                                       mTrainInfoIntro = trainInfoIntro;
                                       showUnlockCondition();
                                       populateView();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   Logger.write(6, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
                               }
                           }
                );
    }

    /**
     * Criteria 0 hides the unlock block; 1 shows the coin text only; 2 and 3 show their texts and
     * also load the prerequisite trainings. Any other value leaves the block exactly as it was.
     */
    private void showUnlockCondition() {
        switch (mTrainInfoIntro.getUnlockCriteria()) {
            case 0:
                mLlUnlockCondition.setVisibility(View.GONE);
                break;
            case 1:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
                break;
            case 2:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
                getPreTrains();
                break;
            case 3:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
                getPreTrains();
                break;
        }
    }

    /**
     * Fetched from the network each time criteria 2 or 3 is shown. The isAdded check drops replies
     * that arrive after the fragment has been removed, and a null list leaves the existing rows in
     * place.
     */
    private void getPreTrains() {
        PreTrainsStore.get(mTrainId).network(mTrainId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> preTrainInfos) {
                        if (preTrainInfos != null && isAdded()) {
                            showPreTrains(preTrainInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(6, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Old rows are removed first, so repeated intro deliveries replace the list instead of
     * stacking duplicates; null entries give no view and are skipped.
     */
    private void showPreTrains(List<UserPreTrainInfo> preTrainInfos) {
        mLlPreTrains.removeAllViews();
        for (UserPreTrainInfo userPreTrainInfo : preTrainInfos) {
            View view = getPreTrainView(userPreTrainInfo);
            if (view != null) {
                mLlPreTrains.addView(view);
            }
        }
    }

    /**
     * Inflates one prerequisite row without a parent, shows its completion state and title, and on
     * a title tap opens the intro screen for that prerequisite with its id and title, then records
     * an analytics event. Without a detail object the title stays empty and taps do nothing.
     */
    private View getPreTrainView(UserPreTrainInfo userPreTrainInfo) {
        View view = null;

        if (userPreTrainInfo != null) {
            final PreTrainDetail preTainDetail = userPreTrainInfo.getPreTainDetail();
            view = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) view.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_ele_etc_pre_train_course_title);

            /*0-未完成   1-已完成*/
            ivState.setImageLevel(userPreTrainInfo.getUserTrainStatus());
            // Only status 0 is read as not finished; any other status gets the finished
            // description.
            if (userPreTrainInfo.getUserTrainStatus() == 0) {
                ivState.setContentDescription(getString(R.string.ele_etc_train_not_finished));
            } else {
                ivState.setContentDescription(getString(R.string.ele_etc_train_finished));
            }
            if (preTainDetail != null) {
                tvTitle.setText(preTainDetail.getTitle());
            }

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (preTainDetail != null && activity != null) {
                        Intent intent = new Intent(activity, EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        activity.startActivity(intent);

                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }

        return view;
    }

    /**
     * Fills the header, score, learning summary and pass rule, then the detail block, lecturers
     * and pay panels. It runs on every intro delivery, so each step has to overwrite or replace
     * what an earlier call left.
     */
    private void populateView() {
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());
        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));
        mTvEnrollAmount.setContentDescription(getString(R.string.ele_etc_study_person, mTrainInfoIntro.getUserCount()));

        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            int total = mTrainInfoIntro.getAppraiseStatInfo().getTotal();
            // Counts above 999 are capped, so 1200 shows "999+" while 999 shows "999"; the
            // resource text is parsed as HTML.
            if (total > 999) {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, "999+")));
            } else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(total))));
            }
            mLlScore.setContentDescription(getString(R.string.ele_etc_score_comment, mTrainInfoIntro.getAppraiseStatInfo().getAvgStar(), total));
        }

        // Required and optional courses are summed, for example 3 required plus 2 optional gives
        // 5.
        int courseCount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        double hour = mTrainInfoIntro.getCourseHour();
        int periodDisplayType = mTrainInfoIntro.getPeriodDisplayType();

        // Four text variants come from exam count zero or not, crossed with period display type 0
        // or not; hours appear only for type 0. For type 1 with 5 courses and 2 exams the
        // no-period string gets "5" and "2".
        if (mTrainInfoIntro.getExamCount() == 0) {
            if (periodDisplayType != 0) {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period_no_exam), String.valueOf(courseCount)));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_exam), String.valueOf(courseCount), TextUtil.formatDecimal(hour)));
            }
        } else {
            if (periodDisplayType != 0) {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period), String.valueOf(courseCount), String.valueOf(mTrainInfoIntro.getExamCount())));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource), String.valueOf(courseCount), TextUtil.formatDecimal(hour), String.valueOf(mTrainInfoIntro.getExamCount())));
            }
        }

        showPassWayDescription();
        // The detail block is hidden only when both enrollment times are empty, the study limit
        // type is 2 and there is no attention text. Otherwise each sub-section decides its own
        // visibility.
        if (TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime()) && TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime())
                && mTrainInfoIntro.getStudyTimeLimitType() == 2 && TextUtils.isEmpty(mTrainInfoIntro.getAttention())) {
            mLlDetail.setVisibility(View.GONE);
        } else {
            mLlDetail.setVisibility(View.VISIBLE);
            showEnrollDuration();
            showStudyDuration();
            showTrainDescription();
        }

        refreshLecturerList();

        refreshPayInfoView(mTrainInfoIntro);
    }

    //根据对话框是否显示来控制支付信息的显示
    @ReceiveEvents(name = "ele.train.EVENT_IS_SHOW_PAY_INFO")
    private void showPayInfoView(MapScriptable param) {
        // Handles the sticky pay-info event, accepting it only when its target hash equals this
        // activity's hash code, so events meant for other screens are ignored. The sticky copy is
        // then cleared so it is not replayed. Without an intro yet, the payload is only stored and
        // applied by the next populateView.
        if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashcode = (Integer) param.get("KEY_ELENROLL_TARGET_HASHCODE");
            Activity activity = getActivity();

            if (activity != null && (targetHashcode == activity.hashCode())) {
                EventBus.clearStickyEvents("ele.train.EVENT_IS_SHOW_PAY_INFO");
                mEnrollInfo = param;

                if (mTrainInfoIntro != null) {
                    refreshPayInfoView(mTrainInfoIntro);
                }
            }
        }
    }

    /**
     * 刷新支付相关信息的展示状态
     *
     * @param trainInfoIntro
     */
    private void refreshPayInfoView(TrainInfoIntro trainInfoIntro) {
        // When TrainEnrollUtil allows the enroll container, the three pay panels are hidden first
        // and shown again only if the latest payload asks for pay info; the payload's status tip
        // then replaces the progress line. The enroll panel is shown even before any payload
        // arrives. Otherwise all four panels are hidden.
        if (trainInfoIntro != null) {
            int trainStatus = trainInfoIntro.getTrainStatus();
            int registType = trainInfoIntro.getRegistType();
            Boolean isAccessed = trainInfoIntro.getIsAccessed();

            if (TrainEnrollUtil.isShowEnrollContainer(isAccessed, registType, trainStatus)) {
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();

                if (mEnrollInfo != null) {
                    // The payload must carry this key as a Boolean, since it is unboxed directly.
                    boolean isShowPayInfo = (Boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");

                    if (isShowPayInfo) {
                        // isShowPayInfo is true on this line, so the argument is false and the
                        // paid price fragment is shown, not the free label.
                        showPriceInfoView(!isShowPayInfo);
                        showDiscountInfoView();
                        showDiscountAndOpenVipView();
                    }

                    // This overwrites any progress text from populateProgressView, and an empty
                    // tip hides the line altogether.
                    String tip = TrainEnrollUtil.getStatusTip(mEnrollInfo);
                    if (TextUtils.isEmpty(tip)) {
                        mTvProgress.setVisibility(View.GONE);
                    } else {
                        mTvProgress.setVisibility(View.VISIBLE);
                        mTvProgress.setText(tip);
                    }
                }

                showEnrollInfoView();
            } else {
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();
                hideEnrollInfoView();
            }
        }
    }


    /**
     * Builds the pass rule as parts each followed by " + ", then drops the last separator. A rule
     * with a period type and overall_pass set true gives "<required hours> + <optional hours> +
     * <general score>". A null rule sets no text and hides the section.
     */
    private void showPassWayDescription() {
        HashMap passRule = mTrainInfoIntro.getPassRule();


        StringBuilder passWayDescription = new StringBuilder();
        if (passRule != null) {
            if (passRule.containsKey("period_rule_type")) {
                // Only the key's presence counts, whatever its value, and it adds both the
                // required and the optional hour parts.
                passWayDescription.append(getString(R.string.ele_etc_pass_demand_required_hour, TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour()))).append(" + ");
                passWayDescription.append(getString(R.string.ele_etc_pass_demand_optional_hour, TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour()))).append(" + ");
            }

            if (passRule.containsKey("pass_all_required_course")) {
                // A present key must hold a Boolean because it is unboxed directly; false adds
                // nothing.
                if ((Boolean) passRule.get("pass_all_required_course")) {
                    passWayDescription.append(getString(R.string.ele_etc_pass_demand_required_course)).append(" + ");
                }
            }

            if (passRule.containsKey("exam_rule_type")) {
                // "$stipulated" needs a non-empty stipulated_exam list; any other rule value
                // instead needs at least one exam in the biz view config.
                if (passRule.get("exam_rule_type").equals("$stipulated")) {
                    if (passRule.get("stipulated_exam") != null && ((List) (passRule.get("stipulated_exam"))).size() > 0) {
                        passWayDescription.append(getString(R.string.ele_etc_pass_demand_required_exam)).append(" + ");
                    }
                } else {
                    if (BizViewUtil.getExamCount(mTrainInfoIntro.getBizViewConfig()) > 0) {
                        passWayDescription.append(getString(R.string.ele_etc_pass_demand_all_exam)).append(" + ");
                    }
                }
            }

            if (passRule.containsKey("overall_pass")) {
                if ((Boolean) passRule.get("overall_pass")) {
                    passWayDescription.append(getString(R.string.ele_etc_pass_demand_general_score)).append(" + ");
                }
            }

            // 去掉末尾多余的 " + "
            if (passWayDescription.length() > 0) {
                // The separator " + " is exactly three characters, so "A + B + " becomes "A + B".
                passWayDescription.delete(passWayDescription.length() - 3, passWayDescription.length());
            }

            mTvPassWayDescription.setText(passWayDescription.toString());
        }

        // Hidden when no part matched, including when the rule itself is null.
        if (passWayDescription.length() == 0) {
            mLlPassWayDescription.setVisibility(View.GONE);
        } else {
            mLlPassWayDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the attention text to TextUtil.setWebView; the client set in initView then limits
     * image widths once the page finishes.
     */
    private void showTrainDescription() {
        Activity activity = getActivity();
        if (mTvDescription != null && activity != null) {
            String trainIntro = mTrainInfoIntro.getAttention();

            TextUtil.setWebView(activity, mTvDescription, trainIntro);
        }
    }

    /**
     * True only when the long view is strictly taller. Before layout both heights are 0, which
     * gives false.
     */
    private boolean isLongTextView(TextView shortDescTextView, TextView longDescTextView) {
        int shortTextViewHeight = shortDescTextView.getHeight();
        int longTextViewHeight = longDescTextView.getHeight();

        return longTextViewHeight > shortTextViewHeight ? true : false;
    }

    private void displayCollapsedView() {
    }

    private void displayExpandedView() {
    }

    /**
     * Type 0 shows fixed dates: both gives "start to end", one gives that date with a start or end
     * label, none hides the row. Type 1 shows relative days, using the singular string for 1, the
     * plural for 30, and hiding the row for 0 or less. Any other type hides the row. Dates are
     * parsed by DateUtil.format and written as yyyy-MM-dd.
     */
    private void showStudyDuration() {
        Activity activity = getActivity();
        if (activity != null) {
            int durationType = mTrainInfoIntro.getStudyTimeLimitType();
            // 0: 固定起止时间, 1: 相对学习天数
            if (durationType == 0 || durationType == 1) {
                if (durationType == 0) {
                    String trainingOpenTime = mTrainInfoIntro.getStudyStartTime();
                    String trainingClosedTime = mTrainInfoIntro.getStudyEndTime();
                    if (TextUtils.isEmpty(trainingOpenTime) && TextUtils.isEmpty(trainingClosedTime)) {
                        mLlStudyDuration.setVisibility(View.GONE);
                    } else {
                        StringBuilder attention = new StringBuilder();
                        if (!TextUtils.isEmpty(trainingOpenTime) && !TextUtils.isEmpty(trainingClosedTime)) {
                            attention.append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                    .append(" ").append(activity.getString(R.string.ele_etc_train_intro_to))
                                    .append(" ").append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"));
                        } else if (!TextUtils.isEmpty(trainingOpenTime)) {
                            attention.append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                    .append(" ").append(activity.getString(R.string.ele_etc_train_intro_start));
                        } else {
                            attention.append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"))
                                    .append(" ").append(activity.getString(R.string.ele_etc_train_intro_end));
                        }
                        if (attention.length() > 0) {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                            TextUtil.setTextView(activity, mTvStudyDuration, attention.toString());
                        } else {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    int trainingDuration = mTrainInfoIntro.getStudyDays();
                    if (trainingDuration > 0) {
                        StringBuilder attention = new StringBuilder();
                        if (trainingDuration == 1) {
                            attention.append(trainingDuration).append(" ").append(activity.getString(R
                                    .string.ele_etc_train_intro_study_length_day));
                        } else {
                            attention.append(trainingDuration).append(" ").append(activity.getString(R
                                    .string.ele_etc_train_intro_study_length_days));
                        }
                        if (attention.length() > 0) {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                            TextUtil.setTextView(activity, mTvStudyDuration, attention.toString());
                        } else {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlStudyDuration.setVisibility(View.GONE);
                    }
                }
            } else {
                mLlStudyDuration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same date rules as the study window, after the enrollment prefix: both dates give "prefix
     * start to end", one date gets a start or end label, and none hides the line.
     */
    private void showEnrollDuration() {
        Activity activity = getActivity();
        if (activity != null) {
            String enrollStartTime = mTrainInfoIntro.getRegistStartTime();
            String enrollEndTime = mTrainInfoIntro.getRegistEndTime();
            if (TextUtils.isEmpty(enrollStartTime) && TextUtils.isEmpty(enrollEndTime)) {
                mTvEnrollDuration.setVisibility(View.GONE);
            } else {
                mTvEnrollDuration.setVisibility(View.VISIBLE);
                StringBuilder enrollDuration = new StringBuilder(activity.getString(R.string
                        .ele_etc_train_intro_enroll_duration_prefix));
                if (!TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                    enrollDuration.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                            .append(" ").append(activity.getString(R.string.ele_etc_train_intro_to))
                            .append(" ").append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"));
                } else if (!TextUtils.isEmpty(enrollStartTime)) {
                    enrollDuration.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                            .append(" ").append(activity.getString(R.string.ele_etc_train_intro_start));
                } else {
                    enrollDuration.append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"))
                            .append(" ").append(activity.getString(R.string.ele_etc_train_intro_end));
                }
                TextUtil.setTextView(activity, mTvEnrollDuration, enrollDuration.toString());
            }
        }
    }

    /**
     * Looks up every view and configures the description WebView: scrollbars off, JavaScript on
     * for the image script, tapped links kept inside the same view, and a single-column layout.
     */
    private void initView() {
        mTvTrainTitle = findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);
        mLlScore = findView(R.id.ll_ele_etc_score);
        mSvScore = findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = findView(R.id.tv_ele_etc_evaluate_count);
        mTvLearnSituation = findView(R.id.tv_ele_etc_train_intro_include_learn);
        mTvPassWayDescription = findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mLlPassWayDescription = findView(R.id.ll_pass_way);
        mTvEnrollDuration = findView(R.id.tv_train_intro_enroll_duration);
        mLlStudyDuration = findView(R.id.ll_train_study_valid_time);
        mTvStudyDuration = findView(R.id.tv_train_intro_study_duration);
        mTvDescription = findView(R.id.tv_train_intro_detail);
        mTvExpandCollapse = findView(R.id.tv_train_intro_expand_collapse);
        mLlUnlockCondition = findView(R.id.ll_ele_trc_train_unlock_condition);
        mTvUnlockContent = findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = findView(R.id.ll_ele_etc_detail);
        mFlPlaceHolderOne = findView(R.id.fl_placeholder_one);

        mFlDiscountInfoContainer = findView(R.id.fl_discount_info_container);
        mFlPriceContainer = findView(R.id.fl_price_container);
        mFlPrice = findView(R.id.fl_price);
        mTvFree = findView(R.id.tv_free);
        mFlDiscountAndVipContainer = findView(R.id.fl_discount_and_vip_container);
        mFlEnrollInfoContainer = findView(R.id.fl_enroll_info_container);

        mTvDescription.setHorizontalScrollBarEnabled(false);
        mTvDescription.setVerticalScrollBarEnabled(false);
        WebViewDelegate.target(mTvDescription)
                .enableJavaScript()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs after every finished page, including pages reached through links,
                        // so images fit the width each time.
                        imgReset();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading the URL here and returning true keeps navigation inside this
                        // WebView instead of leaving it to another app.
                        view.loadUrl(url);
                        return true;
                    }

                    // 限制图片宽度不超过页面宽度
                    private void imgReset() {
                        // Gives every img a max width of 100% and an automatic height, so wide
                        // images shrink to the page width and keep their aspect ratio.
                        mTvDescription.loadUrl("javascript:(function(){"
                                + "var objs = document.getElementsByTagName('img'); "
                                + "for(var i=0;i<objs.length;i++)  "
                                + "{"
                                + "var img = objs[i]; "
                                + "      img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                                + "}"
                                + "})()");

                    }
                }).getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Progress views are looked up last; populateProgressView and refreshPayInfoView both rely
        // on them, and both run only after init.
        mRpbProgress = findView(R.id.rpb_progress);
        mTvProgressPercent = findView(R.id.tv_progress_percent);
        mTvProgress = findView(R.id.tv_progress);
    }

    /**
     * Flips the state and swaps label and arrow: expanded shows the collapse text with an up
     * arrow, collapsed shows the expand text with a down arrow. Without an activity the state is
     * not flipped.
     */
    private void toggleExpandCollapse() {
        Activity activity = getActivity();
        if (activity != null) {
            isExpanded = !isExpanded;
            if (isExpanded) {
                displayExpandedView();
                mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
                mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R
                        .drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
            } else {
                displayCollapsedView();
                mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
                mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R
                        .drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
            }
        }
    }

    /**
     * defer moves the synchronous "onGetLectureListView" event call onto the io thread at
     * subscription time, sending courseId and courseName. The first result's "lecturersView"
     * replaces an existing child tagged "lecturer" at the same index, or is appended. With a view
     * the frame gets 10dp left and 18dp top padding; without one it is emptied and unpadded.
     * Because populateView calls this each time, the replace path keeps a single lecturer view.
     */
    private void refreshLecturerList() {
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", mTrainId);
                params.put("courseName", mTrainInfoIntro.getTitle());
                MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(),
                        "onGetLectureListView", params);
                return Observable.just(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MapScriptable[]>() {
            @Override
            public void call(MapScriptable[] mapScriptables) {
                if (mapScriptables != null && mapScriptables[0].get("lecturersView") != null) {
                    final View lecturersView = (View) mapScriptables[0].get("lecturersView");
                    lecturersView.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R
                            .color.transparent));
                    // The tag is how the next refresh finds and replaces this view instead of
                    // adding a second one.
                    lecturersView.setTag("lecturer");
                    boolean dirty = false;

                    if (mFlPlaceHolderOne.getChildCount() > 0) {
                        for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                            if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                mFlPlaceHolderOne.removeViewAt(i);
                                mFlPlaceHolderOne.addView(lecturersView, i);
                                mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                dirty = true;
                                break;
                            }
                        }
                    }

                    if (!dirty) {
                        mFlPlaceHolderOne.addView(lecturersView);
                        mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                    }
                } else {
                    mFlPlaceHolderOne.removeAllViews();
                    mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * Dispatches by view id: the expand label toggles the description, the score row opens the
     * evaluation screen, and the learner count opens the trainee list for this training. Each
     * navigation is followed by its analytics call.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_train_intro_expand_collapse) {
            toggleExpandCollapse();
        } else if (id == R.id.ll_ele_etc_score) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            // Target and custom ids are both the train id, with custom type "auxo-train".
            bundle.putString("custom_type", "auxo-train");

            // The preferences file is per user and per training, joined without a separator: user
            // "u1" and training "t9" give "SP_CACHE_FINISH_HOUR" + "u1" + "t9".
            SharedPreferences sp = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR"
                    + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
            // The flag is written before the screen starts so the evaluation screen sees it; a
            // missing key counts as false.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(sp.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);

            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (id == R.id.tv_ele_etc_train_intro_tab_enroll_amount) {
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            nav().to(ETrainTraineeActivity.class).with(bundle).go();

            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        }
    }

    /**
     * Adds the discount fragment only while the frame is empty, passing the train id and this
     * fragment's hash code, then shows the frame. A null result from PayUtil still makes the frame
     * visible with no content.
     */
    private void showDiscountInfoView() {
        if (mFlDiscountInfoContainer != null) {
            if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getDiscountInfoFragment(getContext(), mTrainId, this.hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_info_container, fragment);
                    transaction.commit();
                }
            }

            mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only visibility changes; the child fragment stays attached, so a later show reuses it
     * without a new transaction.
     */
    private void hideDisCountInfoView() {
        mFlDiscountInfoContainer.setVisibility(View.GONE);
    }

    /**
     * With isFree the free label shows and the price frame hides. Otherwise the price and VIP
     * fragment is added once and shown. The outer container becomes visible either way, and
     * nothing happens if any of the three views is missing.
     */
    private void showPriceInfoView(boolean isFree) {
        if (mFlPrice != null
                && mTvFree != null
                && mFlPriceContainer != null) {
            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPrice.setVisibility(View.GONE);
            } else {
                if (mFlPrice.getChildCount() <= 0) {
                    Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(getContext(), mTrainId, this
                            .hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_price, fragment);
                        transaction.commit();
                    }
                }

                mTvFree.setVisibility(View.GONE);
                mFlPrice.setVisibility(View.VISIBLE);
            }

            mFlPriceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the outer container; the inner price frame and free label keep their last state
     * for the next show.
     */
    private void hidePriceInfoView() {
        mFlPriceContainer.setVisibility(View.GONE);
    }


    /**
     * Same one-time add as the discount panel, using the discount and open-VIP fragment from
     * PayUtil.
     */
    private void showDiscountAndOpenVipView() {
        if (mFlDiscountAndVipContainer != null) {
            if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getDiscountAndOpenVipFragment(getContext(), mTrainId, this
                        .hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_discount_and_vip_container, fragment);
                    transaction.commit();
                }
            }

            mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility only; the attached fragment is kept for the next show.
     */
    private void hideDiscountAndOpenVipView() {
        mFlDiscountAndVipContainer.setVisibility(View.GONE);
    }

    /**
     * Adds the enroll info fragment once, keyed by the train id and this fragment's hash code;
     * refreshPayInfoView calls this whenever the enroll container is allowed.
     */
    private void showEnrollInfoView() {
        if (mFlEnrollInfoContainer != null) {
            if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                Fragment fragment = TrainEnrollUtil.getEnrollInfoFragment(getContext(), mTrainId, hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_enroll_info_container, fragment);
                    transaction.commit();
                }
            }

            mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility only; the enroll fragment stays attached and is reused on the next show.
     */
    private void hideEnrollInfoView() {
        mFlEnrollInfoContainer.setVisibility(View.GONE);
    }
}
