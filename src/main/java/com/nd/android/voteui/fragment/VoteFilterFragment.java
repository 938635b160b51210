/*
 * First page of the filter side panel. It shows the current filter result, then an "all" row
 * followed by one row per vote item attribute. Tapping "all" clears the filter through
 * VoteOperationActivity and closes the panel. Tapping an attribute asks the activity to open that
 * attribute's value list.
 */
package com.nd.android.voteui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.votesdk.bean.VoteItemAttr;
import com.nd.android.voteui.R;
import com.nd.android.voteui.activity.VoteOperationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选侧栏的首页：当前的筛选结果，“全部”与投票的各个属性；点属性进入其取值
 */
public class VoteFilterFragment extends Fragment {

    private static final String ARG_ATTRS = "attrs";

    private TextView mResultText;
    /**
     * Holds the result set before the view exists, so onCreateView can show it.
     */
    private String mResult;

    public static VoteFilterFragment newInstance(List<VoteItemAttr> attrs) {
        VoteFilterFragment fragment = new VoteFilterFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList so it can go into the Bundle as a Serializable. A null list
        // becomes an empty one, leaving only the "all" row.
        args.putSerializable(ARG_ATTRS, attrs == null ? new ArrayList<VoteItemAttr>() : new ArrayList<VoteItemAttr>(attrs));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_fragment_filter, container, false);
        mResultText = (TextView) view.findViewById(R.id.vote_filter_result);
        setFilterResult(mResult);
        final ArrayList<VoteItemAttr> attrs = (ArrayList<VoteItemAttr>) getArguments().getSerializable(ARG_ATTRS);
        List<String> names = new ArrayList<String>();
        // Row 0 is always "all", which shifts each attribute down one row.
        names.add(getString(R.string.vote_filter_all));
        for (VoteItemAttr attr : attrs) {
            names.add(attr.getAttrName());
        }
        ListView list = (ListView) view.findViewById(R.id.vote_filter_list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                VoteOperationActivity activity = (VoteOperationActivity) getActivity();
                if (position == 0) {
                    activity.filtrateVoteItemList(null, null);
                    activity.setFilterResult(null);
                    activity.hideSlidingMenu();
                } else {
                    // Undoes that shift. With attributes [A, B], tapping row 2 opens B, index 1.
                    activity.showAttrFragment(attrs.get(position - 1), position - 1);
                }
            }
        });
        return view;
    }

    /**
     * @param result 所选取值的名字，null 为全部
     */
    public void setFilterResult(String result) {
        mResult = result;
        if (mResultText != null) {
            // Null means no filter and shows the "all" label.
            mResultText.setText(result == null ? getString(R.string.vote_filter_all) : result);
        }
    }
}
