/*
 * Horizontal scroll view for the category tab bar; it adds only the context-and-attributes
 * constructor that layout inflation uses.
 */
package com.nd.social.component.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 栏目标签栏的横向滚动
 */
public class NDHorizontalScrollView extends HorizontalScrollView {

    public NDHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
