/*
 * A DialogFragment whose setters store the title, content, button labels and click handlers in
 * fields. onCreateDialog reads those fields to build an AlertDialog, so the setters must be called
 * before the dialog is created. The button type picks the layout: no button, one positive button,
 * or a positive plus a negative button. Each click goes to that button's own View listener when
 * one is set, and otherwise to the shared callback.
 */
package com.nd.sdf.activityui.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.nd.sdf.activityui.R;

/**
 * 活动界面的提示框：标题、内容与没有、一个或两个按钮
 */
public class ActTipsDialog extends DialogFragment {

    public enum TYPE_SHOW {
        BTN_NO, BTN_ONE, BTN_TWO
    }

    /**
     * 两个按钮的回调
     */
    public interface ActTipsDialogCallback {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Defaults to no buttons, so unless the type is changed only the title and content appear.
     */
    private TYPE_SHOW mButtonType = TYPE_SHOW.BTN_NO;
    private String mTitle;
    private String mContent;
    private String mLeftButtonText;
    private String mRightButtonText;
    /** 一个按钮时它的点击 */
    private View.OnClickListener mClickListener;
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;
    private ActTipsDialogCallback mCallback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(mTitle).setMessage(mContent);
        if (mButtonType == TYPE_SHOW.BTN_ONE) {
            // The single button shows the left text, falling back to the right text. Its side is
            // passed as null, so the callback is never used; without mClickListener, the click
            // only closes the dialog.
            builder.setPositiveButton(mLeftButtonText != null ? mLeftButtonText : mRightButtonText, clicks(mClickListener, null));
        } else if (mButtonType == TYPE_SHOW.BTN_TWO) {
            // Left maps to the positive button and right to the negative one. Unset labels fall
            // back to the confirm and cancel strings, read with getString, which needs the
            // fragment attached.
            builder.setPositiveButton(mLeftButtonText != null ? mLeftButtonText : getString(R.string.act_tips_confirm),
                    clicks(mLeftClickListener, true));
            builder.setNegativeButton(mRightButtonText != null ? mRightButtonText : getString(R.string.act_tips_cancel),
                    clicks(mRightClickListener, false));
        }
        return builder.create();
    }

    /**
     * 按钮的点击交给其监听者，没有时交给回调（left 为左边的按钮）
     */
    private DialogInterface.OnClickListener clicks(final View.OnClickListener pListener, final Boolean left) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pListener != null) {
                    // The button is looked up by which, so the View listener receives the Button
                    // that was pressed.
                    pListener.onClick(((AlertDialog) dialog).getButton(which));
                } else if (mCallback != null && left != null) {
                    if (left) {
                        mCallback.onLeftClick();
                    } else {
                        mCallback.onRightClick();
                    }
                }
            }
        };
    }

    /**
     * All these fields are read only in onCreateDialog, so setting them after the dialog exists
     * does not change it.
     */
    public void setButtonType(TYPE_SHOW pButtonType) {
        mButtonType = pButtonType;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public void setContent(String pContent) {
        mContent = pContent;
    }

    public void setLeftButtonText(String pText) {
        mLeftButtonText = pText;
    }

    public void setRightButtonText(String pText) {
        mRightButtonText = pText;
    }

    public void setClickListener(View.OnClickListener pListener) {
        mClickListener = pListener;
    }

    public void setLeftClickListener(View.OnClickListener pListener) {
        mLeftClickListener = pListener;
    }

    public void setRightClickListener(View.OnClickListener pListener) {
        mRightClickListener = pListener;
    }

    public void setCallback(ActTipsDialogCallback pCallback) {
        mCallback = pCallback;
    }
}
