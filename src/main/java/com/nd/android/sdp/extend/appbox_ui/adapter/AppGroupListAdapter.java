/*
 * Lists app categories, each row holding a title and a nested grid of that category's apps. On
 * every bind, a new AppAdapter is built over the category's item list and set on the row's grid.
 * The grid is then tagged with the row position and given the listener passed to the constructor,
 * so that one listener serves every row's grid. Rows are recycled through a ViewHolder in the view
 * tag, and a null category list counts as empty.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;

import java.util.List;

/**
 * 应用和应用分组的列表
 *
 */
public class AppGroupListAdapter extends BaseAdapter {


    /**
     * 网格显示展示列表项
     */
    public static final int DISPLAY_MODE_GRID = 0;

    private List<AppCategory> appGroups;

    private Context mContext;

    /**
     * The constructor assigns the same layout again.
     */
    private int mItemRes = R.layout.appbox_view_app_list_category_grid_item;

    private AdapterView.OnItemClickListener mOnItemClickListener;


    public AppGroupListAdapter(Context context, AdapterView.OnItemClickListener listener) {
        mContext = context;
        mOnItemClickListener = listener;
        mItemRes = R.layout.appbox_view_app_list_category_grid_item;
    }

    public void setAppCategoryList(List<AppCategory> appGroupList) {
        appGroups = appGroupList;
    }

    public List<AppCategory> getAppCategoryList() {
        return appGroups;
    }

    @Override
    public int getCount() {
        return (appGroups != null) ? appGroups.size() : 0;
    }

    @Override
    public AppCategory getItem(int pos) {
        // Returns null for a null list or for any position outside 0..size-1.
        return (appGroups != null && pos < getCount() && pos >= 0) ? appGroups.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View ret = convertView;
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder in the tag. A new row is inflated and its
        // child views are looked up once.
        if (ret != null) {
            holder = (ViewHolder)ret.getTag();
        }
        else {
            holder = new ViewHolder();
            LayoutInflater infalter = LayoutInflater.from(mContext);
            ret = infalter.inflate(mItemRes, null);
            holder.appCategory = (TextView)ret.findViewById(R.id.tvAppCategory);
            // Either child may be missing from the layout; getView checks each one for null before
            // binding it.
            holder.appsView = (AbsListView)ret.findViewById(R.id.appList);
            ret.setTag(holder);
        }

        AppCategory appCategory = getItem(pos);
        String appGroupName;
        // When the position yields no category, a recycled row keeps the title and grid it showed
        // before.
        if (appCategory != null) {
            // 应用分组标题
            if (holder.appCategory != null) {
                appGroupName = appCategory.getCategoryName();

                // An empty or null name clears the text, so a recycled row does not keep the
                // previous group's title.
                if (!TextUtils.isEmpty(appGroupName)) {
                    holder.appCategory.setText(appGroupName);
                }
                else {
                    holder.appCategory.setText("");
                }
            }

            // 分别处理 网格显示
            if (holder.appsView != null) {
                List<AppCategoryItem> oapAppList = appCategory.getCategoryItemList();
                // 网格显示
                AppAdapter adapter = new AppAdapter(mContext);
                adapter.setAppList(oapAppList);

                holder.appsView.setAdapter(adapter);
                // The row position travels in the grid's tag. The item position passed to the
                // click listener is only relative to this category, so the tag is what tells which
                // category the click came from.
                holder.appsView.setTag(pos);
                holder.appsView.setOnItemClickListener(mOnItemClickListener);
            }
        }

        return ret;
    }

    private static class ViewHolder {
        TextView appCategory;
        AbsListView appsView;
    }
}
