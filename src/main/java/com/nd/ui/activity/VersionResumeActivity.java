/*
 * Shows the app's version history as a list that loads more pages as the user scrolls. The
 * activity builds the list and adapter, then asks VersionResumePresenter for the first page. Each
 * page the presenter loads comes back through onVersionListGot and is appended to
 * VersionResumeAdapter. The scroll listener asks for further pages, and the presenter decides when
 * paging ends.
 */
package com.nd.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.nd.ui.activity.presenter.VersionResumePresenter;
import com.nd.ui.activity.viewInterface.IVersionResumeView;
import com.nd.ui.adapter.VersionResumeAdapter;
import com.sdp.nd.social.settingui.R;

import java.util.List;

public class VersionResumeActivity extends SocialBaseCompatActivity implements IVersionResumeView {

    private VersionResumePresenter mPresenter;
    private ListView mListView;
    private VersionResumeAdapter mVersionResumeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_version_changelog);

        // The presenter is attached before the first fetch so its task has a view to report to.
        // initComponent must run before the fetch because the result is passed to
        // mVersionResumeAdapter.
        mPresenter = new VersionResumePresenter();
        mPresenter.attach(this);
        initComponent();
        mPresenter.getHistoryVersionList();
    }

    protected void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_version_resume);
        mListView = (ListView) findViewById(R.id.version_listview);
        mListView.setDividerHeight(0);
        mVersionResumeAdapter = new VersionResumeAdapter(this);
        mListView.setAdapter(mVersionResumeAdapter);

        // Load the next page once the list is scrolled near its end
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is at or past the second-to-last item. For
                // example, with 30 items, first visible 20 and 9 visible, 29 >= 29 fires. The
                // totalItemCount > 0 check stops an empty list firing, since 0 + 0 >= -1 would
                // otherwise hold.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1 && totalItemCount > 0) {
                    // onScroll is called many times while scrolling, so this check stops a second
                    // page request while one is still in flight.
                    if (!mPresenter.isTaskRunning()) {
                        mPresenter.getHistoryVersionList();
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Called by the presenter's task on the UI thread. It appends rather than replaces, so pages
     * accumulate in order.
     */
    public void onVersionListGot(List<VersionBean> versionBeans) {
        mVersionResumeAdapter.addVersionDatas(versionBeans);
    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // A task still running reports back only through getView(), which the presenter
        // null-checks before each callback.
        mPresenter.detach();
        super.onDestroy();
    }
}
