/*
 * Connects the exam center to the app factory's component system. getPage maps a page name to a
 * PageWrapper: the three prepare names share MeasurePrepareActivity and differ only in
 * module_type, and the listing, result and sample names share the container activity, which
 * receives the name as its PAGE parameter. Unknown or null names give null. mutual_location turns
 * a filter event's parameters into a ConditionConfig posted on the event bus. goPage is empty.
 */
package com.nd.hy.android.e.exam.center.main;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.view.ExamCenterContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 测评中心组件 com.nd.elearning.exam-center：准备页交给 MeasurePrepareActivity，列表、结果与示例页交给 ExamCenterContainerActivity
 */
public class ExamCenterComponent extends ComponentBase {

    public static final String PAGE_EXAM_PREPARE = "exam_prepare";
    public static final String PAGE_EXERCISE_PREPARE = "exercise_prepare";
    public static final String PAGE_COMPETITION_PREPARE = "competition_prepare";
    public static final String PAGE_EXAM_CENTER = "exam_center";
    public static final String PAGE_MY_EXAM = "my_exam";
    public static final String PAGE_COMPETITION = "competition";
    public static final String PAGE_SAMPLE = "sample";
    public static final String PAGE_SAMPLE_CMP = "sample_cmp";
    public static final String PAGE_MEASURE_RESULT = "measure_result";

    /**
     * 事件 mutual_location：以标签（TAG_ID）与排序（TYPE_ID）筛选测评中心列表
     */
    public MapScriptable mutual_location(Context context, MapScriptable param) {
        Object typeId = param.get("TYPE_ID");
        int sortType = 0;
        try {
            // A missing TYPE_ID gives sort type 0, and so does a non-numeric one such as "abc",
            // which is logged. The value goes through toString, so 2 or "2" gives 2, but a Double
            // 2.0 prints as "2.0", fails parsing and leaves 0.
            sortType = typeId == null ? 0 : Integer.parseInt(typeId.toString());
        } catch (NumberFormatException e) {
            Ln.e(e, "TYPE_ID %s", typeId);
        }
        Object tagId = param.get("TAG_ID");
        // TAG_ID stays null when absent; the tag and sort type travel together in one
        // ConditionConfig.
        EventBus.postEvent("method_tag_filter_of_exam_center", new ConditionConfig(tagId == null ? null : tagId.toString(), sortType));
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (pageName == null) {
            return null;
        }
        PageWrapper wrapper;
        switch (pageName) {
            case PAGE_EXAM_PREPARE:
                wrapper = new PageWrapper(MeasurePrepareActivity.class.getName());
                // module_type is the only difference between the three prepare pages that share
                // the activity.
                wrapper.setParam("module_type", "exam");
                return wrapper;
            case PAGE_EXERCISE_PREPARE:
                wrapper = new PageWrapper(MeasurePrepareActivity.class.getName());
                wrapper.setParam("module_type", "exercise");
                return wrapper;
            case PAGE_COMPETITION_PREPARE:
                wrapper = new PageWrapper(MeasurePrepareActivity.class.getName());
                wrapper.setParam("module_type", "competition");
                return wrapper;
            case PAGE_EXAM_CENTER:
            case PAGE_MY_EXAM:
            case PAGE_COMPETITION:
            case PAGE_SAMPLE:
            case PAGE_SAMPLE_CMP:
            case PAGE_MEASURE_RESULT:
                wrapper = new PageWrapper(ExamCenterContainerActivity.class.getName());
                // The container gets the requested name unchanged; for example, "my_exam" arrives
                // as the PAGE value "my_exam".
                wrapper.setParam(ExamCenterContainerActivity.PAGE, pageName);
                return wrapper;
            default:
                return null;
        }
    }
}
