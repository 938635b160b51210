/*
 * Callback run when the time picker is cancelled without a selection.
 */
package com.nd.sdp.android.common.timepicker2.listener;

/**
 * 取消监听
 */
public interface OnCancelListener {

    void onCancel();
}
