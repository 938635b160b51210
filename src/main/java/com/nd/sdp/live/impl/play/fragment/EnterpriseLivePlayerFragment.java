/*
 * Specializes the base live-player fragment for enterprise rooms, showing player states through
 * EnterpriseLiveRemindLayout.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveAudioLineView;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;

/**
 * 播放器fragment,负责视频直播
 */
public class EnterpriseLivePlayerFragment extends SmartLivePlayerFragment {

	private ImageView ivLiveBanner, ivExpands;
	private EnterpriseLiveRemindLayout enterpriseLiveRemindLayout;
	private EnterpriseLiveAudioLineView enterpriseLiveAudioLineView;
	/**
	 * Kept so that the audio-line animation can be restarted for the current orientation when
	 * audio mode is turned on later.
	 */
	private int curPrientation = Configuration.ORIENTATION_PORTRAIT;//当前屏幕方向
	/**
	 * Last broadcast passed to setVideoLiveBroadcast.
	 */
	private VideoLiveBroadcast mCurVideoLiveBroadcast;//当前直播房间对应VideoLiveBroadcast bean
	private TextView tvDebugState;

	public EnterpriseLivePlayerFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.live_fragment_enterprise_live_player;
	}

	/**
	 * Stores the room ID, jump style, banner path and seat value as string-keyed entries in the
	 * fragment's arguments bundle.
	 */
	public static BaseSmartPlayerFragment newInstance(@NonNull int _jumpStyle, @NonNull String _bid, String _bannerPath, String seat_hid) {
		BaseSmartPlayerFragment _fragment = new EnterpriseLivePlayerFragment();
		Bundle _bundle = new Bundle();
		_bundle.putString("BUNDLE_KEY_BID", _bid);
		_bundle.putInt("BUNDLE_KEY_JUMP_STYLE", _jumpStyle);
		_bundle.putString("BUNDLE_KEY_BANNER_PATH", _bannerPath);
		_bundle.putString("BUNDLE_KEY_SEAT_HID", seat_hid);
		_fragment.setArguments(_bundle);
		return _fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The base class sets up its views first; the lookups below then bind this layout's own
		// widgets.
		super.onViewCreated(view, savedInstanceState);

		//初始化控件
		enterpriseLiveRemindLayout = (EnterpriseLiveRemindLayout) view.findViewById(R.id.url_remind);
		enterpriseLiveAudioLineView = (EnterpriseLiveAudioLineView) view.findViewById(R.id.enterprise_live_audio_view);
		ivLiveBanner = (ImageView) view.findViewById(R.id.iv_live_banner);
		ivExpands = (ImageView) view.findViewById(R.id.iv_expands);
		tvDebugState = (TextView) view.findViewById(R.id.tv_debug_state);
		// Registering this fragment routes both clicks to the onClick override below.
		enterpriseLiveRemindLayout.setOnClickListener(this);
		ivExpands.setOnClickListener(this);
	}

	@Override
	public void setVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast) {
		// Forwards the broadcast to the host activity, which must implement UserRemindCallback or
		// the cast throws.
		this.mCurVideoLiveBroadcast = videoLiveBroadcast;
		((UserRemindCallback) act).onSetVideoLiveBroadcast(mCurVideoLiveBroadcast);
	}

	@Override
	public void remindUser(Style style, VideoLiveBroadcast videoLiveBroadcast, String msg) {
		AppDebugUtils.logd(getClass().getSimpleName(), "remindUser = " + style);
		//直播中网络提示处理
		if (style == Style.LIVE_LOADING_IN_ZHUBO) {
			getNetworkRemindToast(act).showRemind(act);
		} else {
			getNetworkRemindToast(act).dismissRemind();
		}

		if (enterpriseLiveRemindLayout != null) {
			// The remind layout switches to the view for the new style, with the message and the
			// room ID as a string.
			enterpriseLiveRemindLayout.switchRemind(style, msg, String.valueOf(bid));
			if (videoLiveBroadcast != null) {
				// A show_banner value of 1 loads the banner image with a default on failure. Any
				// other value sets only the video-window background.
				if (videoLiveBroadcast.getShow_banner() == 1) {
					//显示banner图片，加载失败时显示默认图片
					SmartLiveSDPManager.displayImage(ivLiveBanner,
							videoLiveBroadcast.getBannerPath(), R.drawable.live_host_picture_default);
				} else {
					//不显示banner时只设置默认背景
					ivLiveBanner.setBackgroundResource(R.drawable.ndl_live_video_window_background);
				}
			}
		}

		//如果是音频直播，显示竖线的动画
		if (enterpriseLiveAudioLineView != null) {
			// The audio-line view is shown and animated only while playing an audio room; every
			// other style hides it.
			if (style == Style.PLAY && isAudioLine) {
				enterpriseLiveAudioLineView.init(videoLiveBroadcast, this);
				enterpriseLiveAudioLineView.startAnimation(curPrientation);
				enterpriseLiveAudioLineView.setVisibility(View.VISIBLE);
			} else {
				enterpriseLiveAudioLineView.setVisibility(View.GONE);
			}
		}

		//当前style属于播放状态，赋值isPalyingStyle=true
		isPalyingStyle = (style == Style.PLAY) ? true : false;
	}

	@Override
	public void setBannerVisibility(int visibility) {
		//播放器截图显示区域是否显示
		if (ivLiveBanner != null) {
			ivLiveBanner.setVisibility(visibility);
		}
	}

	@Override
	public void setIsAudioLine(boolean isAudioLine) {
		//该直播房间是否为音频直播
		this.isAudioLine = isAudioLine;
		// Turning audio mode on shows the line view, but turning it off does not hide it here.
		// remindUser hides it on the next non-playing style.
		if (this.isAudioLine) {
			enterpriseLiveAudioLineView.startAnimation(curPrientation);
			enterpriseLiveAudioLineView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected UserRemindInterface getUserRemindInterface() {
		//用于展示播放器播放状态（包括网络状态）UI提醒的控件
		return enterpriseLiveRemindLayout;
	}

	@Override
	public void onClick(View v) {
		// A tap on the remind area retries only after a load failure or a mobile-network prompt.
		// The toolbar toggle below runs on every tap.
		if (v.getId() == R.id.url_remind) {
			//加载失败或提示移动网络时，点击重新加载
			if (enterpriseLiveRemindLayout != null && (enterpriseLiveRemindLayout.getCurrentPlayState() == Style.LOAD_FAIL ||
					enterpriseLiveRemindLayout.getCurrentPlayState() == Style.NET_IS_MOBILE)) {
				doReload();
			}
			//切换工具栏与横屏聊天室的显示与隐藏
			boolean isToolsBarShow = getParentActivity().getToolsBarVisibility();
			getParentActivity().setToolsBarPushAnimation(!isToolsBarShow);
			// The landscape chat moves opposite to its old toolbar state: it is shown when the
			// toolbar was hidden and hidden when it was shown.
			getParentActivity().setLandscapeChatFragmentPushAnimation(isToolsBarShow ? false : true);
		} else if (v.getId() == R.id.iv_expands) {
			//视频直播，全屏观看按钮，点击切换屏幕方向
			VLCEventDao.onEvent("vlc_live_watch",
					"切换全屏观看");
			// The host activity switches the screen orientation for the full-screen button.
			if (getParentActivity() != null) {
				getParentActivity().orientation();
			}
		} else {
			// Clicks on other views fall through to the base fragment.
			super.onClick(v);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The full-screen button is hidden in landscape, where the view is already full screen.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ivExpands.setVisibility(View.GONE);
		} else {
			ivExpands.setVisibility(View.VISIBLE);
		}
		//播放模式切换，竖线的位置不同，需要重新赋值并绘制
		curPrientation = newConfig.orientation;
		enterpriseLiveAudioLineView.clearAnimation();
		enterpriseLiveAudioLineView.startAnimation(newConfig.orientation);
	}

	@Override
	public void onBgDebugStart() {//开始请求Debug数据任务执行UI操作
		// The debug label is shown before the base class starts the debug task.
		tvDebugState.setVisibility(View.VISIBLE);
		super.onBgDebugStart();
	}

	@Override
	public void onBgDebugFinish() {//Debug数据请求完毕后，执行UI操作
		super.onBgDebugFinish();
		// The debug label is hidden only after the base class finishes its own handling.
		tvDebugState.setVisibility(View.GONE);
	}
}
