/*
 * Customizes the base chat-room fragment for the enterprise live player: full layout mode, its own
 * colors and a visitor nickname prefix. Its reward and red-packet clicks first switch the host
 * activity back to portrait when it is an EnterpriseLivePlayActivity. They then act only when the
 * host implements ILiveMsgCallback. A reward needs a network connection, live-play info, and a
 * current user other than the one whose ID matches getZhuboId. A red packet needs only a network
 * connection and sends to the room's conversation with the member count.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.Activity;
import android.view.View;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.appfactory.component.ICallBackListener;

public class EnterpriseLiveChatFragment extends SmartLiveChatFragment {

	public EnterpriseLiveChatFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MODE getLayoutMode() {
		// The chat panel uses the base class's full mode for this player.
		return MODE.FULL_MODE;
	}

	@Override
	public ChatFragmentAttr getChatFragmentAttr() {
		// Colors and drawables for the server-status bar, empty state and message list, plus the
		// nickname prefix read from config.
		return new ChatFragmentAttr.Builder()
				.serverStatusBgColorRes(android.R.color.transparent)
				.serverStatusTextColorRes(R.color.color4)
				.emptyLayoutBgRes(R.drawable.ndl_live_play_background)
				.emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
				.emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
				.listNameTextColorRes(R.color.color3)
				.listMsgTextColorRes(android.R.color.black)
				.listMsgSecondTextColorRes(R.color.color13)
				.nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
				.build();
	}

	@Override
	public void setChatTopNewsVisibility(int toChatNewsVisibility) {
		super.setChatTopNewsVisibility(toChatNewsVisibility);
		// Reapplies the top-news background style each time the visibility changes, after the base
		// class has handled the change.
		setTvChatTopNewsBG(1);
	}

	@Override
	public void onExtraClick(final View v) {
		//横屏切换为竖屏
		if (this.getActivity() instanceof EnterpriseLivePlayActivity){
			((EnterpriseLivePlayActivity) getActivity()).changeOrientation(false);
		}
		if (this.getActivity() instanceof ILiveMsgCallback) {
			LivePlayMsg info = ((ILiveMsgCallback) this.getActivity())
					.getLivePlayMsg();
			if (null != info) {
				NetworkChecker networkChecker = new NetworkChecker(v.getContext());
				// Offline users get a no-connection message and no reward flow.
				if (!networkChecker.isOnline(v.getContext())) {
					RemindUtils.instance.showMessage(v.getContext(),
							R.string.live_reward_no_connect);
				} else if (String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID()).equals(info.getZhuboId())) {
					RemindUtils.instance.showMessage(
							v.getContext(),
							R.string.live_reward_no_support_current);
				} else {
					// Logs the reward event before the reward flow starts.
					VLCEventDao.onEvent("vlc_live_reward",
							"打赏");

					SmartLiveSDPManager.startReward(info.getRewardType(), "",
							String.valueOf(info.getZhuboId()),
							String.valueOf(info.getZhuboName()), "",
							"",
							String.valueOf(info.getObjectId() + ":" + info.getConvid()), "直播", "",
							new ICallBackListener() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public int getRequestCode() {
									// Request code 100 is the code returned for the reward flow's
									// result.
									return 100;
								}

								@Override
								public Activity getActivityContext() {
									// Supplies the act field held by the base class as the
									// activity for the reward flow.
									return act;
								}
							});
				}
			}
		}
	}

	@Override
	public void onRedpacketClick(View v) {
		//横屏切换为竖屏
		if (this.getActivity() instanceof EnterpriseLivePlayActivity){
			((EnterpriseLivePlayActivity) getActivity()).changeOrientation(false);
		}

		if (this.getActivity() instanceof ILiveMsgCallback) {
			//添加网络监听，如果没有网络不发红包
			NetworkChecker networkChecker = new NetworkChecker(v.getContext());
			// A red packet is not sent while offline; the method returns after the message.
			if (!networkChecker.isOnline(v.getContext())) {
				RemindUtils.instance.showMessage(v.getContext(),
						R.string.live_redpacket_no_connect);
				return;
			}
			int memberNum = ((ILiveMsgCallback) this.getActivity()).getChatRoomMemberNum();
			// Clamps the count so at least 1 member is reported; a count of 0 becomes 1.
			if (memberNum <= 1) {
				memberNum = 1;
			}
			// The member count is passed as a string, together with the base class's conversation
			// and room IDs.
			SmartLiveSDPManager.sendRedpacket(v.getContext(), getConvId(), getRoomId(), memberNum + "");
		}
	}
}
