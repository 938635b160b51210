package com.nd.android.sdp.common.photoviewpager;

import android.support.v4.view.ViewPager;

import com.nd.android.sdp.common.photoviewpager.a.a_2;
import com.nd.android.sdp.common.photoviewpager.a.b_2;
import com.nd.android.sdp.common.photoviewpager.a.c_2;

/**
 * 大图浏览（PhotoViewPagerFragment）的旧名及其方法的旧名
 */
public class d extends PhotoViewPagerFragment {

    /** 关闭时的回调 */
    public void a(a_2 listener) {
        setOnFinishListener(listener);
    }

    /** 长按的回调 */
    public void a(b_2 listener) {
        setOnPictureLongClickListener(listener);
    }

    /** 视图创建后的回调 */
    public void a(c_2 listener) {
        setOnViewCreatedListener(listener);
    }

    /** 翻页的回调 */
    public void a(ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /**
     * 关闭大图浏览
     */
    public void a() {
        exit();
    }

    /**
     * @return 当前显示的图片序号
     */
    public int b() {
        return getCurrentPosition();
    }
}
