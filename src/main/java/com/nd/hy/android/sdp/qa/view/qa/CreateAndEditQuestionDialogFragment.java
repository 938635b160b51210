/*
 * Holds only a tag string equal to the class's simple name; the private constructor prevents
 * instances.
 */
package com.nd.hy.android.sdp.qa.view.qa;

/**
 * 问答对话框所用的标签：问题详情页以它显示回复回答的对话框
 */
public final class CreateAndEditQuestionDialogFragment {

    public static final String TAG = CreateAndEditQuestionDialogFragment.class.getSimpleName();

    private CreateAndEditQuestionDialogFragment() {
    }
}
