/*
 * Hosts the three competition lists (join, appoint and challenge) in one child container and
 * switches between them when the radio group selection changes. afterCreate sets up the header and
 * radio group first, then shows the join list. Each switch hides the fragment stored under the
 * previous tag. It then either shows the fragment already added under the new tag or adds the
 * newly built one. mCurrentFragmentTag is the only state carried from one switch to the next, and
 * @Restore fills mIsShowHeader, which decides whether the header is visible.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.AppointListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.ChallengeListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.JoinListFragment;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 竞赛列表容器
 */

public class CompetitionContainerFragment extends BaseFragment {

    private ExamSimpleHeader mShHeader;
    private RadioGroup mRgSortHead;
    private RadioButton mRbJoin;
    /**
     * Tag of the child fragment shown last. It is null before the first switch, so the first
     * transaction finds nothing to hide.
     */
    private String mCurrentFragmentTag;

    /**
     * Read from the argument key that newInstance(boolean) puts. When the fragment is built with
     * newInstance() no such key exists, the field stays false and the header is hidden.
     */
    @Restore("COMPETITION_SHOW_HEADER")
    private boolean mIsShowHeader;

    public CompetitionContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CompetitionContainerFragment newInstance() {
        return FragmentBuilder.create(new CompetitionContainerFragment()).build();
    }

    public static CompetitionContainerFragment newInstance(boolean isShowHeader) {
        return FragmentBuilder
                .create(new CompetitionContainerFragment())
                .putBoolean("COMPETITION_SHOW_HEADER", isShowHeader)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_competition_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        intiItemFragment();
    }

    private void initView() {
        mShHeader = (ExamSimpleHeader) findView(R.id.sh_header);

        mRgSortHead = (RadioGroup) findView(R.id.rg_item_select);
        mRbJoin = (RadioButton) findView(R.id.rb_join);
        mRbJoin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyeec_ic_sort_comprehensive_selector, 0, 0, 0);

        // Header visibility depends only on the restored flag, so @Restore must have filled it
        // before afterCreate runs.
        mShHeader.setVisibility(mIsShowHeader ? View.VISIBLE : View.GONE);
        mShHeader.bindBackAction(getActivity());
        mShHeader.setCenterText(R.string.hyeec_competition);

        // 监听竞赛项目选择
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                handleSelectItemClick(checkedId);
            }
        });
    }

    private void intiItemFragment() {
        // The join list is the first child shown, before any radio change has fired.
        showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
    }

    private void handleSelectItemClick(int checkedId) {
        // A new fragment is built on every selection, but it is only added if no fragment with
        // that tag exists yet. Each tab therefore keeps its first instance and that instance's
        // list state. Ids other than these three change nothing.
        if (checkedId == R.id.rb_join) {
            showCompetitionItemFragment(new JoinListFragment(), "JoinListFragment");
        } else if (checkedId == R.id.rb_apponit) {
            showCompetitionItemFragment(new AppointListFragment(), "AppointListFragment");
        } else if (checkedId == R.id.rb_challenge) {
            showCompetitionItemFragment(new ChallengeListFragment(), "ChallengeListFragment");
        }
    }

    private void showCompetitionItemFragment(Fragment showFragment, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: the first switch from join to appoint hides JoinListFragment and adds
        // AppointListFragment. Switching back then hides AppointListFragment and shows the
        // existing JoinListFragment instead of adding a second one.
        Fragment currentFragment = fm.findFragmentByTag(mCurrentFragmentTag);
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        Fragment destFragment = fm.findFragmentByTag(tag);
        if (destFragment != null) {
            ft.show(destFragment);
        } else {
            ft.add(R.id.fl_item_container, showFragment, tag);
        }
        // The tag is recorded here so that the next call knows which fragment to hide.
        mCurrentFragmentTag = tag;
        ft.commit();
    }
}
