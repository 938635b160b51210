/*
 * Horizontal bar built from its own layout: a menu area filled from BottomBarMenuItem data plus
 * three FrameLayout slots that hold fragments. Menu items live in mMenuItems and are rebuilt as
 * equal-width TextViews whenever the data changes, and taps report the item id to one listener.
 * Fragments go into the right and enroll slots through a transaction the caller supplies. Each
 * slot's visibility is toggled separately.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.e.train.certification.data.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训页底栏：左侧为菜单项（收藏、评价、排行等），右侧为左按钮、右按钮（状态按钮）或报名按钮的位置
 */
public class BottomBar extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onItemClick(int id);
    }

    private final LinearLayout mMenuContainer;
    private final FrameLayout mLeftContainer;
    private final FrameLayout mRightContainer;
    private final FrameLayout mEnrollContainer;
    private final List<BottomBarMenuItem> mMenuItems = new ArrayList<>();
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Fragment mRightFragment;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as parent and attached, so the child containers exist for the lookups
        // below.
        LayoutInflater.from(context).inflate(R.layout.ele_etc_bottom_bar, this, true);
        setOrientation(HORIZONTAL);
        mMenuContainer = (LinearLayout) findViewById(R.id.ll_ele_etc_bottom_menu);
        mLeftContainer = (FrameLayout) findViewById(R.id.fl_ele_etc_bottom_left);
        mRightContainer = (FrameLayout) findViewById(R.id.fl_ele_etc_bottom_right);
        mEnrollContainer = (FrameLayout) findViewById(R.id.fl_ele_etc_bottom_enroll);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setMenuData(List<BottomBarMenuItem> items) {
        // addMenuItem passes mMenuItems itself, and clearing it would empty the source before
        // addAll. The copy is therefore skipped when both lists are the same object.
        if (items != mMenuItems) {
            mMenuItems.clear();
            mMenuItems.addAll(items);
        }
        mMenuContainer.removeAllViews();
        for (final BottomBarMenuItem item : mMenuItems) {
            TextView view = new TextView(getContext());
            // The view id matches the item id, so callers can find a menu view by it.
            view.setId(item.getId());
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);
            view.setText(item.getTextId());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onItemClick(item.getId());
                    }
                }
            });
            // Zero width with weight 1 splits the menu area evenly; four items each get a quarter.
            mMenuContainer.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void addMenuItem(BottomBarMenuItem item) {
        mMenuItems.add(item);
        setMenuData(mMenuItems);
    }

    public void addRightBtnView(FragmentTransaction transaction, Fragment fragment) {
        mRightFragment = fragment;
        // Runs synchronously and is allowed after state is saved, in which case the change may not
        // survive recreation.
        transaction.replace(R.id.fl_ele_etc_bottom_right, fragment).commitNowAllowingStateLoss();
    }

    public Fragment getRightFragment() {
        return mRightFragment;
    }

    public void addEnrollBtnView(FragmentTransaction transaction, Fragment fragment) {
        // A null fragment keeps whatever the enroll slot already holds and only makes the slot
        // visible.
        if (fragment != null) {
            transaction.replace(R.id.fl_ele_etc_bottom_enroll, fragment).commitNowAllowingStateLoss();
        }
        showEnrollBtnView();
    }

    public int getEnrollViewChildCount() {
        // Counts the child views of the enroll slot, which is 0 until an added fragment's view is
        // there.
        return mEnrollContainer.getChildCount();
    }

    public void showRightBtnView() {
        mRightContainer.setVisibility(VISIBLE);
    }

    public void hideRightBtnView() {
        mRightContainer.setVisibility(GONE);
    }

    public void hideLeftBtnView() {
        mLeftContainer.setVisibility(GONE);
    }

    public void showEnrollBtnView() {
        mEnrollContainer.setVisibility(VISIBLE);
    }

    public void hideEnrollBtnView() {
        mEnrollContainer.setVisibility(GONE);
    }
}
