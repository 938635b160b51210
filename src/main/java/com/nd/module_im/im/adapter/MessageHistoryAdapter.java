/*
 * RecyclerView adapter that shows a caller-supplied list of ISDPMessage as chat items built by
 * MessageViewFactory. getItemViewType packs the factory type, the message direction and the
 * current font level into one int, and onCreateViewHolder unpacks it to build the view. The
 * audio-click listener and photo downloader are handed to views only when they are created, so
 * they should be set before the list is shown. Each bound item gets a shared long-click listener
 * that opens the message menu unless zoom mode is on; recycled items are destroyed.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.MessageLongClickMenuHelper;
import com.nd.module_im.viewInterface.chat.longClick.template.DefaultMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageHistoryAdapter extends RecyclerView.Adapter<MessageView> {

	private Activity mContext;
	/**
	 * Held by reference, not copied; after the caller changes it, refresh must be called.
	 */
	List<ISDPMessage> sdpMessages;
	private ChatItemView_Audio.OnAudioClick mOnAudioClick;
	private PhotoViewExtraDownloader mPhotoViewExtraDownloader;

	// 是否处于缩放查看状态，此时不弹出消息长按菜单
	private boolean mIsOnZoom = false;

    /**
     * Supplies a new default menu template for each long click.
     */
    private IMessageLongClickMenuTemplate.Factory mLongClickMenuTemplateFactory = new IMessageLongClickMenuTemplate.Factory() {
        @Override
        public IMessageLongClickMenuTemplate newTemplate() {
            return new DefaultMessageLongClickMenuTemplate();
        }
    };

	public MessageHistoryAdapter(Activity context, List<ISDPMessage> sdps) {
		mContext = context;
		this.sdpMessages = sdps;
	}

	/**
	 * 刷新显示数据
	 *
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int arg0) {
		// The id is just the position, so ids change when messages are inserted or removed.
		return arg0;
	}

	@Override
	public int getItemCount() {
		return sdpMessages.size();
	}

	@Override
	public MessageView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Reverses getItemViewType. Example: factory type 3, received, font level 2 gives -3 +
		// 30000 = 29997; subtracting 30000 yields -3, the negative sign marking a received
		// message. This only holds if the font level did not change between the two calls.
		int finalType = viewType - (FontPref.getFontStyleLevel() + 1) * 10000;

		View view = MessageViewFactory.instance.getView(viewGroup.getContext(), finalType, false);

		// Listeners are attached only here, so later setter calls do not reach views that already
		// exist.
		if (view instanceof ChatItemView_Audio) {
			((ChatItemView_Audio) view).setOnAudioClick(mOnAudioClick);
		}

		if (view instanceof PhotoViewDownloadable) {
			((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
		}
		return new MessageView(view);
	}

	@Override
	public void onBindViewHolder(MessageView messageView, int position) {

		ISDPMessage sdpMessage = sdpMessages.get(position);
		// Assumes every view from the factory implements IChatListItem.
		IChatListItem chatListItemView = (IChatListItem) messageView.itemView;

		chatListItemView.setData(sdpMessage);
		chatListItemView.setLongClickListener(longClickListener);
	}

	@Override
	public int getItemViewType(int position) {
		ISDPMessage message = sdpMessages.get(position);
		// Received messages get a negated type. Adding the font level gives each level its own
		// view types, so RecyclerView will not reuse holders built for another font size.
		int type = MessageViewFactory.instance.getViewType(message) * (message.isFromSelf() ? 1 : -1);
		return type + (FontPref.getFontStyleLevel() + 1) * 10000;
	}

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// While zoomed, the long click is consumed without showing a menu.
			if (isOnZoom()) {
				return true;
			}

			IChatListItem chatListItem = null;
			if (v instanceof IChatListItem) {
				chatListItem = (IChatListItem) v;
			} else {
				// A child view may carry its list item as its tag; any other tag leaves the click
				// unconsumed.
				Object tag = v.getTag();
				if (tag == null) {
					return false;
				} else if (tag instanceof IChatListItem) {
					chatListItem = (IChatListItem) tag;
				} else {
					return false;
				}
			}

			if (chatListItem != null) {
                ISDPMessage message = chatListItem.getData();
                MessageLongClickMenuHelper.showLongClickMenus(mContext, message, chatListItem.getLongClickMenus(mLongClickMenuTemplateFactory.newTemplate()), null);
                return true;
            }
			// Returns false when no menu was shown, so the long click is reported as not
			// consumed.
			return false;
		}
	};

	public void setOnAudioClick(ChatItemView_Audio.OnAudioClick pOnAudioClick) {
		mOnAudioClick = pOnAudioClick;
	}

	public boolean isOnZoom() {
		return mIsOnZoom;
	}

	public void setIsOnZoom(boolean isOnZoom) {
		mIsOnZoom = isOnZoom;
	}

	public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
		mPhotoViewExtraDownloader = photoViewExtraDownloader;
	}

	@Override
	public void onViewRecycled(MessageView holder) {
		super.onViewRecycled(holder);
		// Lets the item release its own resources before its holder is reused.
		if (holder.itemView instanceof IChatListItem) {
			((IChatListItem) holder.itemView).destroy();
		}
	}
}
