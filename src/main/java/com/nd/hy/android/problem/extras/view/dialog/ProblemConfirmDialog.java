package com.nd.hy.android.problem.extras.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 确认对话框：标题（可无）、内容、确定与取消（可无）
 */
public class ProblemConfirmDialog extends DialogFragment {

    private static final String SHOW_TITLE = "SHOW_TITLE";
    private static final String SHOW_CANCEL = "SHOW_CANCEL";

    private OnConfirmClickListener mListener;
    private String mTitle;
    private String mContent;
    private String mSureStr;
    private String mCancelStr;

    public static ProblemConfirmDialog newInstance(boolean showTitle, boolean showCancel) {
        ProblemConfirmDialog dialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TITLE, showTitle);
        args.putBoolean(SHOW_CANCEL, showCancel);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setSureStr(String sureStr) {
        mSureStr = sureStr;
    }

    public void setCancelStr(String cancelStr) {
        mCancelStr = cancelStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.hy_pbm_dialog_confirm, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_pbm_title);
        TextView cancel = (TextView) view.findViewById(R.id.tv_pbm_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_pbm_sure);
        ((TextView) view.findViewById(R.id.tv_pbm_content)).setText(mContent);
        title.setText(mTitle);
        title.setVisibility(getArguments().getBoolean(SHOW_TITLE) ? View.VISIBLE : View.GONE);
        cancel.setVisibility(getArguments().getBoolean(SHOW_CANCEL) ? View.VISIBLE : View.GONE);
        if (mSureStr != null) {
            sure.setText(mSureStr);
        }
        if (mCancelStr != null) {
            cancel.setText(mCancelStr);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(false);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && mListener != null && mListener.onBack();
            }
        });
    }

    private void onConfirm(boolean sure) {
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.onClick(sure);
        }
    }
}
