/*
 * Shows completed units with the learning list's rows, taps, long press and footer retry
 * unchanged. All four constructor arguments pass straight to it.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy.adapter;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;

import java.util.List;

/**
 * 已完成的单元列表，各行同学习中的
 */
public class EleStudyMineCompleteAdapter extends EleStudyMineLearningAdapter {

    public EleStudyMineCompleteAdapter(Context context, List<Object> data, EleStudyMineOnClickListener listener, boolean isNewUi) {
        super(context, data, listener, isNewUi);
    }
}
