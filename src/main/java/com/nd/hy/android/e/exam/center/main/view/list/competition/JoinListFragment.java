/*
 * Lists competitions of the "join" zone by supplying only that key.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

/**
 * 进行中、可参加的竞赛
 */
public class JoinListFragment extends CompetitionListFragment {

    @Override
    protected String getZone() {
        return "join";
    }
}
