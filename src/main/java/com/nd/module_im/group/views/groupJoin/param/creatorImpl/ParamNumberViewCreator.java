/*
 * Creator for ParamInputNumber, registered in ParamViewFactory. Each call builds a new
 * ParamNumberView and returns it.
 */
package com.nd.module_im.group.views.groupJoin.param.creatorImpl;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.IParamViewCreator;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamNumberView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamNumberViewCreator implements IParamViewCreator {
    @Override
    public ParamBaseView createView(Context context,IParam data, Object joinType) {
        ParamNumberView view = new ParamNumberView(context);
        // setData runs before the return, so the caller gets a view already bound to its
        // parameter.
        view.setData(data, joinType);
        return view;
    }
}
