/*
 * Rebuilds its children from a layout and a list of pictures. The content width is divided by the
 * layout's columns into equal square units. Each picture gets a view from AttachViewFactory,
 * offset by its cell's position in units and sized by its cell's span.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.List;

/**
 * 按特殊排版摆放多张图：每张图占排版的一块
 */
public class MultiPictureLayout extends RelativeLayout {

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param config 附件所在，null 时按 isLocal
     */
    public void generatePattern(LayoutBean layoutBean, List<AttachInfo> pictures, AttachViewFactory.AttachViewConfig config,
                                AttachViewFactory.onAttachActionListener listener, boolean isLocal) {
        // Views from an earlier call are removed first, so the method can be called again on a
        // reused view.
        removeAllViews();
        if (config == null) {
            config = new AttachViewFactory.AttachViewConfig();
            config.isLocal = isLocal;
        }
        // The unit is square and rows are not used, so cell heights also come from the width.
        int unit = WeiboUtil.getLayoutWithExceptMargin(getContext(), R.dimen.weibo_margin_large) / layoutBean.getColumns();
        List<int[]> cells = layoutBean.getCells();
        // Pictures and cells are matched by index; extra pictures or extra cells are skipped.
        for (int i = 0; i < cells.size() && i < pictures.size(); i++) {
            int[] cell = cells.get(i);
            View view = AttachViewFactory.createAttachView(getContext(), pictures.get(i), config, listener);
            LayoutParams params = new LayoutParams(unit * cell[2], unit * cell[3]);
            params.leftMargin = unit * cell[0];
            params.topMargin = unit * cell[1];
            addView(view, params);
        }
    }
}
