package com.nd.sdp.android.common.timepicker2.view.time;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;

/**
 * 选择器：标题栏(取消、标题、确定)加上子类的选择内容，以对话框或底部弹出展示
 */
public abstract class BasePickerView {

    protected final TimePickerConfig mConfig;
    private Dialog mDialog;

    public BasePickerView(TimePickerConfig config) {
        mConfig = config;
    }

    /**
     * 选择内容
     */
    protected abstract View createContentView(Context context);

    /**
     * 点击确定，把选择结果交给监听
     */
    protected abstract void onSubmit();

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private Dialog createDialog() {
        Context context = mConfig.context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.nd_timepicker2_picker, null);
        root.findViewById(R.id.nd_picker_title_bar).setVisibility(mConfig.showTitleBar ? View.VISIBLE : View.GONE);

        TextView title = (TextView) root.findViewById(R.id.nd_picker_title);
        title.setText(mConfig.title);
        setColor(title, mConfig.titleColor);

        TextView cancel = (TextView) root.findViewById(R.id.nd_picker_cancel);
        if (mConfig.cancel != null) {
            cancel.setText(mConfig.cancel);
        }
        setColor(cancel, mConfig.cancelColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfig.onCancelListener != null) {
                    mConfig.onCancelListener.onCancel();
                }
            }
        });

        TextView confirm = (TextView) root.findViewById(R.id.nd_picker_confirm);
        if (mConfig.comfirm != null) {
            confirm.setText(mConfig.comfirm);
        }
        setColor(confirm, mConfig.comfirmColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });

        ((ViewGroup) root.findViewById(R.id.nd_picker_content)).addView(createContentView(context));
        dialog.setContentView(root);
        dialog.setCancelable(mConfig.cancelable);
        dialog.setCanceledOnTouchOutside(mConfig.cancelable);
        if (!mConfig.isDialog) {
            // 底部选择
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    protected static void setColor(TextView textView, int color) {
        if (color != 0) {
            textView.setTextColor(color);
        }
    }
}
