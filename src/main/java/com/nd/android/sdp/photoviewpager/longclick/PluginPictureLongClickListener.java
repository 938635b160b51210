/*
 * Shows a list dialog of labelled actions when a picture is long-pressed, then runs the chosen
 * action with that picture's URL and its shown bitmap. Items are collected through the nested
 * Builder, and build copies them, so the listener's list stays fixed once built.
 */
package com.nd.android.sdp.photoviewpager.longclick;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按大图时的菜单：列出加入的各项，点选一项即执行
 */
public class PluginPictureLongClickListener implements OnPictureLongClickListener {
    private final List<ILongClickItem> mItems;

    private PluginPictureLongClickListener(List<ILongClickItem> items) {
        mItems = items;
    }

    @Override
    public boolean onLongClick(View view, final String url, final Bitmap bitmap) {
        // With no items, nothing is shown and false is returned; after the dialog is shown, true
        // is returned.
        if (mItems.isEmpty()) {
            return false;
        }
        final Context context = view.getContext();
        // Labels are built in the same order as mItems, so the dialog's index which selects the
        // matching item.
        List<String> labels = new ArrayList<>();
        for (ILongClickItem item : mItems) {
            labels.add(item.getLabel(context));
        }
        new MaterialDialog.Builder(context)
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mItems.get(which).onClick(context, url, bitmap);
                    }
                })
                .show();
        return true;
    }

    public static class Builder {
        private final List<ILongClickItem> mItems = new ArrayList<>();

        public Builder addLongClickItem(ILongClickItem item) {
            mItems.add(item);
            return this;
        }

        public PluginPictureLongClickListener build() {
            // Because of the copy, items added to the builder after build do not reach a listener
            // that was already built.
            return new PluginPictureLongClickListener(new ArrayList<>(mItems));
        }
    }
}
