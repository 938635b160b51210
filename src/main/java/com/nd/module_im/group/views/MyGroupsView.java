package com.nd.module_im.group.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.module_im.group.adapter.MyGroupsViewAdapter;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 我的群组列表，我的群组变化时刷新；不用时调用release
 */
public class MyGroupsView extends FrameLayout implements IMyGroupsPresenter.IView {
    protected IMyGroupsPresenter mPresenter;
    private MyGroupsViewAdapter mAdapter;

    public MyGroupsView(Context context) {
        super(context);
        init(context);
    }

    public MyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = generateAdapter();
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPresenter = new MyGroupsPresenterImpl(this);
        getData();
    }

    protected void getData() {
        mPresenter.getMyGroupList();
    }

    protected MyGroupsViewAdapter generateAdapter() {
        return new MyGroupsViewAdapter(true);
    }

    /**
     * 在主线程重新取列表（可在任意线程调用）
     */
    @Override
    public void refresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });
    }

    @Override
    public void setGroups(List<Group> groups) {
        mAdapter.setGroups(groups);
    }

    public void release() {
        mPresenter.release();
    }
}
