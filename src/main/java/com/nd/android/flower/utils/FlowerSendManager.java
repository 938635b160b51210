/*
 * Turns the result of a send-flower request into user feedback and follow-up work. The constructor
 * resolves an Activity from the context and prepares a progress dialog; callers show the dialog
 * before a request and call dealFlowerResult afterwards. dealFlowerResult picks a message by
 * status, shows the toast and the reward window, and hides the dialog. For any status other than
 * an error it also records the send, fires refresh and success events and lowers the global flower
 * count, and it always ends by notifying FlowerSendStatusManager.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerSendStatusManager;
import com.nd.android.flower.service.FlowerService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

public class FlowerSendManager {
    private Activity mActivity;
    private Toast toast;
    private ProgressDialog pdDialog;
    /**
     * Status codes compared with SendFlowerResult.status.
     */
    public static final int FLOWER_SEND_ERR = -1;
    public static final int FLOWER_SEND_SUC = 0;
    public static final int FLOWER_SEND_SUC_AND_AWARD = 1;
    public static final int FLOWER_SEND_SUC_ALREADY = 2;
    private FlowerSendStatusDao cacheDao;
    private Handler handler = new Handler();

    public FlowerSendManager(Context context) {
        // The constructor uses the resolved activity right away for the dialog and its text, and
        // later calls use it for strings and toasts.
        mActivity = StyleUtils.contextThemeWrapperToActivity(context);
        pdDialog = new ProgressDialog(mActivity);
        pdDialog.setMessage(mActivity.getString(R.string.flower_send_dialog_data_loadding));
    }

    public void dealFlowerResult(FlowerService.SendFlowerResult result, int flowerCount, DaoException daoException,
                                 long targetUid, boolean smallToast) {
        // A missing result is handled as an error, so the DAO exception text or the default error
        // text is used.
        if (null == result) {
            result = new FlowerService.SendFlowerResult();
            result.status = FLOWER_SEND_ERR;
        }
        String msg = "";
        int status = result.status;
        switch (status) {
            case FLOWER_SEND_ERR:
                // Message priority on error: the DAO exception's text, then the server's msg, then
                // the generic error string.
                if (null != daoException) {
                    msg = ErrMsgHelper.getDaoExceptionErrMsg(mActivity, daoException);
                } else if (!TextUtils.isEmpty(result.msg)) {
                    msg = result.msg;
                } else {
                    msg = mActivity.getString(R.string.flower_send_dialog_send_err);
                }
                break;
            case FLOWER_SEND_SUC:
                // On a birthday with dayReceiveLimit 0, the birthday text takes priority over any
                // server message.
                if (result.isBirth && result.dayReceiveLimit == 0) {
                    msg = mActivity.getString(R.string.flower_target_user_is_birth_msg);
                } else if (!TextUtils.isEmpty(result.msg)) {
                    msg = result.msg;
                } else {
                    msg = mActivity.getString(R.string.flower_send_dialog_send_suc_def);
                }
                break;
            case FLOWER_SEND_SUC_ALREADY:
                if (result.isBirth && result.dayReceiveLimit == 0) {
                    msg = mActivity.getString(R.string.flower_target_user_is_birth_msg);
                } else if (!TextUtils.isEmpty(result.msg)) {
                    msg = result.msg;
                } else {
                    msg = mActivity.getString(R.string.flower_send_dialog_send_suc_def);
                }
                break;
            case FLOWER_SEND_SUC_AND_AWARD:
                // The default text here is the redirect message, and this status also opens the
                // floating reward window in showSendSuccessPopupWindow.
                if (!TextUtils.isEmpty(result.msg)) {
                    msg = result.msg;
                } else {
                    msg = mActivity.getString(R.string.flower_send_dialog_send_suc_redirect);
                }
                break;
            default:
                // An unknown status shows the error text, but because it is not FLOWER_SEND_ERR
                // the success branch below still runs for it.
                msg = mActivity.getString(R.string.flower_send_dialog_send_err);
                break;
        }
        // The toast is shown before the loading dialog is hidden.
        showSendSuccessPopupWindow(msg, result.status, smallToast);
        hideDialog();
        // 如果发送成功 保存发送状态
        if (result.status != FLOWER_SEND_ERR) {
            // Only non-error statuses get here; the send is stored with the current time for the
            // current user and the target.
            saveSendStutas(targetUid);
            MapScriptable<String, Object> params = new MapScriptable<String, Object>();
            params.put("uid", targetUid);
            AppFactory.instance().triggerEvent(mActivity, "f_refresh_flower_receive_count", params);

            {
                MapScriptable<String, Object> scriptable = new MapScriptable<String, Object>();
                scriptable.put("uid", targetUid);
                AppFactory.instance().triggerEvent(mActivity, "event_send_flower_success", scriptable);
            }

            // 更新剩余鲜花数量
            if (GlobalSetting.flowerLeft > 0) {
                // Lowered only while positive. Example: 10 left and 3 sent leaves 7; a count
                // already at 0 or below is left unchanged.
                GlobalSetting.flowerLeft -= flowerCount;
            }
        }
        // Sent for every outcome, errors included, with the status read after a null result was
        // turned into FLOWER_SEND_ERR.
        FlowerSendStatusManager.getInstance().noticeResult(status, targetUid, msg);
    }

    private void saveSendStutas(long sendToUid) {
        if (null == cacheDao) {
            // The DAO is created on first use and then reused by this manager.
            cacheDao = new FlowerSendStatusDao();
        }
        cacheDao.saveData(GlobalSetting.getCurrentUserUid(), sendToUid, System.currentTimeMillis());
    }

    /**
     * 展示错误 成功信息
     *
     * @param contentStr 提示语
     * @param type       成功类型 1:成功并领奖
     * @param isShow     是否显示toast
     */
    private void showSendSuccessPopupWindow(String contentStr, int type, boolean isShow) {
        if (!mActivity.isFinishing()) {
            if (isShow) {
                // One Toast object is reused across calls while its view is inflated fresh each
                // time. It is handed to FlowerFloatingWinManager so that a level-up launch can
                // cancel it.
                if (null == toast) {
                    toast = new Toast(mActivity);
                }
                View view = LayoutInflater.from(mActivity).inflate(R.layout.flower_send_suc_redirect, null, false);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvContent.setText(contentStr);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
                FlowerFloatingWinManager.getInstance().setToast(toast);
            }
            if (type == FLOWER_SEND_SUC_AND_AWARD) {
                // Null texts and uri make the window use its default strings and the award event;
                // levelUp 0 means no level-up screen.
                FlowerFloatingWinManager.getInstance().showFloatWindow(null, null, null, 0, 0, 0);
            }
        }
    }

    public void showDialog() {
        try {
            // Exceptions from show or dismiss are printed and swallowed, so these calls do not
            // throw into the caller.
            pdDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDialog() {
        try {
            pdDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
