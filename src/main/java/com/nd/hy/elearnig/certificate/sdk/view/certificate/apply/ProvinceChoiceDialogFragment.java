/*
 * Lets the user drill down through area levels in one RecyclerView: a level 1 tap sets the
 * province, level 2 the city, and level 3 ends the choice. Each tap stores the chosen name and
 * asks AreaInfoDao for the tapped item's children. If children exist, it swaps in a new adapter
 * one level deeper; if not, it posts EVENT_CLOSE_AREA_DIALOG with the names joined by spaces and
 * dismisses. The starting list, level and any province and city already chosen come from the
 * arguments built by newInstance.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择省、市、区；选到没有下级的一级时以 "省 市 区" 发出 evett_ele_ctf_close_area_dialog
 */
public class ProvinceChoiceDialogFragment extends DialogFragment implements AreaAdapter.OnItemClickListener {

    public static final String TAG = "ProvinceChoiceDialogFragment";
    public static final String EVENT_CLOSE_AREA_DIALOG = "evett_ele_ctf_close_area_dialog";
    private static final String DATA_LIST = "data_list";
    private static final String LEVEL = "level";
    private static final String PROVINCE = "province";
    private static final String CITY = "city";

    /**
     * The starting list, used only for the first adapter; deeper lists go straight into new
     * adapters.
     */
    private ArrayList<AreaItemInfo> mDataList;
    /**
     * Current depth; raised as the user drills down but not written back to the arguments, so
     * recreation returns to the starting level.
     */
    private int mLevel;
    /**
     * Taken from the arguments, so a dialog opened at level 2 or 3 can still build the full
     * address string.
     */
    private String mProvince;
    private String mCity;
    private AreaAdapter mAdapter;

    public static ProvinceChoiceDialogFragment newInstance(ArrayList<AreaItemInfo> dataList, int level, String province, String city) {
        ProvinceChoiceDialogFragment fragment = new ProvinceChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_LIST, dataList);
        args.putInt(LEVEL, level);
        args.putString(PROVINCE, province);
        args.putString(CITY, city);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = (ArrayList<AreaItemInfo>) getArguments().getSerializable(DATA_LIST);
        mLevel = getArguments().getInt(LEVEL);
        mProvince = getArguments().getString(PROVINCE);
        mCity = getArguments().getString(CITY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AreaAdapter(getActivity(), mDataList, mLevel, this);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onItemClick(View view, int level, AreaItemInfo vo) {
        // Level 3 never queries, so a tap there always ends the choice; a city with no children
        // ends it at level 2.
        List<AreaItemInfo> children = level < 3 ? AreaInfoDao.getInstance().queryChildren(vo.getCode()) : null;
        if (level == 1) {
            mProvince = vo.getValue();
        } else if (level == 2) {
            mCity = vo.getValue();
        }
        if (children == null || children.isEmpty()) {
            // Example: a level 3 tap gives "province city district", a childless city at level 2
            // gives "province city", and a childless province gives just its name.
            StringBuilder address = new StringBuilder(mProvince);
            if (level >= 2) {
                address.append(' ').append(mCity);
            }
            if (level == 3) {
                address.append(' ').append(vo.getValue());
            }
            EventBus.postEvent(EVENT_CLOSE_AREA_DIALOG, address.toString());
            dismissAllowingStateLoss();
        } else {
            mLevel = level + 1;
            // The adapter is replaced rather than its data; the cast holds because onCreateView
            // returns the RecyclerView as the root view.
            mAdapter = new AreaAdapter(getActivity(), children, mLevel, this);
            ((RecyclerView) getView()).setAdapter(mAdapter);
        }
    }
}
