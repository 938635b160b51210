/*
 * Wraps another RecyclerView adapter and adds a footer holding a loading indicator, with no
 * header. The constructor passes 0 and 1 to the base class and hides the view with id llPb in
 * footer slot INDEX_LOADING. showLoadingView and hideLoadingView switch that same view between
 * VISIBLE and GONE, so callers show it while more rows are being fetched and hide it afterwards.
 */
package com.nd.module_im.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;

import com.nd.module_im.im.widget.recyclerview.RecyclerViewAdapter;

public class EndlessLoadingAdapter extends RecyclerViewAdapter {

    /**
     * Footer slot passed to setFooterViewState; it is the only footer this adapter creates.
     */
    private static final int INDEX_LOADING = 0;

    public EndlessLoadingAdapter(RecyclerView.Adapter baseAdapter) {
        super(baseAdapter, 0, 1);

        // Starts with the spinner hidden, so the footer shows nothing until showLoadingView is
        // called.
        setFooterViewState(R.id.llPb, INDEX_LOADING, View.GONE);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        //no head
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        //no use
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        //no head
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_loading_bottom, parent, false);
        // The inflated root is forced visible; the spinner is shown or hidden through
        // setFooterViewState on llPb, not through this root.
        view.setVisibility(View.VISIBLE);
        LoadingViewHolder holder = new LoadingViewHolder(view);
        return holder;
    }

    public void showLoadingView(){
        setFooterViewState(R.id.llPb, INDEX_LOADING, View.VISIBLE);
    }

    public void hideLoadingView(){
        setFooterViewState(R.id.llPb, INDEX_LOADING, View.GONE);
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
