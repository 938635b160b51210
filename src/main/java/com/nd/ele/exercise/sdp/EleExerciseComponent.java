/*
 * Opens the exercise container for the start and result pages named in the incoming URI. Each
 * page's URL-decoded query values are packed into a Serializable parameter object under its own
 * extra key, together with the page name. Any other page name starts nothing.
 */
package com.nd.ele.exercise.sdp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.ele.exercise.model.RequestResultParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.view.ExerciseContainerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 课程练习组件 com.nd.sdp.component.e-exercise-course：开始练习页 start（course_id、tag_type、tag_value、title、
 * is_show_qa、qa_param）与结果页 result（exam_id 即练习会话、latest_time、course_id、tag_type、tag_value、tag_name、
 * is_show_qa、qa_param），各以其参数对象交给 ExerciseContainerActivity
 */
public class EleExerciseComponent extends ComponentBase {

    public static final String PAGE_START = "start";
    public static final String PAGE_RESULT = "result";
    /**
     * Result-page URI that StartExerciseUtil hands to the player as result_cmp, so finishing a
     * session routes back here.
     */
    public static final String RESULT_CMP = "cmp://com.nd.sdp.component.e-exercise-course/" + PAGE_RESULT;

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Intent intent = new Intent(context, ExerciseContainerActivity.class).putExtra(ExerciseContainerActivity.PAGE, pageName);
        // Read without URL decoding; a missing value parses as false.
        boolean isShowQa = Boolean.parseBoolean(pageUri.getParam("is_show_qa"));
        if (PAGE_START.equals(pageName)) {
            intent.putExtra("start_exercise_param", new StartExerciseParam(pageUri.getParamHaveURLDecoder("course_id"),
                    pageUri.getParamHaveURLDecoder("tag_type"), pageUri.getParamHaveURLDecoder("tag_value"),
                    pageUri.getParamHaveURLDecoder("title"), isShowQa, pageUri.getParamHaveURLDecoder("qa_param")));
        } else if (PAGE_RESULT.equals(pageName)) {
            intent.putExtra("request_result_param", new RequestResultParam(pageUri.getParamHaveURLDecoder("exam_id"),
                    pageUri.getParamHaveURLDecoder("latest_time"), pageUri.getParamHaveURLDecoder("course_id"),
                    pageUri.getParamHaveURLDecoder("tag_type"), pageUri.getParamHaveURLDecoder("tag_value"),
                    pageUri.getParamHaveURLDecoder("tag_name"), isShowQa, pageUri.getParamHaveURLDecoder("qa_param")));
        } else {
            // An unknown page name returns before any Activity is started.
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Gives callers no page wrapper; this component opens its pages only through goPage.
        return null;
    }
}
