/*
 * Creator for ParamQ, registered in ParamViewFactory. Each call builds a new ParamQuestionView and
 * returns it.
 */
package com.nd.module_im.group.views.groupJoin.param.creatorImpl;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.IParamViewCreator;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamQuestionView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamQuestionViewCreator implements IParamViewCreator {
    @Override
    public ParamBaseView createView(Context context,IParam data, Object joinType) {
        ParamQuestionView view = new ParamQuestionView(context);
        // The view is bound to the parameter and join type before it is handed back.
        view.setData(data, joinType);
        return view;
    }
}
