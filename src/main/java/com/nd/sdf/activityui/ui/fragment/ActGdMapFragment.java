package com.nd.sdf.activityui.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 活动地图的片段（地图界面自己放地图，不用它）
 */
public class ActGdMapFragment extends Fragment {
}
