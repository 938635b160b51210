/*
 * Presenter for editing a group's invitation. It builds photo-picker options from the tiles
 * already on the view's platter and turns picked or recorded media into image and video tiles. It
 * also submits the edit: modifyInvitation shows the dialog and waits for the platter's
 * upload-completed observable, then collects the media IDs and calls the group's modifyInvitation
 * on an io thread, reporting the outcome to the view on the main thread. init registers group and
 * member observers that forward some changes to the view, and destroy must undo them. destroy also
 * cancels pending work and drops the view.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.module_im.group.invitation.platter.IInvatitionBusiness;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewType;
import com.nd.module_im.group.invitation.platter.SourceType;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseThumbTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInvitationEditPresenterImpl implements IGroupInvitationEditPresenter {

	/**
	 * Set to null by destroy; the Rx callbacks check it, but the picker, tile and observer methods
	 * dereference it directly, so they must not run after destroy.
	 */
	private View mView = null;

	/**
	 * Non-null only while waiting for tile uploads; modifyInvitation treats it as "submission in
	 * progress".
	 */
	private Subscription mSubUploadFile;
	/**
	 * Subscription for the modifyInvitation request itself, cleared when that request finishes or
	 * fails.
	 */
	private Subscription mSupUploadInvitation;
	private Group mGroup = null;

	public GroupInvitationEditPresenterImpl(View pView, long pGid) {
		super();
		mView = pView;
		// Resolved only from the local group cache, so the group must already be known locally
		// when the screen opens.
		mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(pGid);
		if (mGroup == null) {
			throw new IllegalArgumentException("can not found group :" + pGid);
		}
	}

	@Override
	public void modifyInvitation() {
		// A repeated call while uploads are pending is ignored. The field is cleared in
		// onCompleted before the request starts, so a call during the request phase is not blocked
		// by this check.
		if (mSubUploadFile == null) {
			// 显示对话框
			if (mView != null) {
				mView.showDialog();
			}
			doUploadFile();
		}
	}

	@Override
	public PickerConfig getImagePickerConfig(int maxFileCount, int maxVideoCount) {
		PickerConfig config;
		// From API 18 upward the picker may offer videos; below that only images can be picked.
		if (Build.VERSION.SDK_INT >= 18) {
			List<BaseTile> listExistedVideo = mView.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
			List<BaseTile> listAll = mView.getPlatter().getAllTiles();
			// 见视频了，用无视频接口
			if (listExistedVideo == null || listExistedVideo.isEmpty()) {// 没有视频
				config = getImagePickerWithVideo(listAll, maxFileCount, maxVideoCount);
			} else {
				config = getImagePickerWithoutVideo(listAll, maxFileCount);
			}

		} else {// 仅仅支持图片
			List<BaseTile> listAll = mView.getPlatter().getAllTiles();
			config = getImagePickerOnlyImage(listAll, maxFileCount);
		}
		return config;
	}

	/**
	 * 获取视频拍摄默认配置
	 */
	public RecorderOption getVideoRecordConfig() {

		RecorderOption recordConfig = new RecorderOption(480, 320);
		recordConfig.setIsExactly(false);
		recordConfig.setMaxVideoDuration(30);
		recordConfig.setMinVideoDuration(3);
		recordConfig.setVideoOutputPath("");
		recordConfig.setVideoThumbPath("");

		return recordConfig;
	}

	@Override
	public void init() {
		/**
		 * 注册IM 消息监听
		 */
		MyGroups.getInstance().addGroupChangedObserver(mGroupChageObserver);
		// 注册群成员变化监听
		MyGroups.getInstance().addGroupMemberChangedObserver(mGroupMemberChageObserver);
	}

	/**
	 * 获取选择只有图片的config
	 */
	private PickerConfig getImagePickerOnlyImage(List<BaseTile> listAll, int maxFileCount) {
		// Stays null when the platter is empty, so the picker then gets no preselected images.
		ArrayList<String> localImages = null;
		List<BaseTile> csTiles = new ArrayList<BaseTile>();
		List<BaseTile> recordTiles = new ArrayList<BaseTile>();
		if (listAll != null && !listAll.isEmpty()) {
			localImages = new ArrayList<String>();
			for (BaseTile tile : listAll) {
				// Every platter tile is cast to IInvatitionBusiness, so a tile not implementing it
				// throws ClassCastException. Picker tiles are handed back as preselected paths,
				// while content-service and recorded tiles take fixed slots.
				if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromPicker) {
                    localImages.add(((BaseThumbTile) tile).getPath());
                }
				else if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromContentService) {
					csTiles.add(tile);
				}
				else if(((IInvatitionBusiness)tile).getSourceType() == SourceType.FromRecord){
					recordTiles.add(tile);
				}
			}
		}
		int nTotalCount = maxFileCount;
		// Picker-sourced tiles are not subtracted, since they are passed as preselected images
		// instead. Example: maxFileCount 9 with 2 content-service tiles and 1 recorded tile gives
		// a picker maximum of 6.
		nTotalCount = nTotalCount - csTiles.size() - recordTiles.size();
		return generateConfigOnlyImage(nTotalCount, false, true, localImages);
	}

	/**
	 * 获取选择不包含视频的config
	 */
	private PickerConfig getImagePickerWithoutVideo(List<BaseTile> listAll, int maxFileCount) {
		ArrayList<String> localImages = null;
		List<BaseTile> csTiles = new ArrayList<BaseTile>();
		List<BaseTile> recordTiles = new ArrayList<BaseTile>();
		if (listAll != null && !listAll.isEmpty()) {
			localImages = new ArrayList<String>();
			for (BaseTile tile : listAll) {
                if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromPicker) {
                    // Same split as the image-only variant, except picker paths are read through
                    // BaseTransmittableTile rather than BaseThumbTile.
                    localImages.add(((BaseTransmittableTile) tile).getPath());
                }
                else if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromContentService) {
                    csTiles.add(tile);
                }
				else if(((IInvatitionBusiness)tile).getSourceType() == SourceType.FromRecord){
					recordTiles.add(tile);
				}
			}
		}
		int nTotalCount = maxFileCount;
		// Example: maxFileCount 9, 1 content-service tile and 1 recorded tile leaves 7 picker
		// slots, all for images since the video limit is zero.
		nTotalCount = nTotalCount - csTiles.size() - recordTiles.size();
		return generateConfigWithOutVideo(nTotalCount, false, true, localImages);
	}

	/**
	 * 获取选择包含视频的config
	 */
	private PickerConfig getImagePickerWithVideo(List<BaseTile> listAll, int maxFileCount, int maxVideoCount) {
		ArrayList<String> localImages = null;
		List<BaseTile> csTiles = new ArrayList<BaseTile>();
		if (listAll != null && !listAll.isEmpty()) {
			localImages = new ArrayList<String>();
			// Only picker and content-service tiles are sorted here; recorded tiles are neither
			// preselected nor subtracted from the total.
			for (BaseTile tile : listAll) {
                if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromPicker) {
                    localImages.add(((BaseTransmittableTile) tile).getPath());
                }
                else if (((IInvatitionBusiness)tile).getSourceType() == SourceType.FromContentService) {
                    csTiles.add(tile);
                }
            }
		}
		// Example: maxFileCount 9 with 1 content-service tile gives 8 total picker slots, of which
		// at most maxVideoCount may be videos.
		int nTotalCount = maxFileCount - csTiles.size();
		return generateConfigWithVideo(nTotalCount, maxVideoCount, false, true, localImages);
	}

	private PickerConfig generateConfigOnlyImage(int maxImageCount, boolean needOriginal, boolean isSelectImagesOriginal,
			ArrayList<String> selectedImages) {
		PickerConfig config = new PickerConfig.Builder().setMaxCount(maxImageCount)// 设置最多选择个数
						.setChooseImages(selectedImages)
						.setNeedOriginal(needOriginal)
						.setSelectImagesOriginal(isSelectImagesOriginal)
						.setDoneTextRes(R.string.picker_choose)
						.setVideo(false).build();
		return config;
	}

	private PickerConfig generateConfigWithOutVideo(int maxImageCount, boolean needOriginal, boolean isSelectImagesOriginal,
			ArrayList<String> selectedImages) {
		// Video mode is switched on but capped at zero videos, unlike generateConfigOnlyImage,
		// which turns video mode off entirely.
		PickerConfig config = new PickerConfig.Builder().setMaxCount(maxImageCount)// 设置最多选择个数
						.setVideoMaxCount(0)// 设置最多选择视频个数
						.setChooseImages(selectedImages)
						.setNeedOriginal(needOriginal)
						.setSelectImagesOriginal(isSelectImagesOriginal)
						.setDoneTextRes(R.string.picker_choose)
						.setVideo(true).build();
		return config;
	}

	private PickerConfig generateConfigWithVideo(int maxTotalCount, int maxVideoCount, boolean needOriginal,
			boolean isSelectImagesOriginal, ArrayList<String> selectedImages) {
		PickerConfig config = new PickerConfig.Builder().setMaxCount(maxTotalCount)// 设置最多选择个数
						.setVideoMaxCount(maxVideoCount)// 设置最多选择视频个数
						.setChooseImages(selectedImages)
						.setNeedOriginal(needOriginal)
						.setSelectImagesOriginal(isSelectImagesOriginal)
						.setDoneTextRes(R.string.picker_choose)
						.setVideo(true).build();
		return config;
	}

	private void doUploadFile() {
		// Final locals filled only in onCompleted, once every upload has finished, and then passed
		// to doSubmitInvitation.
		final List<String> dentryIds = new ArrayList<String>();
		final List<InvitationVideo> videos = new ArrayList<InvitationVideo>();
		// Completion of this observable is the only signal used that uploads are done; progress
		// events in onNext are ignored. Results are observed on the main thread, so the platter is
		// read there.
		mSubUploadFile = mView.getPlatter().getUploadTileCompletedObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<UploadProgress>() {
							@Override
							public void onCompleted() {
								// Clears the guard before submitting, so a failed request can
								// later be retried through modifyInvitation.
								if (mSubUploadFile != null) {
									mSubUploadFile.unsubscribe();
									mSubUploadFile = null;
								}
								if (mView != null) {
									// 获取所有列表	
									List<BaseTile> list = mView.getPlatter().getAllTiles();
									if(list!=null&&list.size()>0){
										for(BaseTile tile:list){
											// Tiles of other classes are skipped. Images
											// contribute their dentry ID, and each video
											// contributes a pair of its own dentry ID and its
											// thumbnail file's dentry ID.
											if(tile instanceof InvitationImageTile){
												dentryIds.add(((InvitationImageTile) tile).getDentryID());
											}else if(tile instanceof InvitationVideoTile){
												InvitationVideo video = new InvitationVideo();
												video.setVideo(((InvitationVideoTile) tile).getDentryID());
												// getThumbFile() is dereferenced without a check, so
												// every video tile must carry a thumbnail file.
												video.setImg(((InvitationVideoTile) tile).getThumbFile().getDentryID());
												videos.add(video);
											}
										}
									}
									// Text, policy and days are read from the view when uploads
									// finish, not when modifyInvitation was called, so later edits
									// are included.
									doSubmitInvitation(mView.getText(), dentryIds, videos, mView.getPolicy(), mView.getDays());
								}
							}

							@Override
							public void onError(Throwable e) {
								// An upload failure ends the flow here: the dialog is hidden, the
								// error reported, and no request is sent.
								if (mSubUploadFile != null) {
									mSubUploadFile.unsubscribe();
									mSubUploadFile = null;
								}
								TransportLogUtils.printInvokeStacks();
								e.printStackTrace();
								if (mView != null) {
									mView.hideDialog();
									mView.editInvitationFail(e);
								}
							}

							@Override
							public void onNext(UploadProgress uploadProgress) {

							}
						});

	}

	private void doSubmitInvitation(String text, List<String> images, List<InvitationVideo> videos, String policy, int days) {
		final ModifyInvitationParam modifyInvitationParam = new ModifyInvitationParam();
		modifyInvitationParam.setText(text);
		modifyInvitationParam.setImages(images);
		modifyInvitationParam.setVideos(videos);
		modifyInvitationParam.setPolicy(policy);
		modifyInvitationParam.setDays(days);
		// The SDK call blocks, so it runs inside Observable.create on the io scheduler. Any
		// exception it throws is turned into onError instead of escaping the subscriber.
		mSupUploadInvitation = Observable.create(new Observable.OnSubscribe<Invitation>() {
			@Override
			public void call(Subscriber<? super Invitation> subscriber) {
				try {
					Invitation invitation = mGroup.modifyInvitation(modifyInvitationParam);
					subscriber.onNext(invitation);
					subscriber.onCompleted();
				}
				catch (Exception e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Invitation>() {
			@Override
			public void onCompleted() {
				// onNext has already hidden the dialog and reported success by the time this runs;
				// it only releases the subscription.
				if (mSupUploadInvitation != null) {
					mSupUploadInvitation.unsubscribe();
					mSupUploadInvitation = null;
				}
			}

			@Override
			public void onError(Throwable e) {
				if (mSupUploadInvitation != null) {
					mSupUploadInvitation.unsubscribe();
					mSupUploadInvitation = null;
				}

				if (mView != null) {
					mView.hideDialog();
					mView.editInvitationFail(e);
				}
			}

			@Override
			public void onNext(Invitation pInvitation) {
				if (mView != null) {
					mView.hideDialog();
					mView.editInvitationSuccess(pInvitation);
				}
			}
		});
	}

	/**
	 * 销毁
	 */
	@Override
	public void destroy() {
		// Both subscriptions are cancelled so no upload or request callback reaches a view that is
		// going away.
		if (mSubUploadFile != null && !mSubUploadFile.isUnsubscribed()) {
			mSubUploadFile.unsubscribe();
		}
		if (mSupUploadInvitation != null && !mSupUploadInvitation.isUnsubscribed()) {
			mSupUploadInvitation.unsubscribe();
		}

		/**
		 * 解注册IM 消息监听
		 */
		MyGroups.getInstance().removeGroupChangedObserver(mGroupChageObserver);
		// Removes the same observer instances that init added; without this the singleton keeps
		// calling into a presenter whose view is null.
		MyGroups.getInstance().removeGroupMemberChangedObserver(mGroupMemberChageObserver);
		mView = null;
	}

	@Override
	public void clearAllPickFileInPlatter() {
		List<BaseTile> listAll = mView.getPlatter().getAllTiles();
		if (listAll == null || listAll.isEmpty()) {
			return;
		}
		// Iterates over a copy so that removeTile cannot disturb the loop, whether or not
		// getAllTiles returns the platter's live list.
		List<BaseTile> listCopy = new ArrayList<BaseTile>(listAll);
		for (BaseTile pBaseTile : listCopy) {
			// Only picker-sourced tiles are removed; content-service and recorded tiles stay on
			// the platter.
			if (((IInvatitionBusiness)pBaseTile).getSourceType() == SourceType.FromPicker) {
				mView.getPlatter().removeTile(pBaseTile);
			}
		}
	}


	@Override
	public InvitationVideoTile createVideoTileFromVideoRecorder(Activity activity, VideoInfo videoInfo,
																IGroupInvitationSessionProvider sessionProvider) {
		String filePath = videoInfo.getVideoFilePath();
		String thumbPath = videoInfo.getVideoThumbImgPath();
		File fVideo = new File(filePath);
		File fThumb = new File(thumbPath);
		// Returns null unless both the video and its thumbnail exist on disk, so callers must
		// handle a null tile.
		if (fVideo.exists() && fThumb.exists())  {
			InvitationVideoTile tile = new InvitationVideoTile(activity, mView.getPlatter(), fVideo, fThumb, sessionProvider);
			// Marked as recorded so the picker-config methods count it as a fixed slot rather than
			// a preselected path.
			tile.setSourceType(SourceType.FromRecord);
			return tile;
		}
		else {
			return null;
		}
	}

	@Override
	public InvitationVideoTile createVideoTileFromPhotoPicker(Activity activity, String pVideoPath,
			IGroupInvitationSessionProvider sessionProvider) {
		try {
			File fVideo = new File(pVideoPath);
			// 生成缩略图
			Bitmap thumb = ThumbnailUtils.createVideoThumbnail(pVideoPath, 3);
			// No thumbnail means no tile: null is returned and the video is not added.
			if (thumb == null) {
				return null;
			}
			else {
				// The thumbnail file is named after a hash of the video's full path, its file name
				// and ".thumb". An existing file is reused without being rewritten.
				File fThumb = FilePathManager.getImageFile(activity.getApplicationContext(),
						Integer.toHexString(fVideo.getAbsolutePath().hashCode()) + "_" + fVideo.getName() + ".thumb", false);
				// A thumbnail already on disk for the same path and name is reused. If saving a
				// new one fails, no tile is created.
				if (!fThumb.exists()) {
					boolean bSaveOk = InvitationPathManager.saveBitmap(fThumb.getPath(), thumb);
					if (!bSaveOk) {
						return null;
					}
				}
				InvitationVideoTile tile = new InvitationVideoTile(activity, mView.getPlatter(), fVideo, fThumb, sessionProvider);
				// Marked as picker-sourced so clearAllPickFileInPlatter removes it and the picker
				// config preselects its path.
				tile.setSourceType(SourceType.FromPicker);
				return tile;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	@Override
	public InvitationImageTile createImageTileFromPhotoPicker(Activity pActivity, String pImagePath,
			IGroupInvitationSessionProvider sessionProvider) {
		// Unlike the video variants, the file's existence is not checked before the tile is built.
		File f = new File(pImagePath);
		InvitationImageTile tile = new InvitationImageTile(pActivity, mView.getPlatter(), f, sessionProvider);
		tile.setSourceType(SourceType.FromPicker);
		return tile;
	}

	/**
	 * 群成员变化监听
	 */
	private IGroupMemberChangedObserver mGroupMemberChageObserver = new IGroupMemberChangedObserver() {

		@Override
		public void onAddGroupMember(long gId, List<GroupMember> groupMemebrs) {
			// 本版本暂不处理
		}

		@Override
		public void onRemoveGroupMember(long gId, List<String> uris) {
			// 本版本暂不处理
		}

		@Override
		public void onInviteGroupMemberAccept(long gId, GroupMember gb) {
			// 本版本暂不处理
		}

		@Override
		public void onGroupMemberQuit(long gId, String uri) {
			// 本版本暂不处理
		}

		@Override
		public void onGroupMemberRoleChange(final long gId, final List<String> pListUri, final GroupMemberRole role) {
			// Only role changes are forwarded. mView is used unchecked, which relies on destroy
			// removing this observer before nulling the view.
			mView.onGroupMemberRoleChange(gId, pListUri, role);
		}

		@Override
		public void onGroupMemberInit(long gid, List<GroupMember> lgb) {
			// 本版本暂不处理
		}

	};

	/**
	 * 群变化监听
	 */
	private IGroupChangedObserver mGroupChageObserver = new IGroupChangedObserver() {

		/**
		 * 创建群时通知
		 */
		@Override
		public void onCreateGroup(Group g) {
			// 本版本暂不处理
		}

		/**
		 * 添加群时通知
		 */
		@Override
		public void onAddGroup(Group g) {
			// 本版本暂不处理
		}

		/**
		 * 当移除群时通知
		 */
		@Override
		public void onRemoveGroup(long gId) {
			// Forwarded for any group id, not only mGroup's; the view decides whether the removal
			// concerns this screen.
			mView.onRemoveGroup(gId);
		}

		/**
		 * 当接收到接受群邀请时触发
		 */
		@Override
		public void onJoinGroupAccept(Group g) {
			// do nothing
		}

		/**
		 * 监听群信息改变
		 */
		@Override
		public void onGroupInfoChange(final Group group, final Map<String, Object> newInfo) {
			// Forwarded as-is with the changed fields map; the presenter keeps no copy of the new
			// info.
			mView.onGroupInfoChange(group, newInfo);
		}

		@Override
		public void onGroupListInit() {
			// do nothing
		}

		/**
		 * 初始化群组列表失败
		 */
		@Override
		public void onGroupInitFailed(Throwable e) {
		}
	};
}
