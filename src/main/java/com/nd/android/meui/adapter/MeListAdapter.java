/*
 * Feeds a list view with PageCategoryItem rows of three kinds: group headers, separators and
 * normal entries. setItemList stores the list and works out whether any entry has an icon. getView
 * picks a view type per position and sends it to the matching builder. Normal rows are bound
 * through a cached ViewHolder and three helpers: one for background and divider, one for the left
 * icon and one for the right-side marker. The red marker comes from each item's message count and
 * tip flag, and for the settings entry also from the static MeComponent.sHasNewVersion; dismissTip
 * clears an item's flags and redraws.
 */
package com.nd.android.meui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MeListAdapter extends BaseAdapter {
    private static final String TAG = "MeListAdapter";
    private Context mContext; //上下文

    /**
     * Rows shown, in order, held by reference as passed to setItemList; null counts as empty, so
     * getCount returns 0.
     */
    private List<PageCategoryItem> mItemInfoList;

    /**
     * Set only in setItemList; when true, rows without an icon keep an invisible icon slot so
     * their text lines up with rows that have one.
     */
    private boolean mNeedShowIcon = false; //标记是否需要为图标留出位置

    /**
     * Target URI that marks the settings entry; isSettingCmp requires an exact match.
     */
    public static final String CMP_SETTING = "cmp://com.nd.social.appsetting/appsetting";

    public MeListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItemInfoList == null ? 0 : mItemInfoList.size();
    }

    @Override
    public PageCategoryItem getItem(int position) {
        // A negative or out-of-range position, or a null list, gives null instead of throwing.
        return mItemInfoList != null && position >= 0 && position < getCount() ? mItemInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that for the view to refresh.
     * Example: items [no icon, icon "abc"] set the flag to true, so the first row gets an
     * INVISIBLE icon slot.
     */
    public void setItemList(List<PageCategoryItem> itemInfos) {
        mItemInfoList = itemInfos;
        //只要其中有一项有图标，那么就要留出图标位置
        if (mItemInfoList != null && !mItemInfoList.isEmpty()) {
            // Stops at the first item with a non-empty icon id; reaching the end without one
            // leaves the flag false.
            for (PageCategoryItem itemInfo : mItemInfoList) {
                if (!TextUtils.isEmpty(itemInfo.getItemIcon())) {
                    mNeedShowIcon = true;
                    return;
                }
            }

            mNeedShowIcon = false;
        } else {
            mNeedShowIcon = false;
        }
    }
    
    public List<PageCategoryItem> getData() {
		return mItemInfoList;
	}

    @Override
    public int getItemViewType(int position) {
        PageCategoryItem itemInfo = getItem(position);

        // A null item, meaning the position is out of range, falls back to the normal type.
        if (itemInfo == null) {
        	return ViewType.NORMAL.viewType;
        }

		if (itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.GROUP) {
			return ViewType.GROUP.viewType;
		} else if (itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.SEPARATOR) {
			return ViewType.SEPARATOR.viewType;
		}

		return ViewType.NORMAL.viewType;
    }

    /**
     * The viewType values run 0, 1, 2 without gaps, since every type returned by getItemViewType
     * must be below getViewTypeCount.
     */
    private enum ViewType {
    	NORMAL (0),
    	GROUP (1),
    	SEPARATOR (2);

    	public int viewType ;

    	private ViewType( int type) {
    		viewType = type;
    	}
    }

    @Override
    public int getViewTypeCount() {
        // Three types give three separate recycle pools, so each builder only gets back views it
        // inflated itself; the cast and getTag below depend on this.
        return ViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

    	if (viewType == ViewType.GROUP.viewType) {
    		return getGroupView(position, convertView, parent);
    	} else if (viewType == ViewType.SEPARATOR.viewType) {
            // Separators carry no data, so the inflated layout is returned unchanged.
            return getSeparatorView(convertView, parent);
        }

        return getItemView(position, convertView, parent);
    }

    private View getSeparatorView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_sperator_item,
                    parent, false);
        }

        return convertView;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_group_item, parent,
                    false);
        }

        // The group layout's root is cast straight to TextView, so that layout must be a single
        // TextView.
        TextView tvGroup = (TextView) convertView;
        PageCategoryItem itemInfo = getItem(position);
        tvGroup.setText(itemInfo.getItemName());

        return convertView;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row looks up its child views once and keeps them in the tag; a recycled row reads
        // them back from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.me_view_homepage_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemContainer = convertView.findViewById(R.id.itemContainer);
            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tvName);
            viewHolder.viewDivider = convertView.findViewById(R.id.viewDivider);
            viewHolder.ivIcon = (ImageView)convertView.findViewById(R.id.ivIcon);
            viewHolder.tvExtra = (TextView)convertView.findViewById(R.id.tvExtra);
            viewHolder.tvFlag = (TextView)convertView.findViewById(R.id.tvFlag);
            viewHolder.ivFlag = (ImageView)convertView.findViewById(R.id.ivFlag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The item is used without a null check, so this path relies on the position being inside
        // the list.
        PageCategoryItem itemInfo = getItem(position);

        handleBackground(itemInfo, viewHolder);

        handleLeftIcon(itemInfo, viewHolder);

        viewHolder.tvName.setText(itemInfo.getItemName());

        viewHolder.tvExtra.setText(itemInfo.getRemark());
        
        handleRightView(itemInfo, viewHolder);

        return convertView;
    }

    /**
     * Shows at most one marker, in priority order: a count if msgCount > 0, else a red point if
     * the tip flag is 1 or the settings entry has a new version, else a next arrow if jump is 1,
     * else nothing. Every branch sets both views because a recycled row may still show the
     * previous row's state. Example: msgCount 3 with showTip 1 shows only "3".
     */
    private void handleRightView(PageCategoryItem itemInfo, ViewHolder viewHolder) {
    	//优先处理消息数
    	if (itemInfo.getMsgCount() > 0) {
            // Concatenating with "" turns the int into text; passing a bare int to setText would
            // be read as a string resource id.
            viewHolder.tvFlag.setText("" + itemInfo.getMsgCount());
            viewHolder.tvFlag.setVisibility(View.VISIBLE);
            viewHolder.ivFlag.setVisibility(View.GONE);
            return;
		}

        if (itemInfo.isShowTip() == 1 || isSettingNew(itemInfo)) {
            viewHolder.tvFlag.setVisibility(View.GONE);
            viewHolder.ivFlag.setVisibility(View.VISIBLE);
            viewHolder.ivFlag.setImageResource(R.drawable.me_red_point);
            return;
        }

		if (itemInfo.getJump() == 1) {
			viewHolder.tvFlag.setVisibility(View.GONE);
            viewHolder.ivFlag.setVisibility(View.VISIBLE);
            viewHolder.ivFlag.setImageResource(R.drawable.me_ic_next);
		} else {
			viewHolder.tvFlag.setVisibility(View.GONE);
            viewHolder.ivFlag.setVisibility(View.GONE);
		}
    }

    private void handleLeftIcon(PageCategoryItem itemInfo, ViewHolder viewHolder) {
        String iconId = itemInfo.getItemIcon();

        if (TextUtils.isEmpty(iconId)) {
            viewHolder.ivIcon.setVisibility(mNeedShowIcon ? View.INVISIBLE : View.GONE); //其他项有图标时留出图标位置
        } else {
            viewHolder.ivIcon.setVisibility(View.VISIBLE);
            // The icon id is turned into a download URL, which Universal Image Loader loads into
            // the view asynchronously.
            String iConUrl = CsManager.getDownCsUrlByRangeDen(iconId);
            ImageLoader.getInstance().displayImage(iConUrl, viewHolder.ivIcon);
        }
    }

    /**
     * Picks the background from the item level. The divider shows only for FIRST and CENTER; END
     * and any other level hide it, and other levels get the single-item background.
     */
    private void handleBackground(PageCategoryItem itemInfo, ViewHolder viewHolder) {
        int bgResId;
        switch (itemInfo.getItemLevel()) {
            case FIRST:
                bgResId = R.drawable.me_item_first_bg;
                viewHolder.viewDivider.setVisibility(View.VISIBLE);
                break;
            case END:
                bgResId = R.drawable.me_item_end_bg;
                viewHolder.viewDivider.setVisibility(View.INVISIBLE);
                break;
            case CENTER:
                bgResId = R.drawable.me_item_center_bg;
                viewHolder.viewDivider.setVisibility(View.VISIBLE);
                break;
            default:
                bgResId = R.drawable.me_item_single_bg;
                viewHolder.viewDivider.setVisibility(View.INVISIBLE);
                break;
        }
        viewHolder.itemContainer.setBackgroundResource(bgResId);
    }

    /**
     * For the settings entry, the red point follows a global static flag rather than the item's
     * own fields.
     */
    private boolean isSettingNew(PageCategoryItem itemInfo) {
        return isSettingCmp(itemInfo) && MeComponent.sHasNewVersion;
    }

    public static boolean isSettingCmp(PageCategoryItem itemInfo) {
		// The isEmpty check runs first, so a null targetUri never reaches equals.
		return itemInfo.getTargetType() == PageCategoryItem.TargetType.CMP &&
                !TextUtils.isEmpty(itemInfo.getTargetUri()) &&
                itemInfo.getTargetUri().equals(CMP_SETTING);
	}

    // 消除tip
    public void dismissTip(PageCategoryItem itemInfo) {
        // The settings entry is left alone, so its red point, driven by sHasNewVersion, stays;
        // other items lose their count and tip, and the list redraws.
        if (!isSettingCmp(itemInfo)) {
            itemInfo.setMsgCount(0);
            itemInfo.setShowTip(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Child views of a normal row, cached in the row's tag by getItemView.
     */
    private static class ViewHolder {
        public View itemContainer;
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvFlag;
        public ImageView ivFlag;
        public TextView tvExtra;
        public View viewDivider;
    }
}
