/*
 * Shows or hides a question's location label based on its business data.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * 显示问题在资源中的位置，没有时隐去
     */
    public static void setLocationView(TextView textView, QuestionList.BizDataBean bizDataBean) {
        // A missing bean, or a null or empty location, hides the view with GONE so it takes no
        // layout space. Otherwise the text is set and the view is made visible again, in case it
        // was hidden earlier.
        if (bizDataBean == null || TextUtils.isEmpty(bizDataBean.getLocation())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(bizDataBean.getLocation());
            textView.setVisibility(View.VISIBLE);
        }
    }
}
