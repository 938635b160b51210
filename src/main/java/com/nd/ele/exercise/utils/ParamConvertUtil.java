/*
 * Builds the session-creation body as an ordered map. Stored setting indices are turned into
 * service values, and the count is capped at the scope's question count.
 */
package com.nd.ele.exercise.utils;

import com.nd.ele.exercise.model.ExerciseSetting;
import com.nd.ele.exercise.model.StartExerciseParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 建立练习会话的参数：课程、练习范围、题量、题型与模式
 */
public final class ParamConvertUtil {

    private ParamConvertUtil() {
    }

    /**
     * Setting count index 2, type 0, mode 1 and 25 available questions give question_count 25 (30
     * capped to 25), "random" and "test". A null setting throws.
     */
    public static Map<String, Object> getExerciseParam(StartExerciseParam startParam, ExerciseSetting setting, int questionCount) {
        return getExerciseParam(startParam.getCourseId(), startParam.getTagType(), startParam.getTagValue(),
                ExerciseMapUtil.getExerciseCount(setting.getExerciseCount(), questionCount), setting);
    }

    public static Map<String, Object> getExerciseParam(String courseId, String tagType, String tagValue, int count, ExerciseSetting setting) {
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("course_id", courseId);
        param.put("tag_type", tagType);
        param.put("tag_value", tagValue);
        param.put("question_count", count);
        param.put("exercise_type", ExerciseMapUtil.getExerciseType(setting.getExerciseType()));
        param.put("exercise_mode", ExerciseMapUtil.getExerciseMode(setting.getExerciseMode()));
        return param;
    }
}
