/*
 * RecyclerView adapter that renders a flat list of DisplayModel rows, built from the template
 * items by DisplayModel.get. Each row's display type chooses a RadioButton, CheckBox, EditText or
 * plain TextView. Clicks on choice rows and text changes in input rows update the bound
 * DisplayModel and report it through Feedback.instance. The DisplayModel list can be replaced as a
 * whole, for example to put back an earlier state, while mItems keeps the source items.
 */
package com.nd.android.sdp.userfeedback.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.android.sdp.userfeedback.Feedback;
import com.nd.android.sdp.userfeedback.sdk.http.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈模板各项的列表：标题，单选、多选的选项与填写框；选中或填写经 Feedback 通知
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

    private final Context mContext;
    private List<Item> mItems;
    /**
     * Row state lives here rather than in the views, so recycled views are refilled from it on
     * each bind.
     */
    private ArrayList<DisplayModel> mDisplayModels;

    public MyAdapter(List<Item> pItems, Context pContext) {
        mContext = pContext;
        setItems(pItems);
    }

    public void setItems(List<Item> pItems) {
        mItems = pItems;
        // Replacing the items rebuilds the rows and discards any earlier checks and input.
        mDisplayModels = DisplayModel.get(pItems);
        notifyDataSetChanged();
    }

    public List<Item> getItems() {
        return mItems;
    }

    /**
     * mItems is left as it was; only the rows shown and their state change.
     */
    public void setDisplayModels(ArrayList<DisplayModel> pDisplayModels) {
        mDisplayModels = pDisplayModels;
        notifyDataSetChanged();
    }

    public ArrayList<DisplayModel> getDisplayModels() {
        return mDisplayModels;
    }

    @Override
    public int getItemViewType(int position) {
        return mDisplayModels.get(position).getDisplayType();
    }

    @Override
    public int getItemCount() {
        return mDisplayModels.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view;
        switch (viewType) {
            case DisplayModel.TYPE_SINGLE_CHOICE:
                view = new RadioButton(mContext);
                break;
            case DisplayModel.TYPE_MULTI_CHOICE:
                view = new CheckBox(mContext);
                break;
            case DisplayModel.TYPE_INPUT:
                view = new EditText(mContext);
                break;
            default:
                view = new TextView(mContext);
        }
        // Rows span the list's width and take their content's height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DisplayModel model = mDisplayModels.get(position);
        // Clearing the model first means that setText on a recycled EditText does not fire
        // afterTextChanged into any row, so binding neither changes a model nor notifies Feedback.
        holder.mModel = null;
        if (holder.itemView instanceof EditText) {
            ((EditText) holder.itemView).setHint(model.getText());
            ((EditText) holder.itemView).setText(model.getInput());
        } else {
            ((TextView) holder.itemView).setText(model.getText());
        }
        // setChecked is applied directly. Choice rows react to clicks, not to setChecked, so
        // binding reports nothing.
        if (holder.itemView instanceof CompoundButton) {
            ((CompoundButton) holder.itemView).setChecked(model.isChecked());
        }
        holder.mModel = model;
    }

    /**
     * 选中一个选项：单选时同一项的其它选项不再选中，多选时切换
     */
    private void choose(DisplayModel pModel) {
        // Rows of one item share its symbol, which is compared ignoring case. For example, with
        // options A, B and C of q1 and B tapped, A and C become unchecked and B checked.
        if (pModel.getDisplayType() == DisplayModel.TYPE_SINGLE_CHOICE) {
            for (DisplayModel model : mDisplayModels) {
                if (model.getDisplayType() != DisplayModel.TYPE_TITLE
                        && model.getItem().getSymbol().equalsIgnoreCase(pModel.getItem().getSymbol())) {
                    model.setIsChecked(model == pModel);
                }
            }
        } else {
            // The clicked button has already toggled its own state. Toggling the model keeps the
            // two in step, and the refresh below rebinds from the model.
            pModel.setIsChecked(!pModel.isChecked());
        }
        // Every row is refreshed because a single choice can uncheck rows other than the one
        // clicked.
        notifyDataSetChanged();
        // false marks a choice rather than typed input.
        Feedback.instance.onInput(pModel, false);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        DisplayModel mModel;

        Holder(TextView pView) {
            super(pView);
            // Each view gets at most one kind of listener: input rows watch text, choice rows take
            // clicks, and title rows get neither.
            if (pView instanceof EditText) {
                pView.addTextChangedListener(this);
            } else if (pView instanceof CompoundButton) {
                pView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mModel != null) {
                choose(mModel);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mModel != null) {
                // Text is stored on every change, so the model holds what the field currently
                // shows.
                mModel.setInput(s.toString());
                Feedback.instance.onInput(mModel, true);
            }
        }
    }
}
