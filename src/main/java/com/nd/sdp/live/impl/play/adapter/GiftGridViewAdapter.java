/*
 * Pages a flat list of gift goods into a grid, where the adapter shows only the slice for page
 * curIndex of pageSize items. getCount, getItem, getItemId and getView all add the same offset
 * curIndex * pageSize to a position on the page to reach the list index. getView fills a
 * ViewHolder cached as the view's tag with the name, the rounded-up price and the thumbnail, and
 * highlights the cell whose page position matches the stored selection.
 */
package com.nd.sdp.live.impl.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.GoodsInfoPrice;
import com.nd.sdp.live.core.play.entity.GoodsInfoSku;

import java.util.List;

public class GiftGridViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<GoodsInfoItems> goodsInfoItemsList;
	/**
	 * Selected position relative to this page, not to the whole list; -1 never equals a grid
	 * position, so no cell is highlighted.
	 */
	private int clickTemp = -1;
	
	private int curIndex;
	private int pageSize;
	
	public GiftGridViewAdapter(Context context, List<GoodsInfoItems> goodsInfoItemsList, int curIndex, int pageSize){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goodsInfoItemsList = goodsInfoItemsList;
		this.curIndex = curIndex;
		this.pageSize = pageSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setSeclection(int position){
		clickTemp = position;
	}
	
	@Override
	public int getCount() {
		// Returns a full page unless the list ends inside this page. For example, with 20 items
		// and pageSize 8, page 0 gives 8 and page 2 gives 20 - 16 = 4.
		return goodsInfoItemsList.size() > ((curIndex + 1) * pageSize) ? pageSize : (goodsInfoItemsList.size() - (curIndex * pageSize));
	}
	
	@Override
	public Object getItem(int position) {
		// Turns the page position into a list index, e.g. position 3 on page 2 with pageSize 8 is
		// index 19.
		return goodsInfoItemsList.get((curIndex * pageSize) + position);
	}
	
	@Override
	public long getItemId(int position) {
		return (curIndex * pageSize) + position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.live_fragment_entertainment_gift_gv_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.rlLiveGiftItem = (RelativeLayout) convertView.findViewById(R.id.live_gift_item);
			viewHolder.tvLiveGiftName = (TextView) convertView.findViewById(R.id.live_gift_item_name);
			viewHolder.ivLiveGiftImg = (ImageView) convertView.findViewById(R.id.live_gift_item_img);
			viewHolder.tvLiveGiftPrice = (TextView) convertView.findViewById(R.id.live_gift_item_price);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Same page-to-list offset as getItem, so the cell shows the item the grid reports.
		int pos = position+(curIndex*pageSize);
		viewHolder.tvLiveGiftName.setText(goodsInfoItemsList.get(pos).getName());
		
		String price = "";
		try {
			// Price is the first price of the first SKU, rounded up and followed by the currency
			// string, so 9.2 shows as "10". A missing SKU or price, or any other exception, leaves
			// the price text empty.
			price = (int) Math.ceil(goodsInfoItemsList.get(pos).getSku().get(0).getPrice().get(0).getNew_price()) + context.getString(R.string.live_gift_net_dragon_coin);
		}catch (Exception e){

		}
		viewHolder.tvLiveGiftPrice.setText(price);
		
		SmartLiveSDPManager.displayImage(viewHolder.ivLiveGiftImg, goodsInfoItemsList.get(pos).getThumbnailPath(), R.drawable.live_gift_presented_picture_default);
		
		// Compared with the page position because setSeclection stores positions relative to this
		// page.
		if(clickTemp == position){
			viewHolder.rlLiveGiftItem.setBackgroundResource(R.drawable.live_gift_selection_bg);
			viewHolder.tvLiveGiftName.setTextColor(context.getResources().getColor(R.color.color14));
		}else{
			viewHolder.rlLiveGiftItem.setBackgroundResource(android.R.color.transparent);
			viewHolder.tvLiveGiftName.setTextColor(context.getResources().getColor(R.color.color7));
		} 
		return convertView;
	}
	
	class ViewHolder{
		public RelativeLayout rlLiveGiftItem;
		public TextView tvLiveGiftName;
		public ImageView ivLiveGiftImg;
		public TextView tvLiveGiftPrice;

		ViewHolder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
