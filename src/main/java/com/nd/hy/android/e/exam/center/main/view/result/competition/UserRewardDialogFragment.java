/*
 * Shows a one-button dialog with the reward tip text. newInstance stores the text under
 * "RECEIVE_INTEGRAL_CONTENT", and the @Restore field with the same key brings it back into
 * mContent. afterCreate binds the views, hides the title, divider and cancel button, and then sets
 * the text. Tapping the confirm button dismisses the dialog.
 */
package com.nd.hy.android.e.exam.center.main.view.result.competition;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseDialogFragment;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 功能：本次领取积分对话框
 */
public class UserRewardDialogFragment extends BaseDialogFragment {

    /**
     * CompetitionResultFragment shows the dialog under this tag.
     */
    public static final String TAG = "ReceiveIntegralDialogFragment";

    /**
     * The key must match the one newInstance writes, or the content arrives empty.
     */
    @Restore(value = "RECEIVE_INTEGRAL_CONTENT")
    private String mContent;

    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;
    private View mConfirmDivider;

    public static DialogFragment newInstance(String content) {
        return (DialogFragment) FragmentBuilder.create(new UserRewardDialogFragment())
                .putSerializable("RECEIVE_INTEGRAL_CONTENT", content)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initView must come first, because initContent writes into mTvConfirmContent, which
        // initView binds.
        initView();
        initContent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeee_dialog_fragment_loading_and_confirm;
    }

    private void initView() {
        mLlConfirm = findView(R.id.ll_confirm);
        mTvConfirmTitle = findView(R.id.tv_confirm_title);
        mTvConfirmContent = findView(R.id.tv_confirm_content);
        mTvConfirmCancel = findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = findView(R.id.tv_confirm_sure);
        mConfirmDivider = findView(R.id.view_divider);

        // Only the content text and the confirm button remain visible.
        mTvConfirmTitle.setVisibility(View.GONE); // 隐藏标题
        mConfirmDivider.setVisibility(View.GONE);
        mTvConfirmCancel.setVisibility(View.GONE); // 隐藏取消按钮

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes the dialog; nothing else happens.
                dismiss();
            }
        });
    }

    private void initContent() {
        mTvConfirmContent.setText(mContent);
    }
}
