/*
 * Builds one tab per configured study channel whose helper yields a fragment, then shows the tabs
 * in a ViewPager tied to a TabLayout. Config.getChannels supplies the channels in order,
 * ChannelFactory maps each code to an IChannelHelper, and the helper creates the page fragment.
 * Titles come from the page's ChannelInfo argument when one is present, otherwise from the
 * channel's own title.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习的各频道：项目的每个频道（其组件在应用中）一个标签页，标题为频道页面的 ChannelInfo 名称
 */
public class EleSubTabFragment extends RestoreFragment {

    public static final String TAG = "EleSubTabFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_sub_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // pages and titles are always appended together, so index i in one matches index i in the
        // other for the adapter.
        final List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (ProjectStudyTypes.StudyType channel : Config.getChannels()) {
            IChannelHelper helper = ChannelFactory.getChannel(channel.getCode());
            // A channel with no helper, or whose helper returns no fragment, is dropped: channels
            // A, B and C where B's helper is null give two tabs, A and C.
            Fragment page = helper == null ? null : helper.getChannelFragment(channel.getCode());
            if (page != null) {
                Object info = page.getArguments() == null ? null : page.getArguments().getSerializable(Constants.CHANNEL_INFO);
                titles.add(info instanceof ChannelInfo ? ((ChannelInfo) info).getName() : channel.getTitle());
                pages.add(page);
            }
        }
        ViewPager pager = (ViewPager) mRootView.findViewById(R.id.ele_mf_vp_sub_tab);
        // The adapter serves the fragments built above rather than creating new ones in getItem.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) mRootView.findViewById(R.id.ele_mf_tl_sub_tab)).setupWithViewPager(pager);
    }
}
