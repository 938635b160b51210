/*
 * Adapts a list of users into rows showing avatar, nickname and department, with a button that
 * opens the flower-sending screen for that user. Rows are recycled through a ViewHolder kept in
 * the view's tag, and avatars are sized so three fit across the screen. The current user's own row
 * hides the send button; other rows show a success background once that user is marked as sent.
 */
package com.nd.android.flower.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerUserInfo;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.utils.ActivityStartUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.DisplayUtil;

public class FlowerTaskAdapter extends BaseAdapter {
	private List<FlowerUserInfo> users;
	private Context context;
	/**
	 * Read once at construction; rows whose uid equals it are treated as the viewer's own.
	 */
	private long currentUid;
	private int imgSize;
	private int itemType;

	public FlowerTaskAdapter(Context context,int itemType) {
		this.context = context;
		this.itemType=itemType;
		currentUid = GlobalSetting.getCurrentUserUid();
		computeImageWidth();
	}

	private void computeImageWidth() {
		int displayWidth = getScreenWidth(context);
		int lrPadding = DisplayUtil.dip2px(context, 5.0f) * 2;
		int spacing = DisplayUtil.dip2px(context, 5.0f) * 2;
		int margin = DisplayUtil.dip2px(context, 5.0f) * 6;
		// Example: if each dip2px(5) call returns 10 pixels on a 1080-pixel-wide screen, (1080 -
		// 20 - 20 - 60) / 3 = 326 pixels per avatar side.
		imgSize = (displayWidth - lrPadding - spacing - margin) / 3;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int pos) {
		return users.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.flower_send_task_item_view, null);
			holder.avatarView = (ImageView) view
					.findViewById(R.id.flower_item_img);
			holder.nameText = (TextView) view.findViewById(R.id.flower_tv_name);
			holder.departText = (TextView) view
					.findViewById(R.id.flower_tv_depart);
			holder.sendBtn = (ImageView) view.findViewById(R.id.flower_send_btn);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final FlowerUserInfo info = users.get(pos);
		holder.nameText.setText(info.getNickName());
		holder.departText.setText(info.getDepartName());
		if(imgSize>0) {
			// Only changes layout params when the measured size differs; before first layout the
			// size is 0, so the params are set then.
			if(holder.avatarView.getWidth()!=imgSize || holder.avatarView.getHeight()!=imgSize) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.avatarView.getLayoutParams();
				lp.width = imgSize;
				lp.height = imgSize;
				holder.avatarView.setLayoutParams(lp);
			}
		}
		ContentServiceAvatarManager.displayAvatar(info.getUid(), holder.avatarView, CsManager.CS_FILE_SIZE.SIZE_160);
		holder.avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FlowerComponent.goAvatarPage(context, info.getUid());
			}
		});
		if(currentUid==info.getUid()){
			// INVISIBLE keeps the button's space so the row lines up with other rows; a listener
			// left from a recycled row cannot be tapped while the button is hidden.
			holder.sendBtn.setVisibility(View.INVISIBLE);
			view.setBackgroundResource(R.drawable.flower_send_task_item_bg);
		}else{
			holder.sendBtn.setVisibility(View.VISIBLE);
			// Recycled rows get their background and listener reset here, so state from a previous
			// user does not carry over.
			view.setBackgroundResource(info.isSend()?R.drawable.flower_send_task_item_suc_bg:R.drawable.flower_send_task_item_bg);
			holder.sendBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					send(info);
				}
			});
		}
		return view;
	}

	private void send(FlowerUserInfo info){
		Intent it=new Intent();
		// Passes the target uid, nickname and the item type given at construction as extras.
		it.putExtra("flower_uid",info.getUid());
		it.putExtra("flower_nick_name",info.getNickName());
		it.putExtra("item_type",itemType);
		ActivityStartUtils.startFlowerSendActivityActivity(context, it);
	}

	public void setData(List<FlowerUserInfo> users) {
		// Does not refresh the list; call notifyDataSetChanged afterwards to show the new data.
		this.users = users;
	}

	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	class ViewHolder {
		public ImageView avatarView;
		public TextView nameText;
		public TextView departText;
		public ImageView sendBtn;
	}
}
