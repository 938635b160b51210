package com.nd.sdf.activityui.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 活动详情的片段
 */
public class ActPartakeFragment extends Fragment {

    /**
     * 界面关闭时放下所持的
     */
    public void release() {
    }
}
