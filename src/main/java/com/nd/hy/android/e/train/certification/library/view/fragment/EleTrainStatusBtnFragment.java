/*
 * Keeps the button text, enabled flag and click listener in fields so callers can set them before
 * the view exists. setContent and setEnabled also update the live TextView when there is one.
 * onCreateView applies the stored values to the new view.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 培训页底栏的状态按钮（开始学习、报名等）；内容与可否点击可在视图建好前设置
 */
public class EleTrainStatusBtnFragment extends Fragment {

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    private TextView mTvBtn;
    private String mContent;
    /**
     * Defaults to enabled when setEnabled is never called.
     */
    private boolean mEnabled = true;
    private OnBtnClickListener mOnBtnClickListener;

    public void setOnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public void setContent(String content) {
        mContent = content;
        if (mTvBtn != null) {
            mTvBtn.setText(content);
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mTvBtn != null) {
            mTvBtn.setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_etc_train_status_btn, container, false);
        mTvBtn = (TextView) view.findViewById(R.id.tv_ele_etc_train_status_btn);
        // A null content, when setContent was never called, leaves the button blank.
        mTvBtn.setText(mContent);
        mTvBtn.setEnabled(mEnabled);
        mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after the view
                // is created.
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onBtnClick();
                }
            }
        });
        return view;
    }
}
