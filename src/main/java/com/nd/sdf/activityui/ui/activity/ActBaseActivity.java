/*
 * Base activity for the activity-UI screens. On create it stores itself as a context and records
 * the screen size in pixels; on destroy it calls ActUtils.release. Its public dialog methods both
 * go through one private builder, which picks zero, one or two buttons from the listeners given,
 * adds an ActTipsDialog through a fragment transaction, and keeps it in mTipsConfirmDialog so
 * dismissConfirmDialog can remove it later. Dialog work is skipped while the activity is
 * finishing, and exceptions are printed rather than thrown.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.nd.commonResource.activity.BaseActivity;
import com.nd.sdf.activityui.ui.fragment.ActTipsDialog;
import com.nd.sdf.activityui.util.ActUtils;

/**
 * activity基类，用于处理公共逻辑
 *
 */
public class ActBaseActivity extends BaseActivity {
    /**
     * Set to this in onCreate; subclasses use it as the context, e.g. for toasts.
     */
    protected Context mCtx;

    /**
     * Width and height in pixels from the default display, read once in onCreate.
     */
    protected int width;
    protected int height;

    /**
     * Holds only the most recently built dialog; each new show overwrites the reference, so
     * dismissConfirmDialog removes only the latest.
     */
    private ActTipsDialog mTipsConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;

        int[] wh = getWidthAndHeight();
        if (wh != null && wh.length == 2) {
            width = wh[0];
            height = wh[1];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActUtils.release();
    }


    /**
     * 获取当前屏幕的宽=width，高=height pixels。
     *
     * @return array width*height
     */
    private int[] getWidthAndHeight() {
        // getMetrics fills dm from the default display; the result is returned in {width, height}
        // order, which onCreate relies on.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        return new int[]{screenWidth, screenHeigh};
    }

    public void showConfirmDialog(String titleStr, String contentStr, String leftBtnText, String rightBtnText, View.OnClickListener leftBtnClick,
                                  View.OnClickListener rightBtnClick, boolean cancelable) {
        // Passes no custom callback, so the button layout depends only on which of the two
        // listeners are non-null.
        showCustConfirmDialog(titleStr, contentStr, leftBtnText, rightBtnText, leftBtnClick, rightBtnClick, null, cancelable);
    }

    public void dismissConfirmDialog() {
        try {
            // Skipped once finishing; commitAllowingStateLoss lets the removal proceed even after
            // state has been saved.
            if (!isFinishing()) {
                if (null != mTipsConfirmDialog) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(mTipsConfirmDialog).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes no listeners or button texts, so only the custom-callback branch sets the button
     * type, giving two buttons.
     */
    public void showCustConfirmDialog(String titleStr, String contentStr, ActTipsDialog.ActTipsDialogCallback custDialogInter, boolean cancelable) {
        showCustConfirmDialog(titleStr, contentStr, null, null, null, null, custDialogInter, cancelable);
    }


    /**
     * @param titleStr        标题
     * @param contentStr      显示内容文本
     * @param leftBtnText     为空时使用默认文字
     * @param rightBtnText    为空时使用默认文字
     * @param leftBtnClick    左侧按钮点击
     * @param rightBtnClick   右侧按钮点击
     * @param custDialogInter 自定义回调
     * @param cancelable      是否可取消
     */
    private void showCustConfirmDialog(String titleStr, String contentStr, String leftBtnText, String rightBtnText, View.OnClickListener leftBtnClick,
                                       View.OnClickListener rightBtnClick, ActTipsDialog.ActTipsDialogCallback custDialogInter, boolean cancelable) {


        try {
            if (!isFinishing()) {
                // With no listener and no callback, nothing is shown and mTipsConfirmDialog keeps
                // its previous dialog.
                if (null != leftBtnClick || null != rightBtnClick || null != custDialogInter) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    mTipsConfirmDialog = new ActTipsDialog();
                    mTipsConfirmDialog.setCancelable(cancelable);
                    // Default handler removes the dialog on click; the default type is no buttons,
                    // and the single-button branches below replace this listener.
                    mTipsConfirmDialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.remove(mTipsConfirmDialog).commit();
                        }
                    });
                    mTipsConfirmDialog.setButtonType(ActTipsDialog.TYPE_SHOW.BTN_NO);

                    if (!TextUtils.isEmpty(contentStr)) {
                        mTipsConfirmDialog.setContent(contentStr);
                    }
                    if (!TextUtils.isEmpty(titleStr)) {
                        mTipsConfirmDialog.setTitle(titleStr);
                    }

                    // Left only gives one button labelled leftBtnText or 确认; right only gives one
                    // labelled rightBtnText or 取消; both give two buttons with those defaults.
                    // Blank or whitespace-only text counts as missing.
                    if ((null != leftBtnClick) && null == rightBtnClick) {
                        mTipsConfirmDialog.setButtonType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                        mTipsConfirmDialog.setClickListener(leftBtnClick);

                        String s = (null == leftBtnText || "".equals(leftBtnText.trim())) ? "确认" : leftBtnText;
                        mTipsConfirmDialog.setLeftButtonText(s);
                    } else if ((null == leftBtnClick) && (null != rightBtnClick)) {
                        mTipsConfirmDialog.setButtonType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                        mTipsConfirmDialog.setClickListener(rightBtnClick);

                        String s = (null == rightBtnText || "".equals(rightBtnText.trim())) ? "取消" : rightBtnText;
                        mTipsConfirmDialog.setRightButtonText(s);
                    } else if ((null != leftBtnClick) && (null != rightBtnClick)) {
                        mTipsConfirmDialog.setButtonType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                        mTipsConfirmDialog.setLeftClickListener(leftBtnClick);
                        mTipsConfirmDialog.setRightClickListener(rightBtnClick);

                        String s = (null == leftBtnText || "".equals(leftBtnText.trim())) ? "确认" : leftBtnText;
                        mTipsConfirmDialog.setLeftButtonText(s);
                        String s1 = (null == rightBtnText || "".equals(rightBtnText.trim())) ? "取消" : rightBtnText;
                        mTipsConfirmDialog.setRightButtonText(s1);
                    }


                    // Applied after the listener branches, so a custom callback always forces the
                    // two-button type over what they set.
                    if (null != custDialogInter) {
                        mTipsConfirmDialog.setButtonType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                        mTipsConfirmDialog.setCallback(custDialogInter);
                    }
                    // Added under the tag "confrim" with no container view, allowing state loss if
                    // state was already saved.
                    ft.add(mTipsConfirmDialog, "confrim").commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
