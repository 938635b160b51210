/*
 * Lists the users recorded for a prize, each row showing an avatar, a name and a time string.
 * Names missing from the data are fetched through UserNameLoader. The later answer is matched back
 * to its row by a tag on the name view and is then cached on the LotUserData, so a rebind uses it
 * directly.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.UserNameLoader;

import java.util.ArrayList;
import java.util.List;

public class PrizeClassRecordDetailAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts as an empty list, so a null constructor argument still gives zero rows.
	 */
	List<LotUserData> mprize = new ArrayList<LotUserData>();

	public PrizeClassRecordDetailAdapter(Context context, List<LotUserData> prize) {
		mContext = context;
		if (prize != null) {
			mprize = prize;
		}
	}

	/**
	 * Clears the list in place, which also empties any list the caller handed to the constructor
	 * or setLotUserData.
	 */
	public void removeAllData() {
		mprize.clear();
		notifyDataSetChanged();
	}

	/**
	 * prize must be non-null; its items are appended in order after the current rows.
	 */
	public void addData(List<LotUserData> prize) {
		mprize.addAll(prize);
		notifyDataSetChanged();
	}

	public void setLotUserData(List<LotUserData> prize) {
		mprize = prize;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mprize.size();
	}

	@Override
	public LotUserData getItem(int position) {
		return mprize.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;

		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.lottert_public_detail_list_item, null);
			holder = new ViewHolder();
			holder.lot_user_head = (ImageView) view
					.findViewById(R.id.lot_user_head);
			holder.lot_user_name = (TextView) view
					.findViewById(R.id.lot_user_name); 
			holder.lot_user_time = (TextView) view
					.findViewById(R.id.lot_user_time); 
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final LotUserData userData = getItem(position);
		
		// Tags the name view with the record id as a Long. The callback below finds the row by
		// this tag, and recycled rows get new tags, so a late answer only reaches a row still
		// showing this id.
		holder.lot_user_name.setTag(Long.valueOf(userData.getId()));
		
		holder.lot_user_time.setText(userData.getCreate_dt());
		
		if (TextUtils.isEmpty(userData.getUser_name())) {
			String textPlaceHoder = UserNameLoader.get().load(
					userData.getUid(),
					userData.getId(),
					new UserNameLoader.FetchNameCallback() {
						@Override
						public void afterFetchName(String name, long uid, long userName) {
							// findViewWithTag compares with equals, so the long third argument,
							// autoboxed to Long, matches the Long tag set above; no match means
							// the name is neither shown nor stored.
							View tv = parent.findViewWithTag(userName);
							if (tv!=null && tv instanceof TextView) {
								((TextView)tv).setText(name);
								userData.setUser_name(name);
							}
						}
					});
			// Shows the placeholder text returned by the loader until the fetched name arrives.
			holder.lot_user_name.setText(textPlaceHoder);
		}else{
			holder.lot_user_name.setText(userData.getUser_name());
		}
		
		LotteryImageLoader.diplayAvatar(mContext, holder.lot_user_head, userData.getUid());  
		return view;

	}

	final static class ViewHolder {
		ImageView lot_user_head;
		TextView lot_user_name;
		TextView lot_user_time; 
	}
}
