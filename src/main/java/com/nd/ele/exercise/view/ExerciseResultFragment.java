/*
 * Shows the result of a finished exercise session and lets the learner redo it, move on to the
 * next tag, or open the answer analysis. On creation it reads a RequestResultParam from the host
 * activity's intent and binds the views. It wraps the scroll view in a StateViewManager, fetches
 * the result from the gateway, and loads the cached ExerciseSetting in the background. The fetched
 * ExerciseResult and next CourseTag are kept in fields that the button handlers read later, so
 * restart, next and analysis depend on that fetch having succeeded. Restart and next both go
 * through createSession, which asks the API for a new session and on success calls startExercise
 * to launch the exercise screen and finish this activity.
 */
package com.nd.ele.exercise.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.exercise.cache.ExerciseSettingCache;
import com.nd.ele.exercise.model.BizParam;
import com.nd.ele.exercise.model.CourseTag;
import com.nd.ele.exercise.model.ExerciseResult;
import com.nd.ele.exercise.model.ExerciseResultWrapper;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.ExerciseSetting;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.service.protocol.ErrorEntry;
import com.nd.ele.exercise.utils.ExerciseAnalyticsUtil;
import com.nd.ele.exercise.utils.ExerciseMapUtil;
import com.nd.ele.exercise.utils.ObjectMapperWrapperUtils;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ExerciseResultFragment extends BaseFragment {
    private Button btnRestart;
    private Button btnLearnNext;
    private RelativeLayout rlNext;
    private TextView tvNext;
    private TextView tvDoneAccuracy;
    private TextView tvAnalyse;
    private ImageView ivBack;
    private ProgressBar pbLoading;
    private ScrollView scrollView;

    /**
     * Filled only when remoteData succeeds. The restart and analysis handlers dereference it, so
     * they rely on the result having loaded.
     */
    private ExerciseResult exerciseResult;
    private StateViewManager mManager;
    /**
     * Read from ExerciseSettingCache in getExerciseSetting. createSession substitutes a default
     * instance while it is still null, and startExercise reads its exercise mode.
     */
    private ExerciseSetting exerciseSetting;

    /**
     * Taken from the intent extra "request_result_param". Every network call and jump reads the
     * course id and tag fields from it.
     */
    private RequestResultParam resultParam;
    /**
     * Set from the result response. Null means the response names no following tag, and the
     * next-tag controls are then hidden.
     */
    private CourseTag nextCourseTag;

    public ExerciseResultFragment() {
        super();
    }

    public static ExerciseResultFragment newInstance() {
        return new ExerciseResultFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        restoreData();
        findViews();
        initStateManager();
        bindListeners();
        remoteData();
        getExerciseSetting();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_exercise_result;
    }

    private void restoreData(){
        // Reads the host activity's intent rather than fragment arguments, and casts the extra
        // directly to RequestResultParam.
        Intent intent = getActivity().getIntent();
        resultParam = (RequestResultParam) intent.getSerializableExtra("request_result_param");
    }

    private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        tvDoneAccuracy = (TextView) findViewById(R.id.tv_done_accuracy);
        btnRestart = (Button) findViewById(R.id.btn_restart);
        btnLearnNext = (Button) findViewById(R.id.btn_learn_next);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvAnalyse = (TextView) findViewById(R.id.tv_analyse);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
    }

    private void initStateManager() {
        // The retry callback shows the loading view again and repeats the result fetch. Failures
        // in remoteData are routed into this manager by ErrorHandlerUtil.
        mManager = StateViewManager.with(scrollView)
                .retry(new RetryListener() {

                    @Override
                    public void onRetry() {
                        mManager.showLoading();
                        remoteData();
                    }
                })
                .loadFail(R.layout.ele_exercise_load_failed)//load_failed为自定义的错误界面
                .loading(R.layout.ele_exercise_loading)//自定义loading视图（可选）
                .build();
        // The loading view stays until remoteData calls showContent or the error handler changes
        // the manager's state.
        mManager.showLoading();
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can arrive after the fragment has been detached, when there is no
                // activity to go back from.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until a createSession callback calls resetBtnState, so repeated
                // taps cannot start several session requests.
                btnRestart.setEnabled(false);
                ExerciseAnalyticsUtil.retrainingClick(resultParam.getCourseId(), "exercise");
                // Restarts the same tag with as many questions as the finished session had.
                createSession(resultParam.getCourseId(), resultParam.getTagType(), resultParam.getTagValue(),
                        resultParam.getTagName(), exerciseResult.getTotalQuestion());

            }
        });
        btnLearnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnLearnNext.setEnabled(false);
                // Catalogue and other tag types differ only in the analytics event sent; the
                // session is created the same way.
                if (ExerciseMapUtil.isCatalogue(nextCourseTag.getTagType())) {
                    ExerciseAnalyticsUtil.nextcharpterClick(resultParam.getCourseId());
                } else {
                    ExerciseAnalyticsUtil.nextknowlClick(resultParam.getCourseId());
                }
                // The next tag always starts with 10 questions. The button is hidden when the
                // response carries no next tag.
                createSession(resultParam.getCourseId(), nextCourseTag.getTagType(), nextCourseTag.getTagValue(),
                        nextCourseTag.getTagName(), 10);
            }
        });

        tvAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseAnalyticsUtil.viewanalysisClick(resultParam.getCourseId(), "exercise");

                // Rebuilds the QA parameter for the current tag, so the analysis screen carries
                // the same tag path.
                String qaParam = getQaParam(resultParam.getTagType(), resultParam.getTagValue(), resultParam.getTagName());
                // jump type 3: view the analysis of the finished session
                StartExerciseUtil.startExercise(getActivity(), new JumpExerciseParam.Builder()
                        .setJumpType(3)
                        .setSessionId(exerciseResult.getSessionId())
                        .setCourseId(resultParam.getCourseId())
                        .setTagType(resultParam.getTagType())
                        .setTagValue(resultParam.getTagValue())
                        .setIsShowQa(resultParam.getIsShowQa())
                        .setQaParams(qaParam).build());
            }
        });
    }

    private void remoteData() {
        // latestTime is parsed as a long, so a missing or non-numeric value throws
        // NumberFormatException before the request is made.
        ServiceManager.INSTANCE.getGatewayClient()
                .getExerciseResult(resultParam.getSessionId(), Long.parseLong(resultParam.getLatestTime()),
                        resultParam.getCourseId(), resultParam.getTagType(), resultParam.getTagValue())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ExerciseResultWrapper>() {
                    @Override
                    public void call(ExerciseResultWrapper exerciseResultWrapper) {
                        exerciseResult = exerciseResultWrapper.getExerciseResult();
                        int accuracy;
                        // Accuracy is an integer percentage truncated toward zero: 7 correct of 9
                        // total gives 700 / 9 = 77. Zero total questions gives 0 instead of
                        // dividing by zero.
                        if (exerciseResult.getTotalQuestion() == 0){
                            accuracy = 0;
                        } else {
                            accuracy = exerciseResult.getCorrectQuestion() * 100 / exerciseResult.getTotalQuestion();
                        }
                        // The displayed done count is never lower than the correct count: done 3
                        // with correct 5 displays 5.
                        int doneCount = exerciseResult.getDoneQuestion();
                        if(doneCount < exerciseResult.getCorrectQuestion()){
                            doneCount = exerciseResult.getCorrectQuestion();
                        }
                        tvDoneAccuracy.setText(getExerciseCountString(String.valueOf(doneCount), accuracy));
                        nextCourseTag = exerciseResultWrapper.getNextCourseTag();
                        // Without a next tag, both the button and the line describing the next tag
                        // are removed from the layout.
                        if (nextCourseTag == null) {
                            btnLearnNext.setVisibility(View.GONE);
                            rlNext.setVisibility(View.GONE);
                        } else {
                            btnLearnNext.setText(ExerciseMapUtil.getNextBtnStr(nextCourseTag.getTagType()));
                            // The string resource chosen for the tag type is a format template
                            // filled with the next tag's name.
                            tvNext.setText(String.format(getString(ExerciseMapUtil.getNextStr(nextCourseTag.getTagType())), nextCourseTag.getTagName()));
                        }
                        // Content is shown before the wrong-answer tip, so the tip appears over
                        // the loaded result.
                        mManager.showContent();
                        checkWrongCollectionDialog(exerciseResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorHandlerUtil puts the manager into its failure state, whose retry
                        // listener calls remoteData again.
                        ErrorHandlerUtil.handlerErrorView(throwable, mManager);
                    }
                });
    }

    private void checkWrongCollectionDialog(ExerciseResult exerciseResult) {
        // The tip is considered only when at least one answer was wrong. It is then shown only if
        // WrongSetTipDialogFragment.isFirstWrongQuestion returns true for this context.
        if (exerciseResult != null && !exerciseResult.isAllCorrect()) {
            if (WrongSetTipDialogFragment.isFirstWrongQuestion(getContext())) {
                WrongSetTipDialogFragment.showDialog(getChildFragmentManager());
            }
        }
    }

    private void getExerciseSetting(){
        // defer postpones the cache read until subscription, so it runs on whatever scheduler
        // applyIoSchedulers sets. The emitted value is unused and errors are ignored, leaving
        // exerciseSetting unchanged.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                exerciseSetting = ExerciseSettingCache.getCache();

                return Observable.just(true);
            }
        }).compose(applyIoSchedulers()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * The span covers positions 0 to done.length(), which matches the count only when the
     * formatted string starts with it. With done "12", characters 0 and 1 turn yellow.
     */
    private SpannableString getExerciseCountString(String done, int accuracy) {
        String str = String.format(getString(R.string.ele_exercise_exercise_done_accuracy), done, accuracy);
        SpannableString  spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ele_exercise_yellow_common)), 0, done.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Uses the inline progress bar, so the result content stays visible while the session is
     * created.
     */
    private void createSession(final String courseId, final String tagType, final String tagValue, final String tagName, int count) {
        showLoading();

        // Falls back to a default setting when the cache load has not finished or returned
        // nothing.
        if (exerciseSetting == null) {
            exerciseSetting = new ExerciseSetting();
        }

        ServiceManager.INSTANCE.getApiClient()
                .createSession(ParamConvertUtil.getExerciseParam(courseId, tagType, tagValue, count, exerciseSetting))
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession exerciseSession) {
                        // The buttons are re-enabled before leaving, although startExercise then
                        // finishes the activity.
                        hideLoading();
                        resetBtnState();
                        startExercise(exerciseSession.getSessionId(), tagType, tagValue, tagName);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetBtnState();
                        hideLoading();
                        // An ErrorEntry failure opens the confirm dialog. Any other error,
                        // including a null throwable, shows the retry message and leaves the
                        // screen as it was.
                        if (throwable == null || !(throwable instanceof ErrorEntry)) {
                            showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                        } else {
                            showConfirmDialog();
                        }
                    }
                });
    }

    private void showConfirmDialog(){
        // The message names nextCourseTag, or the current tag when there is no next one. Confirming
        // closes the activity; cancelling does nothing beyond dismissing the dialog.
        new CommonConfirmDialogFragment.Builder(getFragmentManager())
                .setMessage(String.format(getString(R.string.ele_exercise_exercise_no_exercise),
                        nextCourseTag != null ? nextCourseTag.getTagName() : resultParam.getTagName()))
                .setNegativeButton(R.string.ele_exercise_exercise_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton(R.string.ele_exercise_exercise_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        }).build().show();
    }

    private void showLoading(){
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        pbLoading.setVisibility(View.GONE);
    }

    private void resetBtnState(){
        // Re-enables both buttons, whichever one was tapped.
        btnRestart.setEnabled(true);
        btnLearnNext.setEnabled(true);
    }

    private void startExercise(String sessionId, String tagType, String tagValue, String tagName){
        // exercise mode 0 maps to jump type 1, any other mode to jump type 2
        int jumpType;
        if(exerciseSetting.getExerciseMode() == 0){
            jumpType = 1;
        }else {
            jumpType = 2;
        }

        String qaParam = getQaParam(tagType, tagValue, tagName);
        // Unlike the analysis jump, this one also passes the tag name.
        StartExerciseUtil.startExercise(getActivity(), new JumpExerciseParam.Builder().setJumpType(jumpType)
                .setSessionId(sessionId)
                .setCourseId(resultParam.getCourseId())
                .setTagType(tagType)
                .setTagValue(tagValue)
                .setTagName(tagName)
                .setIsShowQa(resultParam.getIsShowQa())
                .setQaParams(qaParam).build());

        // Finishes the result screen, so going back from the new exercise does not return to this
        // result.
        getActivity().finish();
    }

    private String getQaParam(String tagType, String tagValue, String tagName) {
        // Starts from the QA parameter JSON in resultParam. When it is empty, or parses to null,
        // it is returned unchanged.
        String qaParam = resultParam.getQaParam();
        if(!TextUtils.isEmpty(qaParam)){
            HashMap qaMap = ObjectMapperWrapperUtils.readValue(qaParam, HashMap.class);
            if(qaMap != null){
                String targetName = (String) qaMap.get("target_name");
                if (!TextUtils.isEmpty(targetName)) {
                    // Keeps only the text before the first " > " and appends the new tag name.
                    // "Course > Chapter 1" with tagName "Chapter 2" becomes "Course > Chapter 2",
                    // and "Course" alone also becomes "Course > Chapter 2".
                    int index = targetName.indexOf(" > ");
                    if (index != -1) {
                        targetName = targetName.substring(0, index);
                    }
                    targetName += " > " + tagName;
                } else {
                    targetName = tagName;
                }

                qaMap.put("target_name", targetName);

                // biz_param is itself a JSON string nested inside the map, so it is parsed,
                // changed and serialised on its own.
                String bizParamStr = (String) qaMap.get("biz_param");
                BizParam bizParam;
                if (!TextUtils.isEmpty(bizParamStr)) {
                    bizParam = ObjectMapperWrapperUtils.readValue(bizParamStr, BizParam.class);
                } else {
                    bizParam = new BizParam.Builder().build();
                }
                // Only catalogue and knowledge_points tags set the category type and id; other tag
                // types keep whatever the parsed biz_param held. A null tagType throws
                // NullPointerException in this string switch.
                switch (tagType) {
                    case "catalogue":
                        bizParam.setCataType(BizParam.CATA_TYPE_CATALOG);
                        bizParam.setCataId(tagValue);
                        break;
                    case "knowledge_points":
                        bizParam.setCataType(BizParam.CATA_TYPE_KNOWLEDGE);
                        bizParam.setCataId(tagValue);
                        break;
                    default:
                        break;
                }
                // The inner object is serialised back to a string first and then the whole map,
                // which keeps biz_param as a nested JSON string.
                qaMap.put("biz_param", ObjectMapperWrapperUtils.writeValueAsString(bizParam));
                qaParam = ObjectMapperWrapperUtils.writeValueAsString(qaMap);
            }
        }
        return qaParam;
    }
}
