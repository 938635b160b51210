/*
 * Lists place search results as rows showing the title, the area name joined with the snippet, and
 * a check icon on the row whose position equals the selected index. setData only stores the list
 * reference; setSelectIndex stores the index and refreshes.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.social.lbs.R;

import java.util.List;

public class LbsMapSeacherAdapter extends BaseAdapter{

	private Context context;
	private List<PoiItem> itemList;
	/**
	 * Starts at 0, so the first row shows the check icon before any setSelectIndex call.
	 */
	private int mCurrentIndex;
	
	public LbsMapSeacherAdapter(Context context){
		this.context = context;	
	}
	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int pos) {		
		// No null check; getCount reports 0 for a null list, so lists do not request items then.
		return itemList.get(pos);
	}

	@Override
	public long getItemId(int pos) {		
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
		// that holder.
		if(view == null){
			holder = new ViewHolder();		
			view = LayoutInflater.from(context).inflate(R.layout.lbs_map_searcher_item, null);		
			holder.itemName = (TextView)view.findViewById(R.id.tv_name_map_seacher);
			holder.tvAddr = (TextView)view.findViewById(R.id.tv_addr_map_seacher);
			holder.ivSelect = (ImageView)view.findViewById(R.id.iv_map_selected);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}		

		PoiItem info = itemList.get(pos);
		holder.itemName.setText(info.getTitle());
        // The two strings are joined with no separator.
        holder.tvAddr.setText(info.getAdName() + info.getSnippet());
		if(pos ==  mCurrentIndex){
			holder.ivSelect.setVisibility(View.VISIBLE);
		}else{
			holder.ivSelect.setVisibility(View.GONE);
		}
		return view;
	}

	public void setData(List<PoiItem> itemList){
		// No refresh here; the caller must notify or call setSelectIndex for the list to redraw.
		this.itemList = itemList;
	}
	
	public List<PoiItem> getData(){
		return itemList;
	}
	
	public void setSelectIndex(int index){
		this.mCurrentIndex = index;
		
		notifyDataSetChanged();
	}
	class ViewHolder{
		TextView itemName;
		TextView tvAddr;
		ImageView ivSelect;
	}
}
