/*
 * Row holder whose whole item view loads more data: bind sets a click listener that calls loadMore
 * on the given callback.
 */
package com.nd.android.im.orgtree_ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.orgtree_ui.callback.FinishCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 有点击事件的ViewHolder类
 *
 */
public class ItemClickViewHolder extends RecyclerView.ViewHolder {

    /**
     * 构造方法
     * @param view 布局View
     */
    public ItemClickViewHolder(View view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 绑定
     * @param callback 回调
     */
    public void bind(final FinishCallback callback) {
        // Each bind replaces the previous listener, so a recycled holder calls only the latest
        // callback; a null callback fails on click, not at bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                callback.loadMore();
            }
        });
    }

}
