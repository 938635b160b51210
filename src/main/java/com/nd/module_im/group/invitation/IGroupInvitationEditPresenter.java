package com.nd.module_im.group.invitation;

import android.app.Activity;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

/**
 * 写入邀请函的Presenter
 *
 */
public interface IGroupInvitationEditPresenter {
	/**
	 * 更改邀请函
	 */
	void modifyInvitation();

	/**
	 * 获取图片插件的选项
	 */
	PickerConfig getImagePickerConfig(int maxFileCount, int maxVideoCount);

	/**
	 * 获取视频拍摄默认配置
	 */
	RecorderOption getVideoRecordConfig();

	/**
	 * 初始化
	 */
	void init();

	/**
	 * 销毁
	 */
	void destroy();


	/**
	 * 清除Platter里面的所有选中的文件
	 */
	void clearAllPickFileInPlatter();

	/**
	 * 根据图片来生成Tile
	 */
	InvitationImageTile createImageTileFromPhotoPicker(Activity pActivity, String pImagePath,
			IGroupInvitationSessionProvider sessionProvider);

	/**
	 * 根据视频来生成Tile
	 */
	InvitationVideoTile createVideoTileFromPhotoPicker(Activity activity, String pVideoPath, IGroupInvitationSessionProvider sessionProvider);


	/**
	 * 根据视频来生成Tile
	 */
	InvitationVideoTile createVideoTileFromVideoRecorder(Activity activity, VideoInfo videoInfo, IGroupInvitationSessionProvider sessionProvider);

	/**
	 * 界面View
	 *
	 */
	public interface View {

		/**
		 * 获取输入的文本
		 */
		String getText();

		/**
		 * 获取输入的生效天数
		 */
		int getDays();

		/**
		 * 获取生效策略
		 */
		String getPolicy();

		/**
		 * 显示对话框
		 */
		void showDialog();

		/**
		 * 隐藏对话框
		 */
		void hideDialog();

		/**
		 * 获取Platter
		 */
		IPlatter getPlatter();

		/**
		 * 编辑失败
		 */
		void editInvitationFail(Throwable pThrowable);

		/**
		 * 编辑成功
		 */
		void editInvitationSuccess(Invitation pInvitation);

		/**
		 * 当群信息变化时
		 */
		void onGroupInfoChange(final Group pGroup, final Map<String, Object> pMapInfo);

		/**
		 * 当群成员角色变化时
		 */
		void onGroupMemberRoleChange(final long gid, final List<String> pListUri, final GroupMemberRole pRole);

		/**
		 * 当群被移除时
		 */
		void onRemoveGroup(long groupGid);
	}
	
}
