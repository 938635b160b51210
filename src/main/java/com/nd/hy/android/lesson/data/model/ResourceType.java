package com.nd.hy.android.lesson.data.model;

/**
 * 课程资源的类型及其类型码
 */
public enum ResourceType {
    /**
     * Codes are not consecutive, so map a code back by comparing getCode rather than by ordinal.
     * UNKNOWN uses -1.
     */
    VIDEO(0), DOCUMENT(1), URL(3), SCORM(5), LESSON_EXERCISE(9), LESSON_QUIZ(10), LIVE(17), UNKNOWN(-1);

    private final int mCode;

    ResourceType(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
