/*
 * Maps the business kind of a measurement to the string used in page parameters. It can be derived
 * either from that string or from the exam's numeric type and sub_type codes.
 */
package com.nd.hy.android.e.exam.center.main.common.type;

/**
 * 测评的业务类型，由考试的 type、sub_type 得出
 */
public enum MeasureModuleType {
    EXAM("exam"),
    EXAM_CUSTOM("custom_exam"),
    EXERCISE("exercise"),
    COMPETITION("competition");

    /**
     * Numeric codes matched by transferModuleType. Any type other than 1 or 2 is treated as an
     * exam, including 0 and unknown codes.
     */
    public static final int TYPE_EXAM = 0;
    public static final int TYPE_EXERCISE = 1;
    public static final int TYPE_COMPETITION = 2;
    public static final int SUB_TYPE_CUSTOM = 4;

    private final String mValue;

    MeasureModuleType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public static boolean isExam(MeasureModuleType type) {
        return type == EXAM || type == EXAM_CUSTOM;
    }

    public static boolean isExercise(MeasureModuleType type) {
        return type == EXERCISE;
    }

    /**
     * @return 页面参数 module_type 对应的类型，不认识时为考试
     */
    public static MeasureModuleType valueOfType(String value) {
        // Linear match against each constant's string value. A null or unknown value matches
        // nothing and falls through to EXAM.
        for (MeasureModuleType type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return EXAM;
    }

    /**
     * Example: type 1 gives EXERCISE whatever the subType. Type 0 with subType 4 gives
     * EXAM_CUSTOM, and type 0 with subType 3 gives EXAM.
     */
    public static MeasureModuleType transferModuleType(int type, int subType) {
        switch (type) {
            case TYPE_EXERCISE:
                return EXERCISE;
            case TYPE_COMPETITION:
                return COMPETITION;
            default:
                return subType == SUB_TYPE_CUSTOM ? EXAM_CUSTOM : EXAM;
        }
    }
}
