/*
 * Full-screen answer card that shows cells numbered 1 to the total in a grid and highlights the
 * cell at the current index. Tapping a cell posts its zero-based position through
 * ExpExtraEventProvider and closes the dialog; the header's left view only closes it. showDialog
 * passes the current index and the total as arguments, which the @Restore fields read back.
 */
package com.nd.ele.android.exp.wq.detail;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题详情的答题卡：第 1 至总数题，点一题跳到该题（尚未加载的题由详情分页加载）
 */
public class WqAnswerCardDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "WqAnswerCardDialogFragment";

    @Restore("current_index")
    private int mCurrentIndex;
    @Restore("total")
    private int mTotal;

    public static void showDialog(FragmentManager fm, final int currentIndex, final int total) {
        // The builder creates the fragment with both arguments, and TAG names it for the helper.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new WqAnswerCardDialogFragment())
                        .putInt("current_index", currentIndex)
                        .putInt("total", total)
                        .build();
            }
        }, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment's style must be in place before its dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExpComSkinHeader header = findView(R.id.sh_header);
        header.setCenterText(R.string.ele_exp_core_answer_card);
        header.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        List<String> numbers = new ArrayList<>();
        // Labels start at 1: a total of 3 gives "1", "2" and "3", and a total of 0 leaves the grid
        // empty.
        for (int i = 1; i <= mTotal; i++) {
            numbers.add(String.valueOf(i));
        }
        GridView grid = findView(R.id.gv_answer_card);
        grid.setAdapter(new android.widget.ArrayAdapter<String>(getContext(), R.layout.ele_exp_core_answer_card_item, numbers) {
            @Override
            public View getView(final int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Positions start at 0, so a current index of 1 highlights the cell labelled 2.
                view.setActivated(position == mCurrentIndex);
                // Set again on every getView because a recycled cell still carries the listener
                // for its old position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the zero-based position, the same numbering as current_index.
                        ExpExtraEventProvider.postChangePosition(position);
                        dismiss();
                    }
                });
                return view;
            }
        });
    }
}
