/*
 * Connects the my-study module to the app framework through two lookups. getPage turns the page
 * name "mine" into a wrapper for the all-study activity. getChannelFragment turns the channel code
 * "emylearn" into a new study-center fragment. Any other name or code gets null, and goPage does
 * nothing.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.elearning.mystudy.view.center.EleStudyAllActivity;
import com.nd.hy.android.elearning.mystudy.view.center.EleStudyCenterFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 我的学习组件 com.nd.sdp.component.ele-my-study：页面 mine 为我的学习（EleStudyAllActivity）；
 * 学习首页的频道 emylearn 为学习中心 EleStudyCenterFragment
 */
public class EleMyStudyComponent extends ComponentBase implements IChannelHelper {

    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-my-study";
    public static final String PAGE_MINE = "mine";
    public static final String CHANNEL_MY_LEARN = "emylearn";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The constant is compared first, so a null page name returns null instead of throwing.
        return PAGE_MINE.equals(pageUri.getPageName()) ? new PageWrapper(EleStudyAllActivity.class.getName()) : null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public Fragment getChannelFragment(String channelCode) {
        // Builds a new fragment on every call, passing false then true to newInstance.
        return CHANNEL_MY_LEARN.equals(channelCode) ? EleStudyCenterFragment.newInstance(false, true) : null;
    }
}
