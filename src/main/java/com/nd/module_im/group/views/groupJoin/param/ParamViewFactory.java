/*
 * Maps each verify-strategy parameter class to the creator that builds its join-form view, inside
 * the enum singleton INSTANCE. The constructor registers six default pairs, and ParamDepartment is
 * shown with the plain text view. register() can add pairs later. getView looks up the creator by
 * the parameter's runtime class, calls it, and returns its view.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamNumberViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamPasswordViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamQuestionAndAnswerViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamQuestionViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamTextViewCreator;
import com.nd.module_im.group.views.groupJoin.param.creatorImpl.ParamTipsViewCreator;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamDepartment;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamPasswd;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamTip;

public enum ParamViewFactory {
    INSTANCE;
    /**
     * Keyed by exact class; lookups do not walk superclasses, so a subclass of a registered type
     * gets no creator.
     */
    private Map<Class<? extends IParam>, IParamViewCreator> mParamViewCreatorMap;

    ParamViewFactory() {
        mParamViewCreatorMap = new HashMap<>();
        register(ParamQ.class, new ParamQuestionViewCreator());
        register(ParamQA.class, new ParamQuestionAndAnswerViewCreator());
        register(ParamPasswd.class, new ParamPasswordViewCreator());
        register(ParamInputNumber.class, new ParamNumberViewCreator());
        register(ParamDepartment.class, new ParamTextViewCreator());
        register(ParamTip.class, new ParamTipsViewCreator());
    }

    /**
     * HashMap.put overwrites, so registering a class again replaces its earlier creator.
     */
    public void register(Class<? extends IParam> param, IParamViewCreator groupJoinParamViewCreator) {
        mParamViewCreatorMap.put(param, groupJoinParamViewCreator);
    }

    /**
     * Returns null when the parameter's class has no creator. A null param throws
     * NullPointerException at getClass(). joinType is passed on unchanged.
     */
    public ParamBaseView getView(Context context, IParam param, Object joinType) {
        IParamViewCreator paramViewCreator = mParamViewCreatorMap.get(param.getClass());
        return paramViewCreator != null ? paramViewCreator.createView(context, param, joinType) :  null;
    }
}
