/*
 * Shows a continue-study reminder screen. After the views are found, it loads the reminder info
 * from ContinueStudyStore on the IO scheduler and shows a loading state until the result arrives
 * on the main thread. The result fills a title with the display name, a tip chosen by the info's
 * type, and day and status lines whose numbers get colored spans. It also fills a course list
 * whose adapter calls back into goStudy. The confirm button only finishes the activity. Picking a
 * course opens the course-study page for that course id and then finishes the activity. The
 * pending load is cancelled in onDestroyView.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.mystudy.module.CourseVos;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.ContinueStudyStore;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.ContinueStudyCourseAdapter;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.hy.android.frame.EleAppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The fragment is both the confirm button's click listener and the course adapter's go-study
 * callback.
 */
public class ContinueStudyRemindFragment extends BaseFragment implements View.OnClickListener, ContinueStudyCourseAdapter.OnClickGoStudyListener {

    private TextView mTvTitle;
    private TextView mTvDays;
    private TextView mTvStatus;
    private RecyclerView mRvRemindList;
    private TextView mTvConfirm;
    private TextView mTvContinueTip;
    private EleMyStudyCommonStateView mCommonStateView;
    private LinearLayoutManager mLayoutManager;
    private ContinueStudyCourseAdapter mAdapter;
    private EleContinueStudyInfo mEleContinueStudyInfo;
    /**
     * Replaced wholesale in showContent by the info's item list.
     */
    private List<CourseVos> dataList = new ArrayList<>();
    /**
     * Held so onDestroyView can unsubscribe a load that is still running.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_continue_study_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // The views must be found first, because initEvents and initList use them. bindDefer runs
        // last because showContent needs mAdapter to exist.
        initView();
        initEvents();
        initList();

        bindDefer();
    }

    private void bindDefer() {
        mCommonStateView.showLoading();
        // defer postpones the store call until subscribe, so it runs on the IO scheduler rather
        // than on the calling thread.
        mSubscription = Observable.defer(new Func0<Observable<EleContinueStudyInfo>>() {
            @Override
            public Observable<EleContinueStudyInfo> call() {
                return ContinueStudyStore.get().bindContinueStudyInfo(0);
            }
        })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleContinueStudyInfo>() {
                    @Override
                    public void call(EleContinueStudyInfo eleContinueStudyInfo) {
                        // A null result leaves the loading state on screen.
                        if (null != eleContinueStudyInfo) {
                            showContent(eleContinueStudyInfo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // After an error, the snack bar reports it and the loading state is
                        // replaced by the content view. The text fields keep their layout
                        // defaults.
                        showSnackBar(throwable);
                        mCommonStateView.showContent();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (mSubscription != null) {
            // Unsubscribing before super.onDestroyView keeps a late result from running
            // showContent against views being torn down. Nulling the field makes a second call
            // skip this block.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    private void showContent(EleContinueStudyInfo eleContinueStudyInfo) {
        mCommonStateView.showContent();
        mEleContinueStudyInfo = eleContinueStudyInfo;
        mTvTitle.setText(String.format(getString(R.string.ele_mystudy_remind_study_title), eleContinueStudyInfo.getDisplayName()));
        // Only the three type strings set a tip. Any other type leaves the tip text unchanged.
        if ("morethen".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_more_then_tip));
        } else if ("lessthen".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_less_then_tip));
        } else if ("no".equals(eleContinueStudyInfo.getType())) {
            mTvContinueTip.setText(getString(R.string.ele_mystudy_remind_no_tip));
        }

        String daysText = String.format(getString(R.string.ele_mystudy_remind_days_prefix), String.valueOf(eleContinueStudyInfo.getTotalStudyDay()));
        String strOfStar = String.format(getString(R.string.ele_mystudy_remind_study_status), String.valueOf(eleContinueStudyInfo.getTotalCompleteCourse()), String.valueOf(eleContinueStudyInfo.getTotalReceiveStar()));

        // These are digit counts used as span widths; for example, 125 days gives dslong 3.
        int dslong = String.valueOf(eleContinueStudyInfo.getTotalStudyDay()).length();
        int cslong = String.valueOf(eleContinueStudyInfo.getTotalCompleteCourse()).length();
        int sslong = String.valueOf(eleContinueStudyInfo.getTotalReceiveStar()).length();

        String language = getResources().getConfiguration().locale.getLanguage();

        // The numbers are highlighted at fixed offsets that depend on the localized text
        SpannableString spanTextOfDays = new SpannableString(daysText);
        SpannableString spanTextOfStatus = new SpannableString(strOfStar);
        // An empty language or one ending in "zh" uses the first offset set, "en" uses the second,
        // and any other language gets plain text with no spans. The localized strings must place
        // the numbers at these offsets, because setSpan throws IndexOutOfBoundsException when a
        // range passes the end of the text.
        if (TextUtils.isEmpty(language) || language.endsWith("zh")) {
            // For example, totalStudyDay 25 gives dslong 2, so the color and 24dip size cover
            // characters 11 to 13.
            spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 11, 11 + dslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)), 11, 11 + dslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 4, 4 + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The star span starts after the course count. For example, cslong 2 and sslong 1 give
            // characters 14 to 15.
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 12 + cslong, 12 + cslong + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (language.endsWith("en")) {
            spanTextOfDays.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 9, 9 + dslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanTextOfDays.setSpan(new AbsoluteSizeSpan(DimensUtils.dip2px(getActivity(), 24)), 9, 9 + dslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color14)), 13, 13 + cslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // With 7 completed courses, cslong is 1, so the star span starts at 33 and runs sslong
            // characters.
            spanTextOfStatus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color19)), 32 + cslong, 32 + cslong + sslong, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        mTvDays.setText(spanTextOfDays);
        mTvStatus.setText(spanTextOfStatus);

        dataList = eleContinueStudyInfo.getItem();
        mAdapter.setmDataList(dataList);
        // The adapter also receives the type, and notifyDataSetChanged then redraws every row with
        // the new list.
        mAdapter.setType(eleContinueStudyInfo.getType());
        mAdapter.notifyDataSetChanged();
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new ContinueStudyCourseAdapter(getActivity(),this);

        mRvRemindList.setLayoutManager(mLayoutManager);
        // The list size depends on the loaded items, so a fixed size is not declared.
        mRvRemindList.setHasFixedSize(false);
        mRvRemindList.setAdapter(mAdapter);

        mRvRemindList.setVisibility(View.VISIBLE);
    }

    private void initEvents() {
        mTvConfirm.setOnClickListener(this);
    }

    private void initView() {
        mTvTitle = findViewCall(R.id.tv_ele_mystudy_remind_title);
        mTvDays = findViewCall(R.id._tv_ele_mystudy_remind_days);
        mTvStatus = findViewCall(R.id.tv_ele_mystudy_remind_status);
        mRvRemindList = findViewCall(R.id.rv_ele_mystudy_remind_course_list);
        mTvConfirm = findViewCall(R.id.tv_ele_mystudy_remind_confirm);
        mTvContinueTip = findViewCall(R.id.tv_continue_tip);

        mCommonStateView = findViewCall(R.id.ele_fl_common_state_learning);
    }

    /**
     * No arguments bundle is set; everything shown comes from the store load.
     */
    public static ContinueStudyRemindFragment newInstance() {
        ContinueStudyRemindFragment continueStudyRemindFragment = new ContinueStudyRemindFragment();
        return continueStudyRemindFragment;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view is registered with this listener, so other ids do nothing.
        if (v.getId() == R.id.tv_ele_mystudy_remind_confirm) {
            getActivity().finish();
        }
    }

    @Override
    public void goStudy(CourseVos courseVos) {
        MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
        String uri = courseStudyMothod.getCmpUri();
        // The course id is appended directly to the URI. With an empty URI no page opens, but the
        // activity is still finished below.
        if (!TextUtils.isEmpty(uri)) {
            EleAppFactory.getInstance().goPage(getActivity(), uri + courseVos.getCourseId());
        }

        getActivity().finish();
    }
}
