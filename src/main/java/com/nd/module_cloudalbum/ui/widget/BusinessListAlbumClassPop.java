/*
 * Popup that drops a plain list of catalog titles below an anchor view. setData keeps the catalog
 * list and builds the titles in the same order, so a tapped row's position indexes straight into
 * catalogs. A tap closes the popup before the listener is told.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.module_cloudalbum.sdk.bean.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司相册的目录选单：在标题栏下列出目录，点一个目录后收起。
 */
public class BusinessListAlbumClassPop extends PopupWindow {

    public interface OnClassItemClickListener {
        void onClassItemClick(int position, Catalog catalog);
    }

    private final View anchor;
    private final ListView listView;
    /**
     * setData stores the given list itself, not a copy, so later changes to that list change what
     * a tapped position points to.
     */
    private List<Catalog> catalogs = new ArrayList<>();
    private OnClassItemClickListener classItemClickListener;

    public BusinessListAlbumClassPop(View anchor) {
        super(anchor.getContext());
        this.anchor = anchor;
        listView = new ListView(anchor.getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (classItemClickListener != null) {
                    classItemClickListener.onClassItemClick(position, catalogs.get(position));
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Being focusable lets the popup take the back key and close on it.
        setFocusable(true);
    }

    public void setData(List<Catalog> catalogs) {
        this.catalogs = catalogs;
        List<String> titles = new ArrayList<>();
        for (Catalog catalog : catalogs) {
            titles.add(catalog.getTitle());
        }
        listView.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, titles));
    }

    public void setClassItemClickListener(OnClassItemClickListener listener) {
        this.classItemClickListener = listener;
    }

    public void show() {
        // Opens below the anchor, aligned with its left edge.
        showAsDropDown(anchor);
    }
}
