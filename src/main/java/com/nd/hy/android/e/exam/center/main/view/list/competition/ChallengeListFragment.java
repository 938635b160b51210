/*
 * Lists competitions of the "challenge" zone by supplying only that key.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

/**
 * 已结束、仍可挑战的竞赛
 */
public class ChallengeListFragment extends CompetitionListFragment {

    @Override
    protected String getZone() {
        return "challenge";
    }
}
