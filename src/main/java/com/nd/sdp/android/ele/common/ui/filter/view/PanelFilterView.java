package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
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
 * 面板式筛选：点击展开或收起面板，面板中每个条件一行标题加其可选值，按确定后通知选中结果并收起
 */
public class PanelFilterView extends AbsFilterView {

    private final LinearLayout mPanel;
    private final LinearLayout mConditionViews;
    private final List<SingleFilterCondition> mConditions = new ArrayList<>();
    private final List<List<CheckBox>> mBoxes = new ArrayList<>();

    public PanelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(VERTICAL);
        mPanel.setVisibility(GONE);
        mConditionViews = new LinearLayout(context);
        mConditionViews.setOrientation(VERTICAL);
        mPanel.addView(mConditionViews);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPanel.setVisibility(GONE);
                notifyFilterChanged(getResults());
            }
        });
        mPanel.addView(confirm);
        addView(mPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setConditionList(List<? extends AbsFilterCondition> conditions) {
        mConditionViews.removeAllViews();
        mConditions.clear();
        mBoxes.clear();
        for (AbsFilterCondition condition : conditions) {
            if (!(condition instanceof SingleFilterCondition)) {
                continue;
            }
            final SingleFilterCondition single = (SingleFilterCondition) condition;
            TextView title = new TextView(getContext());
            title.setText(single.getTitle());
            mConditionViews.addView(title);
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
                mConditionViews.addView(box);
            }
            mConditions.add(single);
            mBoxes.add(boxes);
        }
    }

    private void onValueChecked(SingleFilterCondition condition, List<CheckBox> boxes, CheckBox box, boolean checked) {
        // 单选时选中一个值即取消同一条件的其它值
        if (checked && !condition.isMultiMode()) {
            for (CheckBox other : boxes) {
                if (other != box) {
                    other.setChecked(false);
                }
            }
        }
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
        for (List<CheckBox> boxes : mBoxes) {
            for (CheckBox box : boxes) {
                box.setChecked(false);
            }
        }
    }
}
