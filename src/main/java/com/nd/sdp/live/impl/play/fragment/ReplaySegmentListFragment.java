/*
 * Lists a replay's segment titles, loading from the segment list service from page 0 as soon as
 * the view is created. A footer text serves as the load button. It is disabled while a request
 * runs, enabled again when a page arrives or a request fails, and given the no-more label when a
 * page comes back empty. Segments are kept parallel to the adapter's titles, so a tapped row's
 * position finds its segment, which goes to a host activity that implements
 * ISegmentActivityCallback.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.live.core.list.bean.ReplaySegmentList;
import com.nd.sdp.live.core.list.dao.ReplySegmentListDao;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.play.infs.ISegmentActivityCallback;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A replay's segments, page by page (its footer loads the next page); a picked segment is played.
 */
public class ReplaySegmentListFragment extends BaseFragment {

    private static final String KEY_REPLAY_ID = "replay_id";

    /**
     * Same order as the adapter's titles: segment i is shown as row i.
     */
    private final List<ReplaySegment> mSegments = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mMore;
    /**
     * Next page to request; it starts at 0 and grows only after a non-empty page, so a failed or
     * empty request leaves the same page for the next try.
     */
    private int mPage;

    public static ReplaySegmentListFragment newInstance(String replayId) {
        ReplaySegmentListFragment fragment = new ReplaySegmentListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REPLAY_ID, replayId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_replay_segments;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = (ListView) view.findViewById(R.id.lv_segments);
        mMore = new TextView(view.getContext());
        mMore.setText(R.string.live_load_more);
        // Padding is 30 px above and below the footer text.
        mMore.setPadding(0, 30, 0, 30);
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // The footer is added before the adapter is set, which older Android versions require.
        list.addFooterView(mMore);
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is a row too, at position mSegments.size(); e.g. with 10 segments a
                // footer tap is position 10 and is skipped by the bound check.
                if (position < mSegments.size() && act instanceof ISegmentActivityCallback) {
                    ((ISegmentActivityCallback) act).onDisplayInnerItemClick(mSegments.get(position));
                }
            }
        });
        load();
    }

    private void load() {
        // Disabling the footer first stops a second tap from requesting the same page while this
        // request runs.
        mMore.setEnabled(false);
        new ReplySegmentListDao().getListData(getArguments().getString(KEY_REPLAY_ID), mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplaySegmentList>() {
                    @Override
                    public void call(ReplaySegmentList segmentList) {
                        // The reply may arrive after the view is destroyed; then nothing is
                        // touched.
                        if (getView() == null) {
                            return;
                        }
                        // A null or empty page ends the list: the footer shows no-more and stays
                        // disabled, and mPage is not advanced.
                        if (segmentList.items == null || segmentList.items.isEmpty()) {
                            mMore.setText(R.string.live_no_more);
                            mMore.setEnabled(false);
                            return;
                        }
                        // E.g. after pages 0 and 1 arrive with items, mPage is 2 and the next tap
                        // asks for page 2.
                        mPage++;
                        mMore.setText(R.string.live_load_more);
                        mMore.setEnabled(true);
                        for (ReplaySegment segment : segmentList.items) {
                            mSegments.add(segment);
                            mAdapter.add(segment.getTitle());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (getView() != null) {
                            // A failure shows the load-fail text but keeps the footer enabled, so
                            // a tap retries the same page.
                            mMore.setText(R.string.live_remind_load_fail_load_fail);
                            mMore.setEnabled(true);
                        }
                    }
                });
    }
}
