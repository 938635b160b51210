/*
 * Declares the factory that turns one join-strategy parameter into a ParamBaseView for a given
 * join type.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 为一种入群策略参数生成视图
 */
public interface IParamViewCreator {
    ParamBaseView createView(Context context, IParam data, Object joinType);
}
