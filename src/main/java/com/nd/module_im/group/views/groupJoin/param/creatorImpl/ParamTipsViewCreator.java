/*
 * Creator for ParamTip, registered in ParamViewFactory. Each call builds a new ParamTipsView and
 * returns it.
 */
package com.nd.module_im.group.views.groupJoin.param.creatorImpl;

import android.content.Context;

import com.nd.module_im.group.views.groupJoin.param.IParamViewCreator;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.module_im.group.views.groupJoin.param.view.ParamTipsView;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

public class ParamTipsViewCreator implements IParamViewCreator {
    @Override
    public ParamBaseView createView(Context context,IParam data, Object joinType) {
        ParamTipsView view = new ParamTipsView(context);
        // setData runs before the return, so the caller gets a bound view.
        view.setData(data, joinType);
        return view;
    }
}
