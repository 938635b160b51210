package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板式筛选：点击展开或收起面板，面板中每个条件一行标题加其可选值
 */
public class PanelFilterView extends AbsFilterView {

    private final LinearLayout mPanel;
    private final List<SingleFilterCondition> mConditions = new ArrayList<>();
    private final List<List<CheckBox>> mBoxes = new ArrayList<>();
    private boolean mResetting;

    public PanelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(VERTICAL);
        mPanel.setVisibility(GONE);
        addView(mPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setConditionList(List<? extends AbsFilterCondition> conditions) {
        mPanel.removeAllViews();
        mConditions.clear();
        mBoxes.clear();
        for (AbsFilterCondition condition : conditions) {
            if (!(condition instanceof SingleFilterCondition)) {
                continue;
            }
            final SingleFilterCondition single = (SingleFilterCondition) condition;
            TextView title = new TextView(getContext());
            title.setText(single.getTitle());
            mPanel.addView(title);
            final List<CheckBox> boxes = new ArrayList<>();
            for (ConditionTreeNode node : single.getData()) {
                final CheckBox box = new CheckBox(getContext());
                box.setText(node.getText());
                box.setTag(node.getValue());
                box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        onValueChecked(single, boxes, box, checked);
                    }
                });
                boxes.add(box);
                mPanel.addView(box);
            }
            mConditions.add(single);
            mBoxes.add(boxes);
        }
    }

    private void onValueChecked(SingleFilterCondition condition, List<CheckBox> boxes, CheckBox box, boolean checked) {
        if (mResetting) {
            return;
        }
        if (checked && !condition.isMultiMode()) {
            mResetting = true;
            for (CheckBox other : boxes) {
                if (other != box) {
                    other.setChecked(false);
                }
            }
            mResetting = false;
        }
        notifyFilterChanged(getResults());
    }

    /**
     * @return 每个有选中值的条件一项
     */
    private List<SingleFilterResult> getResults() {
        List<SingleFilterResult> results = new ArrayList<>();
        for (int i = 0; i < mConditions.size(); i++) {
            List<String> values = new ArrayList<>();
            for (CheckBox box : mBoxes.get(i)) {
                if (box.isChecked()) {
                    values.add((String) box.getTag());
                }
            }
            if (!values.isEmpty()) {
                results.add(new SingleFilterResult(mConditions.get(i).getKey(), values));
            }
        }
        return results;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        mPanel.setVisibility(mPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
        return handled;
    }


    @Override
    public void reset() {
        mResetting = true;
        for (List<CheckBox> boxes : mBoxes) {
            for (CheckBox box : boxes) {
                box.setChecked(false);
            }
        }
        mResetting = false;
    }
}
