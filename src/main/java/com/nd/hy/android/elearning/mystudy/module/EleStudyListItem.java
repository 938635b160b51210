/*
 * Immutable row of the my-study list, holding object type, id, name, progress, two display flags
 * and the source object in untyped form. Every field is final and is set only in the constructor.
 */
package com.nd.hy.android.elearning.mystudy.module;

/**
 * 我的学习列表的一行：学习对象（类型、id、名称）、进度，以及它来自的单元
 */
public class EleStudyListItem {

    private final Integer mObjectType;
    private final String mObjectId;
    private final String mObjectName;
    private final int mProgress;
    private final boolean mShowRequiredTag;
    private final boolean mShowProgress;
    /**
     * Stored as Object, so callers must cast it back to the type they passed in.
     */
    private final Object mData;

    /**
     * No argument is checked; null id, name or data are stored as given.
     */
    public EleStudyListItem(Integer objectType, String objectId, String objectName, int progress,
                            boolean showRequiredTag, boolean showProgress, Object data) {
        mObjectType = objectType;
        mObjectId = objectId;
        mObjectName = objectName;
        mProgress = progress;
        mShowRequiredTag = showRequiredTag;
        mShowProgress = showProgress;
        mData = data;
    }

    /**
     * @return StudyTypeItem 的类型，不是公开课或培训时为 null
     */
    public Integer getObjectType() {
        return mObjectType;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public String getObjectName() {
        return mObjectName;
    }

    public int getProgress() {
        return mProgress;
    }

    public boolean isShowRequiredTag() {
        return mShowRequiredTag;
    }

    public boolean isShowProgress() {
        return mShowProgress;
    }

    public Object getData() {
        return mData;
    }
}
