/*
 * Backs a grid of share menus: setData replaces the list and refreshes it, and getView binds the
 * icon and name and attaches a click handler that passes the bound menu to the ItemListener.
 */
package com.nd.android.socialshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.socialshare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单的网格：每项为图标与名字，点选交给监听者
 */
public class SocialShareAdapter extends BaseAdapter {

    public interface ItemListener {
        void onClick(SocialShareMenu menu);
    }

    private final Context mContext;
    private final List<SocialShareMenu> mMenus = new ArrayList<>();
    /**
     * May stay null, and clicks are then ignored; it is read at click time, so setting it later
     * also covers rows already bound.
     */
    private ItemListener mItemListener;

    public SocialShareAdapter(Context context) {
        mContext = context;
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    public void setData(List<SocialShareMenu> menus) {
        // Clears before adding, so setData replaces rather than appends, and it copies into the
        // adapter's own list, so later edits to the caller's list have no effect.
        mMenus.clear();
        mMenus.addAll(menus);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMenus.size();
    }

    @Override
    public SocialShareMenu getItem(int position) {
        return mMenus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_social_menu_item, parent, false);
        }
        final SocialShareMenu menu = getItem(position);
        ((ImageView) convertView.findViewById(R.id.share_menu_icon)).setImageResource(menu.getIconResId());
        ((TextView) convertView.findViewById(R.id.share_menu_name)).setText(menu.getName());
        // Set on each bind, so a recycled row reports the menu it now shows, not the one it first
        // held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onClick(menu);
                }
            }
        });
        return convertView;
    }
}
