/*
 * Hand-made demo screen with three buttons, each opening an exam-center entry page through
 * ExamCenterGoPageHelper with fixed sample IDs. The exercise button first registers two SDP events
 * with AppFactory under the exam-center component, so that the start and submit events reach this
 * component's test handlers. Only then does it open the exercise prepare page. The exam and
 * barrier buttons navigate straight away without registering anything.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

public class SampleCmpFragment extends BaseFragment {

    public static final String TAG = "SampleCmpFragment";

    /**
     * Component that the registered events are bound to; registerSdpEvent passes it on every call.
     */
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";
    /**
     * Fixed sample IDs used as launch targets by the buttons below.
     */
    public static final String EXAM_ID = "222f4a33-a436-4269-851b-bf54ec9a89f5";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";
    public static final String EXERCISE_ID = "7373f270-c4fc-48f3-8971-11feeb8234de";

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_cmp;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // findView is only called after super.afterCreate, so the layout is already inflated.
        TextView tvExamPrepare = findView(R.id.tv_exam_prepare);
        //考试准备入口
        tvExamPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXAM_ID is passed in the pagePath slot of toExamPrepare.
                toExamPrepare(getContext(), EXAM_ID, "custom_data_exam");
            }
        });

        TextView tvExercisePrepareSyncProgress = findView(R.id.tv_exercise_prepare_sync_progress);
        //练习准备入口，同步进度提醒
        tvExercisePrepareSyncProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepareSyncProgress();
            }
        });

        TextView tvGotoBarrierItems = findView(R.id.tv_barrier_items);
        tvGotoBarrierItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBarrierItems();
            }
        });
    }

    /**
     * 考试准备入口
     */
    public static void toExamPrepare(Context context, String pagePath, String customData) {
        ExamCenterGoPageHelper.toExamPrepare(context, pagePath, customData);
    }


    /**
     * 练习准备入口，同步进度提醒
     */
    private void gotoExercisePrepareSyncProgress() {
        // Registration comes before navigation, so the events are already bound when the exercise
        // page fires them.
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "ele.ec.TEST_ON_EXERCISE_START");
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "ele.ec.TEST_ON_EXERCISE_SUBMIT");

        ExamCenterGoPageHelper.toExercisePrepare(getContext(), EXERCISE_ID, "custom_data_exercise", "1", null);
    }

    /**
     * 注册SDP事件，才能使事件生效
     */
    private void registerSdpEvent(String eventName, String methodName) {
        // Each call binds one event name to one handler method on the exam-center component.
        AppFactory.instance().registerEvent(getContext(), eventName, EXAM_CENTER_COMPONENT_ID, methodName, false);
    }

    private void gotoBarrierItems() {
        // Opens the barrier prepare page with a fixed sample ID and type string.
        ExamCenterGoPageHelper.goPageToBarrierPrepare(getContext(), "123", "barrier");
    }

}
