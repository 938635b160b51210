/*
 * Base for the join-strategy parameter views: a vertical LinearLayout that rebuilds its rows each
 * time setData is called. setData stores the parameter and join type, clears the current rows,
 * then passes the parameter to the subclass's bindData. bindData calls addField once for each row
 * it wants, and addField returns the new EditText so a subclass can keep it.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群策略一个参数的视图：一行或几行带标题的输入框
 */
public abstract class ParamBaseView extends LinearLayout {
    protected IParam mParam;
    protected Object mJoinType;

    public ParamBaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setData(IParam param, Object joinType) {
        mParam = param;
        mJoinType = joinType;
        // Clearing first means a second call to setData replaces the rows rather than adding a
        // second set.
        removeAllViews();
        bindData(param);
    }

    protected abstract void bindData(IParam param);

    /**
     * 加一行：标题与显示value的输入框
     */
    protected EditText addField(int labelRes, String value, int inputType) {
        // Inflating with attachToRoot false gives the row this layout's LayoutParams, but the row
        // is attached only by the addView below, after its label, input type and text are set.
        LinearLayout field = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.im_chat_view_group_join_param, this, false);
        ((TextView) field.findViewById(R.id.tv_param_label)).setText(labelRes);
        EditText editText = (EditText) field.findViewById(R.id.et_param_value);
        editText.setInputType(inputType);
        editText.setText(value);
        addView(field);
        return editText;
    }
}
