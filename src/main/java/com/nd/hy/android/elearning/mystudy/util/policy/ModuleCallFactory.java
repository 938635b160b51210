/*
 * Hands out MethodProtocol objects built on page-address prefixes for opening a course, a business
 * course or a train. Each prefix ends with its id parameter name and "=", so appending the object
 * id completes the address; a new MethodProtocol is made on every call from the single shared
 * factory.
 */
package com.nd.hy.android.elearning.mystudy.util.policy;

import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;

/**
 * 我的学习打开学习对象的去处：课程（标准课程或业务课程）与培训
 */
public final class ModuleCallFactory {

    public static final String COURSE_STUDY = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=";
    public static final String BUSINESS_COURSE_STUDY = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=";
    public static final String TRAIN_CERTIFICATION = "cmp://com.nd.elearning.train/train_detail?train_id=";

    private static final ModuleCallFactory INSTANCE = new ModuleCallFactory();

    private ModuleCallFactory() {
    }

    public static ModuleCallFactory getMyStudyFacade() {
        return INSTANCE;
    }

    /**
     * @param isBusinessCourse true 为业务课程
     */
    public MethodProtocol getCourseStudy(boolean isBusinessCourse) {
        // e.g. getCourseStudy(false) with id 42 appended gives COURSE_STUDY ending in courseId=42.
        return new MethodProtocol(isBusinessCourse ? BUSINESS_COURSE_STUDY : COURSE_STUDY);
    }

    public MethodProtocol getTrainCertification() {
        return new MethodProtocol(TRAIN_CERTIFICATION);
    }
}
