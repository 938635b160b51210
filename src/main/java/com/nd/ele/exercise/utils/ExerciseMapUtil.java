/*
 * Maps the stored setting indices to the values the service expects, caps the question count, and
 * picks string resources by scope type. The array order defines each index, so reordering an array
 * changes the meaning of settings already saved.
 */
package com.nd.ele.exercise.utils;

import com.nd.app.factory.women.voice.R;

/**
 * 练习设置的序号与服务取值的对应，练习范围类型对应的文字
 */
public final class ExerciseMapUtil {

    /** 上一次练习尚在作答中，可以继续 */
    public static final int STATUS_ANSWERING = 0;
    public static final String TAG_TYPE_CATALOGUE = "catalogue";

    /** 题型：随机、未做过的、错题 */
    private static final String[] EXERCISE_TYPES = {"random", "undone", "wrong"};
    /** 模式：练习（每题作答后即判）、测验（交卷后判） */
    private static final String[] EXERCISE_MODES = {"practice", "test"};
    /**
     * Question counts for setting indices 0, 1 and 2.
     */
    private static final int[] EXERCISE_COUNTS = {10, 20, 30};

    private ExerciseMapUtil() {
    }

    /**
     * Only status 0 means the last session can be continued.
     */
    public static boolean isExerciseAvailable(int status) {
        return status == STATUS_ANSWERING;
    }

    /**
     * An index outside 0–2 throws ArrayIndexOutOfBoundsException; getExerciseMode below has the
     * same rule for 0–1.
     */
    public static String getExerciseType(int index) {
        return EXERCISE_TYPES[index];
    }

    public static String getExerciseMode(int index) {
        return EXERCISE_MODES[index];
    }

    /**
     * @return 所选题量，不超过练习范围的题数
     */
    public static int getExerciseCount(int index, int questionCount) {
        // Index 1 with 15 questions gives min(20, 15) = 15, and a scope with 0 questions gives 0.
        return Math.min(EXERCISE_COUNTS[index], questionCount);
    }

    public static boolean isCatalogue(String tagType) {
        return TAG_TYPE_CATALOGUE.equals(tagType);
    }

    /**
     * Any tag type other than "catalogue", including null, selects the knowledge-point text;
     * getNextStr below works the same way.
     */
    public static int getNextBtnStr(String tagType) {
        return isCatalogue(tagType) ? R.string.ele_exercise_learn_next_chapter : R.string.ele_exercise_learn_next_knowledge;
    }

    public static int getNextStr(String tagType) {
        return isCatalogue(tagType) ? R.string.ele_exercise_next_chapter : R.string.ele_exercise_next_knowledge;
    }
}
