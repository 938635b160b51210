package com.nd.hy.android.elearning.mystudy.module;

/**
 * 学习对象的类型（取消报名时的 object_type 同此）：1 公开课、2 培训
 */
public final class StudyTypeItem {

    public static final int TYPE_PUBLIC_COURSE = 1;
    public static final int TYPE_TRAIN = 2;

    private StudyTypeItem() {
    }
}
