/*
 * Shows the values of one vote item attribute in the filter side panel. The values come from a
 * cached VoteTaskService list request, and this fragment is the request's listener. Both cached
 * and server results go through show, which parses each JSON string into mValues and puts its name
 * into the adapter, keeping the two lists in step by position. Tapping a value asks
 * VoteOperationActivity to filter by it, show it as the result, and close the side panel. The
 * header text returns to the filter's first page.
 */
package com.nd.android.voteui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.util.ToastHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选侧栏中一个属性的取值（取自服务端，缓存十分钟）；点一个取值按它筛选并收起侧栏
 */
public class VoteAttrFragment extends Fragment implements CacheDefine.IListDataRetrieveListener<String> {

    private static final String ARG_ATTR = "attr";
    private static final int EXPIRE_TIME = 600;

    /**
     * Parallel to the adapter's rows. Row n of the list is mValues.get(n), which the click handler
     * depends on.
     */
    private final List<VoteItemAttr> mValues = new ArrayList<VoteItemAttr>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTrackText;
    /**
     * Kept so a track set before the view exists can be applied once onCreateView has found
     * mTrackText.
     */
    private ArrayList<String> mAttrTrack;

    public static VoteAttrFragment newInstance(VoteItemAttr attr) {
        VoteAttrFragment fragment = new VoteAttrFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ATTR, attr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vote_fragment_attr, container, false);
        VoteItemAttr attr = (VoteItemAttr) getArguments().getSerializable(ARG_ATTR);
        TextView back = (TextView) view.findViewById(R.id.vote_attr_back);
        back.setText(attr.getAttrName());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VoteOperationActivity) getActivity()).showFilterFragment();
            }
        });
        mTrackText = (TextView) view.findViewById(R.id.vote_attr_track);
        // Applies any track stored by an earlier setAttrTrack call, since mTrackText was null at
        // that time.
        setAttrTrack(mAttrTrack);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) view.findViewById(R.id.vote_attr_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                VoteItemAttr value = mValues.get(position);
                VoteOperationActivity activity = (VoteOperationActivity) getActivity();
                activity.filtrateVoteItemList(value.getAttrId(), value.getAttrName());
                activity.setFilterResult(value.getAttrName());
                activity.hideSlidingMenu();
            }
        });
        // Started after mAdapter exists, because show drops any results that arrive while mAdapter
        // is null.
        VoteTaskService.getAttrInfo(attr.getAttrId(), attr.getAttrName(), null, EXPIRE_TIME).list(this, null, false);
        return view;
    }

    /**
     * @param attrTrack 到这个属性所经过的各级名字
     */
    public void setAttrTrack(ArrayList<String> attrTrack) {
        mAttrTrack = attrTrack;
        if (mTrackText != null) {
            // The names are joined as "A > B". A null track clears the text.
            mTrackText.setText(attrTrack == null ? "" : TextUtils.join(" > ", attrTrack));
        }
    }

    private void show(List<String> list) {
        // Ignores results that arrive before the view exists, and null lists, leaving any current
        // rows in place.
        if (mAdapter == null || list == null) {
            return;
        }
        // Both lists are cleared together, so a server result replaces a cached one instead of
        // being added to it.
        mValues.clear();
        mAdapter.clear();
        for (String json : list) {
            try {
                // A value that fails to parse is skipped in both lists, so positions still line
                // up.
                VoteItemAttr value = ClientResourceUtils.stringToObj(json, VoteItemAttr.class);
                mValues.add(value);
                mAdapter.add(value.getAttrName());
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCacheDataRetrieve(List<String> list, Map<String, Object> hashMap, boolean isReLoadServer) {
        show(list);
    }

    @Override
    public void onServerDataRetrieve(List<String> list, Map<String, Object> hashMap) {
        show(list);
    }

    @Override
    public void done() {
    }

    @Override
    public void onException(Exception e) {
        // Once the fragment is detached getActivity() is null, and the error toast is skipped.
        if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), R.string.vote_error_request);
        }
    }

    @Override
    public Handler getCallBackLooperHandler() {
        return null;
    }
}
