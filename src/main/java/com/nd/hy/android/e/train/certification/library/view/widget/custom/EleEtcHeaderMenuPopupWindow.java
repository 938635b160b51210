/*
 * Dropdown menu built in code. A vertical LinearLayout is the popup's content, and initPop fills
 * it with one row per EleEtcHeaderMenuItem and remembers the list. Each tap reports the item's
 * type to the listener passed in.
 */
package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.e.train.certification.data.model.EleEtcHeaderMenuItem;

import java.util.List;

/**
 * 培训页右上的下拉菜单
 */
public class EleEtcHeaderMenuPopupWindow extends PopupWindow {

    public interface PopMenuListener {
        void onClick(int type);
    }

    private final Context mContext;
    private final LinearLayout mMenuView;
    private List<EleEtcHeaderMenuItem> mDataList;

    public EleEtcHeaderMenuPopupWindow(Context context) {
        super(context);
        mContext = context;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.VERTICAL);
        mMenuView.setBackgroundColor(context.getResources().getColor(R.color.ele_etc_color_10));
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input and the back key closes it. A background
        // drawable, here fully transparent, is set because older platform versions need one before
        // touches outside can dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void initPop(List<EleEtcHeaderMenuItem> items, final PopMenuListener listener, int selected) {
        mDataList = items;
        mMenuView.removeAllViews();
        // 12 dp in pixels, truncated. At density 2 this is 24 px, and the right edge gets twice
        // that.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (final EleEtcHeaderMenuItem item : items) {
            TextView view = new TextView(mContext);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(padding, padding, padding * 2, padding);
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesWithIntrinsicBounds(item.getDrawableId(), 0, 0, 0);
            view.setText(item.getText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener must be non-null; a tap does not close the popup by itself.
                    listener.onClick(item.getType());
                }
            });
            mMenuView.addView(view);
        }
    }

    public List<EleEtcHeaderMenuItem> getDataList() {
        return mDataList;
    }

    public void showPopupWindow(View anchor) {
        // Shown below the anchor and aligned to its end edge.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
