package com.nd.hy.android.problem.extras.view.dialog;

/**
 * 确认对话框的回调
 */
public abstract class OnConfirmClickListener {

    /**
     * @param sure 点的是确定（否则为取消）
     */
    public abstract void onClick(boolean sure);

    /**
     * @return 是否已处理返回键；未处理时返回键关闭对话框
     */
    public boolean onBack() {
        return false;
    }
}
