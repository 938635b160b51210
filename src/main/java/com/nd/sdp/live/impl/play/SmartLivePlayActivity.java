/*
 * Base screen for watching a live broadcast or a replay, plus the static entry points that open
 * it. Each entry point checks the network first and may ask before using a non-Wi-Fi connection.
 * It then runs a role check through RbacFactory on an IO thread and returns to the main thread.
 * Static timestamps shared by onDestroy and beforeStart throttle launches. The concrete screen
 * class is picked from the org product type, and subclasses fill in the chat-room, replay,
 * keyboard and toolbar hooks declared here.
 */
package com.nd.sdp.live.impl.play;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.interfac.IGetAnchorId;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.play.dao.LiveSeatInDao;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.impl.base.PermissionCheckActivity;
import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class SmartLivePlayActivity extends PermissionCheckActivity
		implements IActivityInfo, IGetAnchorId, ILiveMsgCallback, UserRemindCallback {

	/**
	 * Intent extra keys read by the launched screen. INTENT_KEY_LAUNCH_MODE is 0 for a live
	 * broadcast (goLivePlay) and 1 for a replay (goLiveReplay).
	 */
	protected static final String INTENT_KEY_REPLAY = "INTENT_KEY_REPLAY";
	protected static final String INTENT_KEY_BROADCAST = "INTENT_KEY_BROADCAST";
	protected static final String INTENT_KEY_LAUNCH_MODE = "INTENT_KEY_LAUNCH_MODE";

	public SmartLivePlayActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public abstract void notifyChatRoomMember(String room_id, boolean isExit);

	public abstract void notifyChatRoomMsg(String xmppMessage, String msgID, BaseException e);

    /**
     * 通知聊天室下载状态
     */
	public abstract void notifyReplayDownloadViewStatus(String download_status);

	/**
	 * 重播加载完成
     */
	public abstract void replayLoadComplete(ReplayEntity replayObj);

    public abstract void setLandscapeChatFragmentPushAnimation(boolean horizontal);

	public abstract boolean isKeyboardShown();

	public abstract void notifyWatchTypeText(String string);

	public abstract void setToolsBarPushAnimation(boolean show);

	public abstract boolean getToolsBarVisibility();

	/**
	 * Return true when the subclass has fully handled Back; onBackPressed then does nothing else.
	 */
	public abstract boolean onChildInterruptBackPressed();

	/**
	 * Back first gives the subclass a chance to consume it. In landscape it rotates back to
	 * portrait instead of closing; only in any other orientation does it leave the screen.
	 */
	public void onBackPressed() {
		if(!onChildInterruptBackPressed()){
			if (isFullScreen()) {
				orientation();
			}
			else {
				super.onBackPressed();
			}
		}
	}


	/**
	 * Compares only against SCREEN_ORIENTATION_LANDSCAPE, so requested orientations such as sensor
	 * landscape count as not full screen.
	 */
	protected boolean isFullScreen(){
		return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * Toggles the requested orientation: landscape goes to portrait, and every other value goes to
	 * landscape.
	 */
	public void orientation() {
		if (isFullScreen()) {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_PORTRAIT");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			AppDebugUtils.logd(getClass().getSimpleName(), "reSizeDisplayPart in Configuration.SCREEN_ORIENTATION_LANDSCAPE");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The destroy time feeds beforeStart, which blocks a new play screen for 600 ms after one
		// closes.
		sDestoryMillis = System.currentTimeMillis();
        // Clears the broadcast id that goLivePlay stored when this screen was opened.
        LiveRemindViewProvider.kVLC_CURRENT_BID = "";
	}

	/**
	 * Shared by every instance and every static launcher. Both start at 0, so the first
	 * beforeStart check passes.
	 */
	private static long sDestoryMillis;
	private static long sStartMillis;
	private static final int releaseMillis = 600;
	private static final int reinMillis = 1000;

	/**
	 * Throttles launches and returns true only when at least 600 ms have passed since the last
	 * destroy and 1000 ms since the last allowed start. Example: destroy at t=5000 and tap at
	 * t=5400 gives 400 < 600, which is refused. A second tap 300 ms after an allowed start is
	 * refused by the 1000 ms rule. The start time is updated only when the launch is allowed.
	 */
	private static boolean beforeStart(Context context) {
		boolean allow = false;
		if (System.currentTimeMillis() - sDestoryMillis >= releaseMillis
				&& System.currentTimeMillis() - sStartMillis >= reinMillis) {
			sStartMillis = System.currentTimeMillis();
			allow = true;
		}
		return allow;
	}

	/**
	 * 开始查看视频直播的回看
     */
	public static void startLiveReplay (final Context ctx, String videoLiveReplayID) {

	    // Wraps a bare replay id in an entity so both overloads share one path.
	    ReplayEntity obj = new ReplayEntity();
	    obj.setReplay_id(videoLiveReplayID);
	    startLiveReplay(ctx, obj);

	}

	/**
	 * Offline shows a message and stops. On Wi-Fi the replay opens directly. On any other network,
	 * a replay already downloaded to an existing local file opens without asking; otherwise the
	 * user is asked from the list screen, or just warned elsewhere.
	 */
	public static void startLiveReplay (final Context ctx, final ReplayEntity obj) {

		NetworkChecker networkChecker = new NetworkChecker(ctx);
		if (!networkChecker.isOnline(ctx.getApplicationContext())) {
            RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
        } else {
			if (!networkChecker.isWifi(ctx.getApplicationContext())) {
				try{

					SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(ctx);
					// The local download record is stored as JSON under the replay id as key. It
					// is only consulted here, and when the file is missing or unreadable, control
					// falls through to the network prompt.
					String localInfo = preferencesUtil.getString("" + obj.getReplay_id());
					if(!TextUtils.isEmpty(localInfo)){
						Map<String, Object> localMap = JsonUtils.json2map(localInfo);
						//下载地址
						if(localMap.containsKey("LocalPath")) {
							String localPath = localMap.get("LocalPath").toString();
							if(!TextUtils.isEmpty(localPath)){
								File localFile = new File(localPath);
                                //判断文件是否存在
								if(localFile.exists()){
									goLiveReplay(ctx, obj);
									return;
								}
							}
						}
					}

				}catch(Exception ex){

				}


                // Only the list screen gets the confirm dialog. Other contexts get a toast, and
                // playback starts at once.
                if (ctx instanceof SmartLiveListActivity) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx)
                    .setMessage(R.string.live_network_confirm_start_task)
                            .setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goLiveReplay(ctx, obj);
                                }
                            })
                            .setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                    // Button colours are set after show() because the dialog buttons are created
                    // when it is shown.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ctx.getResources().getColor(R.color.color14));

                } else {
                    RemindUtils.instance.showMessage(ctx, R.string.live_network_toast);
					goLiveReplay(ctx, obj);
                }
            } else {
                goLiveReplay(ctx, obj);
            }
        }

	}

	/**
	 * The role check for "close_watch_replay" runs on an IO thread, and its result is handled on
	 * the main thread. A true result opens the replay screen in launch mode 1 if beforeStart
	 * allows it. A false result or an error shows the no-permission message.
	 */
	public static void goLiveReplay (final Context ctx, final ReplayEntity obj) {
		RbacFactory.Instance.check("close_watch_replay")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				RbacFactory.Instance.log("close_watch_replay" + ":" + aBoolean);
				if (aBoolean) {
					if (beforeStart(ctx)) {
						// Clears the play-screen stack before opening a new one.
						PlayActivityStack.clear();
						Intent intent = new Intent(ctx, getActivityClass());
						intent.putExtra(INTENT_KEY_LAUNCH_MODE, 1);
						if (obj != null) {
							intent.putExtra(INTENT_KEY_REPLAY, obj);
						}
						// A non-Activity context (for example an application context) needs
						// FLAG_ACTIVITY_NEW_TASK for startActivity to work.
						if (!(ctx instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						ctx.startActivity(intent);
					}
                }
                else {
                    RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
				RbacFactory.Instance.log("close_watch_replay" + ":" + (throwable != null ? throwable.getMessage() : ""));
				RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
			}
		});

	}

	/**
	 * 开始视频直播的观看
     */
	public static void startLivePlay(Context ctx, String bid) {
		rbacStartLivePlay(ctx, bid);
	}

	/**
	 * An empty bid fails with a load-failure message instead of building a broadcast with no id.
	 */
	private static void rbacStartLivePlay(Context ctx, String bid) {
		if (TextUtils.isEmpty(bid)) {
			RemindUtils.instance.showMessage(ctx, R.string.live_remind_load_fail_load_fail);
		} else {
			VideoLiveBroadcast obj = new VideoLiveBroadcast();
			obj.setBid(bid);
			startLivePlay(ctx, obj);
		}
	}

	/**
	 * Same network flow as startLiveReplay, but with no local-file shortcut. A null broadcast does
	 * nothing.
	 */
	public static void startLivePlay(final Context ctx, final VideoLiveBroadcast obj) {
		if (obj != null) {
			NetworkChecker networkChecker = new NetworkChecker(ctx);
			if (!networkChecker.isOnline(ctx.getApplicationContext())) {
				RemindUtils.instance.showMessage(ctx, R.string.live_remind_net_is_off_line);
			} else {
				if (!networkChecker.isWifi(ctx.getApplicationContext())) {
					if (ctx instanceof SmartLiveListActivity) {
						AlertDialog alertDialog = new AlertDialog.Builder(ctx)
								.setMessage(R.string.live_network_confirm_start_task)
								.setPositiveButton(R.string.live_network_go_on, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										goLivePlay(ctx, obj);
									}
								})
								.setNegativeButton(R.string.live_network_cancel, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create();
						alertDialog.show();
						alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
						alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ctx.getResources().getColor(R.color.color14));
					} else {
						RemindUtils.instance.showMessage(ctx, R.string.live_network_toast);
						goLivePlay(ctx, obj);
					}
				} else {
					goLivePlay(ctx, obj);
				}
			}
		}

	}

	/**
	 * The role check for "close_watch_live" is chained into a seat-in request. subscribeOn(io)
	 * covers both the check and the DAO call, while results and errors come back on the main
	 * thread.
	 */
	public static void goLivePlay(final Context ctx, final VideoLiveBroadcast obj) {

	    RbacFactory.Instance.check("close_watch_live")
				.flatMap(new Func1<Boolean, Observable<LiveSeatResp>>() {
					@Override
					public Observable<LiveSeatResp> call(Boolean bool) {
						RbacFactory.Instance.log("close_watch_live" + " = " + bool);
						// Three outcomes go to the subscriber. If allowed and not throttled, it
						// gets the seat-in result for the bid. If allowed but throttled, it gets a
						// fresh LiveSeatResp with no DAO call. If not allowed, it gets null, which
						// becomes the no-permission message.
						if(bool){
							if (beforeStart(ctx)){
								LiveSeatInDao dao = new LiveSeatInDao();
								return dao.getObservable(String.valueOf(obj.getBid()));
							}else{
								return Observable.just(new LiveSeatResp());
							}
						}
						return Observable.just(null);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<LiveSeatResp>() {
					@Override
					public void call(LiveSeatResp liveSeatResp) {
						if (liveSeatResp == null) {
							RemindUtils.instance.showMessage(ctx, R.string.live_no_permission);
						} else {
							// A response with an empty hid, such as one whose seat was not filled,
							// ends silently without opening anything.
							if(!TextUtils.isEmpty(liveSeatResp.getHid())){

							}else{
								return;
							}
							VLCEventDao.onEvent("vlc_live_watch", "\u770b\u76f4\u64ad");
							PlayActivityStack.clear();
							// The seat hid from the server travels to the play screen inside the
							// broadcast extra.
							obj.setSeat_hid(liveSeatResp.getHid());
							Intent intent = new Intent(ctx, getActivityClass());
							intent.putExtra(INTENT_KEY_LAUNCH_MODE, 0);
							if (obj != null) {
								intent.putExtra(INTENT_KEY_BROADCAST, obj);
							}
							if (!(ctx instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
                            // Records the bid now being watched; onDestroy resets it to an empty
                            // string.
                            LiveRemindViewProvider.kVLC_CURRENT_BID = obj.getBid();
							ctx.startActivity(intent);

						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Starts from the throwable message. Known DaoException codes each show
						// their own tip and replace the reported text; unknown codes show the
						// server message. A DaoException with no extra info shows nothing but is
						// still reported.
						String error = throwable.getMessage();
						if (throwable instanceof DaoException) {
							DaoException dException = (DaoException) throwable;
							if (dException.getExtraErrorInfo() != null) {
								if ("IMP/WATCH_LIMIT".equals(dException.getExtraErrorInfo().getCode())) {
									RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_watch_limit);
									error = ctx.getResources().getString(R.string.live_error_tip_watch_limit);
								} else if ("IMP/HAS_END".equals(dException.getExtraErrorInfo().getCode())) {
									RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_has_end);
									error = ctx.getResources().getString(R.string.live_error_tip_has_end);
								} else if ("IMP/HAS_NO_BORADCAST".equals(dException.getExtraErrorInfo().getCode())) {
									RemindUtils.instance.showMessage(ctx, R.string.live_error_tip_no_boradcast);
									error = ctx.getResources().getString(R.string.live_error_tip_no_boradcast);
								} else if ("IMP/HAS_NO_ROLE".equals(dException.getExtraErrorInfo().getCode())) {
									// This code alone uses a plain Toast rather than RemindUtils.
									Toast.makeText(ctx, R.string.live_error_tip_no_role, Toast.LENGTH_SHORT).show();
									error = ctx.getResources().getString(R.string.live_error_tip_no_role);
								} else if("IMP/USER_IN_BLACKLIST".equals(dException.getExtraErrorInfo().getCode())) {
									// The user sees the room-access text, while the reported error
									// uses the no-role text.
									String hintText = ctx.getResources().getString(R.string.live_chat_room_no_access_to_the_room);
									RemindUtils.instance.showMessage(ctx, hintText);
									error = ctx.getResources().getString(R.string.live_error_tip_no_role);
								} else {
									RemindUtils.instance.showMessage(ctx, dException.getExtraErrorInfo().getMessage());
								}
							}
						} else {
							RemindUtils.instance.showMessage(ctx, throwable.getMessage());
						}
						// The report reads "<in-watch text built around the living tab
						// label>:<error>".
						String type = ctx.getResources().getString(R.string.live_list_tab_living);
						String typestr = String.format(ctx.getResources().getString(R.string.live_list_in_watch), type);

						String dispError = String.format("%s:%s", typestr, error);

						VLCEventDao.reportError(dispError);
					}
				});
	}

	/**
	 * A PRODUCT_TYPE of 2 selects the entertainment screen; any other value selects the enterprise
	 * screen.
	 */
	private static Class getActivityClass() {
		if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
			return EntertainmentLivePlayActivity.class;
		}
		return EnterpriseLivePlayActivity.class;
	}

	/**
	 * Reports the requested orientation, the same value isFullScreen tests.
	 */
	@Override
	public int getScreenOrientation() {
		return getRequestedOrientation();
	}

	/**
	 * The anchor is the broadcast's owner, none before the live has loaded or for a replay.
	 */
	@Override
	public String getAnchorId() {
		LivePlayMsg livePlayMsg = getLivePlayMsg();
		return livePlayMsg == null ? null : livePlayMsg.getZhuboId();
	}

	/**
	 * Does nothing here, so subclasses override it only if they need it.
	 */
	@Override
	public void onShowUserRemindPre(boolean show, VideoLiveBroadcast videoLiveBroadcast, String reason) {
	}

	/**
	 * Does nothing here, so subclasses override it only if they need it.
	 */
	@Override
	public void onSetVideoLiveBroadcast(VideoLiveBroadcast b) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The permission set checked by PermissionCheckActivity before this screen is used.
	 */
	@Override
	public String[] registerPermission() {
		return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO
		};
	}

	/**
	 * When the check fails, a hint is shown for the camera, record-audio or storage permission if
	 * that one was reported denied. The screen then finishes in every failure case, including a
	 * null or other denied permission.
	 */
	@Override
	public void onPermissionsResult(boolean isSuccess, String deniedPermission) {
		if (!isSuccess) {
			if (deniedPermission != null) {
				if (deniedPermission.equals(Manifest.permission.CAMERA)) {
					// The application context is used so the message is not tied to this activity,
					// which finish() is about to close.
					RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_camera);
				}
				else if (deniedPermission.equals(Manifest.permission.RECORD_AUDIO)) {
					RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_record);
				}
				else if (deniedPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					RemindUtils.instance.showMessage(getApplication(), R.string.live_permission_miss_external_storage);
				}
			}
			finish();
		}
	}
}
