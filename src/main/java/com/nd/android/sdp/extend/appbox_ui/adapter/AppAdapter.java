/*
 * Binds a list of app entries to grid cells. Each cell shows the app's icon, loaded asynchronously
 * by the image loader from a content-service URL, along with its name and a message-count badge.
 * The list is supplied from outside through setAppList and used as given. getCount and getItem
 * treat a null list as empty. Cells are recycled through a Holder kept in each cell's tag, so the
 * child-view lookups run only once per inflated cell.
 */
package com.nd.android.sdp.extend.appbox_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.android.sdp.extend.appbox_ui.AppboxConfig;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 应用列表的适配器
 *
 */
public class AppAdapter extends BaseAdapter {

    private Context    mContext;
    /**
     * Stored by reference from setAppList; null means the grid has no cells.
     */
    private List<AppCategoryItem> mAppList = null;
    private int mItemRes;

    public AppAdapter(Context context) {
        mContext = context;
        mItemRes = R.layout.appbox_view_app_list_grid_item;
    }

    @Override
    public int getCount() {
        return (mAppList == null) ? 0 : mAppList.size();
    }

    @Override
    public AppCategoryItem getItem(int pos) {
        // Out-of-range positions, including negatives, return null instead of throwing.
        if (mAppList != null && pos >= 0 && pos < getCount()) {
            return mAppList.get(pos);
        }

        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public List<AppCategoryItem> getAppList() {
        return mAppList;
    }

    public void setAppList(List<AppCategoryItem> appList) {
        mAppList = appList;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View ret = convertView;
        Holder holder = null;

        // A null convertView means there is no recycled cell, so a new one is inflated and its
        // child views are cached in a Holder on the tag. Otherwise the Holder from that earlier
        // inflation is reused.
        if (ret == null) {
            holder = new Holder();
            LayoutInflater infalter = LayoutInflater.from(mContext);
            ret = infalter.inflate(mItemRes, null);
            holder.image = (ImageView) ret.findViewById(R.id.app_img);
            holder.name = (TextView) ret.findViewById(R.id.app_name);
            holder.countText = (TextView) ret.findViewById(R.id.app_msg_count);
            ret.setTag(holder);
        }
        else {
            holder = (Holder) ret.getTag();
        }

        AppCategoryItem app = getItem(pos);

        // The icon field is first turned into a download URL by the content-service manager. The
        // image loader then fetches it and shows it with the shared display options.
        final String iconUrl = CsManager.getDownCsUrlByRangeDen(app.getIcon());
        ImageLoader.getInstance().displayImage(iconUrl, holder.image, AppboxConfig.sDisplayImageOptions);

        holder.name.setText(app.getName());
        AppMsg appMsg = app.getAppMsg();
        // The badge is shown only when a message record exists and asks to be shown. The count
        // text follows the number: a count of 3 shows "3", while a count of 0 still shows the
        // badge but with empty text. In every other case INVISIBLE hides the badge but keeps its
        // space in the layout.
        if (appMsg != null && appMsg.isNeedShow()) {
            int count = appMsg.getMsgCount();
            if (count != 0) {
                holder.countText.setText(String.valueOf(count));
            }
            else {
                holder.countText.setText("");
            }

            holder.countText.setVisibility(View.VISIBLE);
        }
        else {
            holder.countText.setVisibility(View.INVISIBLE);
        }

        return ret;
    }


    /**
     * Child views of one cell, stored in the cell's tag so a recycled cell skips findViewById.
     */
    private static class Holder {
        TextView name;
        TextView countText;
        ImageView image;
    }
}
