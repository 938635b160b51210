/*
 * Lists the available languages and marks one as currently selected with a check icon. When data
 * is added, the selection is set to the item matching the app's language type. Tapping a row moves
 * the selection, and getCurrentLanguageItem exposes it to callers. Rows share this adapter as
 * their click listener and learn their position through the ViewHolder tag.
 */
package com.nd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.ui.bean.LanguageItem;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends SettingBaseAdapter<LanguageItem> implements View.OnClickListener {

	private LanguageItem mCurLanguageItem;
	/**
	 * Loaded from a string resource and appended after every description.
	 */
	private String mAraboLRM = "";

	public LanguageAdapter(Context context) {
		super(context);
		mAraboLRM = mContext.getString(R.string.setting_arabo_lrm);
	}

	@Override
	public void addDataToFooter(List<LanguageItem> data) {
		if (data != null) {
			// data is added to the end. A null list is ignored and does not refresh the view.
			if (mData == null)
				mData = new ArrayList<>();
			mData.addAll(data);

			// With no language type set, the item whose type is "default" is chosen; otherwise the
			// item with an equal type is. Only the new batch is searched, the first match wins,
			// and if nothing matches the previous selection stays.
			String type = AppFactory.instance().getAppLanguageType();
			for (LanguageItem item : data) {
				if (TextUtils.isEmpty(type) && "default".equals(item.getType())) {
					mCurLanguageItem = item;
					break;
				}
				if (!TextUtils.isEmpty(type) && type.equals(item.getType())) {
					mCurLanguageItem = item;
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.setting_language_item_view, null);
				// Height comes from a dimension resource because the row is inflated without a
				// parent, so its own layout params are not applied.
				ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.setting_language_item_height);
				convertView.setLayoutParams(params);
				holder = new ViewHolder();
				holder.txtTitle = (TextView) convertView.findViewById(R.id.tv_title);
				holder.imgCheck = (ImageView) convertView.findViewById(R.id.img_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Updated on every bind so a recycled row's click maps to the item it shows now.
			holder.position = position;

			LanguageItem item = (LanguageItem) getItem(position);
			holder.txtTitle.setText(item.getDescription() + mAraboLRM);

			// Reset first because a recycled row may still show the check from its previous item.
			holder.imgCheck.setVisibility(View.INVISIBLE);
			// Compared by reference, so only the exact object picked in addDataToFooter or onClick
			// is marked.
			if (mCurLanguageItem == item) {
				holder.imgCheck.setVisibility(View.VISIBLE);
			}
			convertView.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public LanguageItem getCurrentLanguageItem() {
		return mCurLanguageItem;
	}

	private class ViewHolder {
		TextView txtTitle;
		ImageView imgCheck;
		int position;
	}

	@Override
	public void onClick(View v) {
		// Only rows built here carry a ViewHolder tag. The redraw moves the check icon to the
		// tapped row.
		if (v.getTag() != null) {
			ViewHolder holder = (ViewHolder) (v.getTag());
			LanguageItem item = (LanguageItem) getItem(holder.position);
			mCurLanguageItem = item;
			notifyDataSetChanged();
		}
	}

}
