/*
 * Drives the screen where a learner picks exercise settings for one course tag and then starts or
 * resumes practice. It reads the launch parameters from the host activity's intent and fetches the
 * user's question statistics for that tag. Only after that data arrives does it build the views,
 * restore the last saved choices and wire the listeners. Choices are kept in exerciseSetting as
 * child indexes of three radio groups, and they are written back to ExerciseSettingCache before a
 * new session is requested. Starting or continuing a session launches the exercise screen and
 * finishes the host activity.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.exercise.cache.ExerciseSettingCache;
import com.nd.ele.exercise.model.ExerciseInfo;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.ExerciseSetting;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.service.protocol.ErrorEntry;
import com.nd.ele.exercise.utils.ExerciseAnalyticsUtil;
import com.nd.ele.exercise.utils.ExerciseMapUtil;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.ele.exercise.view.widget.HeaderView;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class StartExerciseFragment extends BaseFragment {


    public static final String TAG = "StartExerciseFragment";
    private TextView tvStart;
    private TextView tvTotal;
    private RadioGroup rgType;
    private RadioGroup rgCount;
    private RadioGroup rgModel;
    private HeaderView mHvHeader;
    private FrameLayout mViewLoadingAndTip;


    /**
     * Total questions for the tag, taken from the stats call; it decides whether the 20 and 30
     * options are enabled and feeds the count mapping when a session is created.
     */
    private int mQuestionCount;
    private RadioButton rb10;
    private RadioButton rb20;
    private RadioButton rb30;
    private LinearLayout llStartExercise;
    private Button btnRestart;
    private Button btnContinue;
    /**
     * Id of the previous session, set only when the stats report a last exercise whose status
     * ExerciseMapUtil accepts as available; null means there is nothing to continue.
     */
    private String mLastSessionId;
    private StartExerciseParam startExerciseParam;
    /**
     * Holds the current choices as child indexes of rgType, rgModel and rgCount; it starts as a
     * fresh instance so its defaults apply when the cache yields null.
     */
    private ExerciseSetting exerciseSetting = new ExerciseSetting();
    private ProgressBar pbLoading;
    /**
     * Number of wrong questions from the stats call; zero hides rbWrong.
     */
    private int mWrongQuestionCount;
    private RadioButton rbWrong;
    private StateViewManager mStateViewManager;

    public StartExerciseFragment() {
        // Required empty public constructor
    }

    public static StartExerciseFragment newInstance() {
        StartExerciseFragment fragment = new StartExerciseFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_start_exercise;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: getUserCourseTagStat reads startExerciseParam, and through
        // setLoadingIndicator it uses the state view manager built in findViews.
        restoreData();
        findViews();
        getUserCourseTagStat();
    }


    private void restoreData() {
        // The extra key must match the name used when the host activity is launched.
        startExerciseParam = (StartExerciseParam) getActivity().getIntent().getSerializableExtra("start_exercise_param");
        Log.d(TAG, startExerciseParam.toString());
    }

    private void findViews() {
        mHvHeader = (HeaderView) findViewById(R.id.hv_header);
        mViewLoadingAndTip = (FrameLayout) findViewById(R.id.view_loading_and_tip);

        rgType = (RadioGroup) findViewById(R.id.rg_type);
        rgCount = (RadioGroup) findViewById(R.id.rg_count);
        rgModel = (RadioGroup) findViewById(R.id.rg_model);
        tvStart = (TextView) findViewById(R.id.tv_start_exercise);
        tvTotal = (TextView) findViewById(R.id.tv_total_question);
        rb10 = (RadioButton) findViewById(R.id.rb_10);
        rb20 = (RadioButton) findViewById(R.id.rb_20);
        rb30 = (RadioButton) findViewById(R.id.rb_30);
        llStartExercise = (LinearLayout) findViewById(R.id.ll_start_exercise);
        btnRestart = (Button) findViewById(R.id.btn_restart);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        rbWrong = (RadioButton) findViewById(R.id.rb_wrong);

        // Retry in the state view reruns the whole stats load, which rebuilds the views and
        // listeners on success.
        mStateViewManager = StateViewManager.in(mViewLoadingAndTip).showModel(StateViewManager.SHOW_MODE_CENTER).retry(new RetryListener() {
            @Override
            public void onRetry() {
                getUserCourseTagStat();
            }
        }).build();
    }


    private void getUserCourseTagStat() {
        setLoadingIndicator(true);
        // The user id from UCManagerUtil is parsed as a long, so it must be a numeric string;
        // course id and tag come from the launch parameters.
        ServiceManager
                .INSTANCE
                .getApiClient()
                .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()), startExerciseParam.getCourseId(), startExerciseParam.getTagType(), startExerciseParam.getTagValue())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<UserCourseTagStat>() {
                    @Override
                    public void call(UserCourseTagStat userCourseTagStat) {

                        setLoadingIndicator(false);
                        mQuestionCount = userCourseTagStat.getQuestionCount();
                        mWrongQuestionCount = userCourseTagStat.getWrongQuestionCount();
                        ExerciseInfo lastInfo = userCourseTagStat.getLastExerciseInfo();
                        // A last exercise is offered for resuming only when its status passes
                        // isExerciseAvailable.
                        if (lastInfo != null && ExerciseMapUtil.isExerciseAvailable(lastInfo.getStatus())) {
                            mLastSessionId = lastInfo.getSessionId();
                        }
                        // initViews must run before the cache restore, because that restore checks
                        // rbWrong visibility and whether the count buttons are enabled, and both
                        // are set in initViews.
                        initViews();
                        getSettingFromCache();
                        bindListeners();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // The tip container stays visible with the error state, so its retry can
                        // reload the stats.
                        showErrorIndicator(throwable);
                    }
                });


    }

    /**
     * Loads the saved choices and checks one button in each group. Every stored index is clamped
     * into its group's range, and it falls back to index 0 when the stored choice is unusable.
     */
    private void getSettingFromCache() {
        Observable.defer(new Func0<Observable<ExerciseSetting>>() {
            @Override
            public Observable<ExerciseSetting> call() {
                return Observable.just(ExerciseSettingCache.getCache());
            }
        }).compose(applyIoSchedulers()).subscribe(new Action1<ExerciseSetting>() {
            @Override
            public void call(ExerciseSetting exerciseSetting) {
                if (exerciseSetting != null) {
                    StartExerciseFragment.this.exerciseSetting = exerciseSetting;
                }

                int type = StartExerciseFragment.this.exerciseSetting.getExerciseType();
                //当错题没数据，但是缓存说是打错题
                if (2 == type && rbWrong.getVisibility() != View.VISIBLE) {
                    type = 0;
                }
                // Out-of-range indexes reset to 0 so getChildAt always has a child to return; for
                // example, in a group of three children a stored 5 becomes 0.
                if (type < 0 || type >= rgType.getChildCount()) {
                    type = 0;
                }
                // The corrected type is written back, so a later save and createSession use the
                // same index the group shows.
                StartExerciseFragment.this.exerciseSetting.setExerciseType(type);
                rgType.check(rgType.getChildAt(type).getId());

                int model = StartExerciseFragment.this.exerciseSetting.getExerciseMode();
                if (model >= rgModel.getChildCount() || model < 0) {
                    model = 0;
                    StartExerciseFragment.this.exerciseSetting.setExerciseMode(model);
                }
                rgModel.check(rgModel.getChildAt(model).getId());


                int count = StartExerciseFragment.this.exerciseSetting.getExerciseCount();

                if (count >= rgCount.getChildCount() || count < 0) {
                    count = 0;

                }
                //题量不足时20、30题不可用，回到第一项
                if (!rgCount.getChildAt(count).isEnabled()) {
                    // Example: with mQuestionCount of 15, initViews has disabled rb20 and rb30, so
                    // a saved choice of either becomes index 0 here, and that index is stored.
                    count = 0;
                }
                StartExerciseFragment.this.exerciseSetting.setExerciseCount(count);

                rgCount.check(rgCount.getChildAt(count).getId());


            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }


    private void initViews() {
        mHvHeader.setCenterText(startExerciseParam.getTitle());
        // The count is shown highlighted. 20 and 30 stay selectable only when at least that many
        // questions exist; for example, 25 questions enables rb20 but not rb30.
        tvTotal.setText(getExerciseCountString(String.valueOf(mQuestionCount)));
        rb20.setEnabled(mQuestionCount >= 20);
        rb30.setEnabled(mQuestionCount >= 30);

        //上一次是否作答
        if (mLastSessionId == null) {
            tvStart.setVisibility(View.VISIBLE);
        } else {
            llStartExercise.setVisibility(View.VISIBLE);
        }
        //错题按钮是否出现
        if (mWrongQuestionCount == 0) {
            // INVISIBLE rather than GONE keeps the button's slot in the group layout; the cache
            // restore treats any state other than VISIBLE as unusable.
            rbWrong.setVisibility(View.INVISIBLE);
        }

    }

    private void bindListeners() {
        mHvHeader.bindBackAction(getActivity());
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current choices are saved before the session is requested, and the button stays
                // disabled until resetBtnState runs, so repeated taps cannot send a second
                // request.
                updateSetting();
                tvStart.setEnabled(false);
                createSession();

            }
        });
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSetting();
                btnRestart.setEnabled(false);
                createSession();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue reuses the stored session id without creating a session; the currently
                // selected mode still picks the jump type.
                startExercise(mLastSessionId);
            }
        });

        rgCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each group stores the position of the checked child, not its view id, which is
                // why the restore can index with getChildAt.
                int index = group.indexOfChild(group.findViewById(checkedId));
                exerciseSetting.setExerciseCount(index);
            }
        });

        rgModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int index = group.indexOfChild(group.findViewById(checkedId));
                exerciseSetting.setExerciseMode(index);

            }
        });

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int index = group.indexOfChild(group.findViewById(checkedId));
                exerciseSetting.setExerciseType(index);
            }
        });
    }

    private void createSession() {

        showLoading();
        // Analytics records the mapped type, mode and count before the request; the count mapping
        // also receives mQuestionCount.
        ExerciseAnalyticsUtil.immediatelyexeClick(startExerciseParam.getCourseId(),
                ExerciseMapUtil.getExerciseType(exerciseSetting.getExerciseType()),
                ExerciseMapUtil.getExerciseMode(exerciseSetting.getExerciseMode()),
                ExerciseMapUtil.getExerciseCount(exerciseSetting.getExerciseCount(), mQuestionCount));
        ServiceManager
                .INSTANCE
                .getApiClient()
                .createSession(ParamConvertUtil.getExerciseParam(startExerciseParam, exerciseSetting, mQuestionCount))
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession exerciseSession) {

                        hideLoading();
                        // The buttons are re-enabled on both success and failure.
                        resetBtnState();
                        startExercise(exerciseSession.getSessionId());

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetBtnState();
                        hideLoading();
                        // An ErrorEntry from the service gets a dialog asking the user to choose
                        // something else; any other failure shows a retry message.
                        if (throwable != null && (throwable instanceof ErrorEntry)) {
                            showConfirmDialog();
                        } else {
                            showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                        }
                    }
                });

    }


    private void showConfirmDialog() {
        // Informational dialog with a single confirm button that takes no extra action.
        new CommonConfirmDialogFragment.Builder(getFragmentManager())
                .setMessage(R.string.ele_exercise_exercise_no_exercise_choose_other)
                .setPositiveButton(R.string.ele_exercise_exercise_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build().show();
    }

    private void resetBtnState() {
        btnRestart.setEnabled(true);
        tvStart.setEnabled(true);
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Mode index 0 maps to jump type 1 and every other mode maps to 2. The host activity is
     * finished after launch, so back navigation does not return to this setup screen.
     */
    private void startExercise(String SessionId) {

        int jumpType = exerciseSetting.getExerciseMode() == 0 ? 1 : 2;
        StartExerciseUtil.startExercise(getActivity(), new JumpExerciseParam.Builder().
                setJumpType(jumpType).
                setSessionId(SessionId).
                setCourseId(startExerciseParam.getCourseId()).
                setTagType(startExerciseParam.getTagType()).
                setTagValue(startExerciseParam.getTagValue()).
                setTagName(startExerciseParam.getTitle()).
                setIsShowQa(startExerciseParam.getIsShowQa()).
                setQaParams(startExerciseParam.getQaParam()).build());
        getActivity().finish();

    }


    /**
     * @param total question count as text
     * @return total question text with the count highlighted
     */
    private SpannableString getExerciseCountString(String total) {

        String str = String.format(getString(R.string.ele_exercise_exercise_total_question), total);
        // The span starts at the last occurrence of the count text; for example, if the formatted
        // text were "Total 25", i is 6 and the span covers indexes 6 to 8.
        int i = str.lastIndexOf(total);

        SpannableString s = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color14));
        s.setSpan(colorSpan, i, i + total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }


    private void updateSetting() {
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                ExerciseSettingCache.updateCache(exerciseSetting);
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
     * The loading and tip container is visible while loading and hidden once content is ready.
     */
    private void setLoadingIndicator(boolean active) {
        if (active) {
            mStateViewManager.showLoading();
            mViewLoadingAndTip.setVisibility(View.VISIBLE);

        } else {
            mStateViewManager.showContent();
            mViewLoadingAndTip.setVisibility(View.GONE);

        }
    }

    private void showErrorIndicator(Throwable e) {
        // ErrorHandlerUtil picks the error state shown in mStateViewManager; the container is kept
        // visible so that state and its retry can be seen.
        ErrorHandlerUtil.handlerErrorView(e, mStateViewManager);
        mViewLoadingAndTip.setVisibility(View.VISIBLE);
    }


}
