/*
 * Lists competitions of the "appoint" zone by supplying only that key.
 */
package com.nd.hy.android.e.exam.center.main.view.list.competition;

/**
 * 尚未开始、可预约的竞赛
 */
public class AppointListFragment extends CompetitionListFragment {

    @Override
    protected String getZone() {
        return "appoint";
    }
}
