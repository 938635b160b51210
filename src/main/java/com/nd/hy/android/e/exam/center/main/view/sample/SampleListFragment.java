/*
 * Container screen that shows five sample pages in a ViewPager, with a TabLayout whose tab titles
 * come from the adapter. The page list and the titles are both keyed by the same position numbers,
 * 0 to 4. A bus event named "ele.ec.CHANGE_TO_EXAM_CENTER_LIST" moves the pager back to position
 * 0. SampleTagJumpFragment posts that event after each of its jumps.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExamListFragment;
import com.nd.hy.android.e.exam.center.main.view.sample.list.ExerciseListFragment;

public class SampleListFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        mTabLayout = findView(R.id.tl_tab);
        mViewPager = findView(R.id.vp_list);

        // The child fragment manager ties the page fragments to this fragment's lifecycle, not the
        // activity's.
        ContainerPagerAdapter pagerAdapter = new ContainerPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive. For example, from page 2
        // the pages 0 through 4 all stay created.
        mViewPager.setOffscreenPageLimit(2);

        // Must run after setAdapter, because the tabs are built from the adapter's count and page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Runs when any code posts this name on the event bus, and selects position 0, the
     * ExamListFragment tab.
     */
    @ReceiveEvents( name = "ele.ec.CHANGE_TO_EXAM_CENTER_LIST")
    private void changeTab() {
        mViewPager.setCurrentItem(0);
    }


    /**
     * A state adapter, so pages outside the offscreen limit may be destroyed and created again
     * later through getItem.
     */
    class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        @Override
        public CharSequence getPageTitle(int position) {

            // Any position outside 0 to 4 falls through every case and returns a null title.
            String tabName = null;

            switch (position) {
                case 0:
                    tabName = getString(R.string.hyeec_exam_list);
                    break;
                case 1:
                    tabName = getString(R.string.hyeec_exercise_list);
                    break;
                case 2:
                    // Positions 2 to 4 use literal titles; only the first two come from string
                    // resources.
                    tabName = "智力竞赛";
                    break;
                case 3:
                    tabName = "测评中心";
                    break;
                case 4:
                    tabName = "标签跳转";
                    break;
            }

            return tabName;
        }

        public ContainerPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment on every call. A position outside 0 to 4 would return null.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new ExamListFragment();
                    break;
                case 1:
                    fragment = new ExerciseListFragment();
                    break;
                case 2:
                    fragment = new CompetitionContainerFragment();
                    break;
                case 3:
                    fragment = new ExamCenterListFragment();
                    break;
                case 4:
                    fragment = new SampleTagJumpFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle. A larger count would reach the
            // null branches.
            return 5;
        }
    }
}
