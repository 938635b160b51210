/*
 * Fragment base that keeps the host Activity in act once the fragment is attached, for subclasses
 * to use.
 */
package com.torsavio.chatroom.core.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 聊天室界面的Fragment基类：记下所在的Activity
 */
public class BaseFragment extends Fragment {
    protected Activity act;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }
}
