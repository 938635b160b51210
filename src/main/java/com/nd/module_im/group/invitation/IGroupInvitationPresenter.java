/*
 * Contract between the invitation display screen and its presenter. The presenter loads group
 * details and the invitation and shares it. The View shows loading, error, empty, no-network and
 * content states, supplies a Context, and receives group change callbacks plus the group number.
 * init and destroy bracket the presenter's lifetime.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

public interface IGroupInvitationPresenter {

	/**
	 * 初始化
	 */
	void init();

	/**
	 * 销毁
	 */
	void destroy();

	/**
	 * 加载群详情
	 */
	void loadGroupDetail();

	/**
	 * 获取邀请函
	 */
	void loadInvitation();

	/**
	 * Share the invitation
	 */
	void shareInvitation(Invitation pInvitation);

	/**
	 * 抽象的View
	 *
	 */
	public interface View{

		
		/**
		 * 加载中节面
		 */
		void showLoading();

		/**
		 * 加载失败界面
		 */
		void showLoadDataError(Throwable pThrowable);

		/**
		 * 加载成功界面，即显示内容
		 */
		void showInvitation(Invitation pInvitation);

		/**
		 * 无内容 界面
		 */
		void showNoData();

		/**
		 * 无网络界面
		 */
		void showNoNetWork();

		/**
		 * 获取上下文
		 */
		Context getContext();

		/**
		 * 当群信息变化时
		 */
		void onGroupInfoChange(final Group pGroup, final Map<String, Object> pMapInfo) ;

		/**
		 * 当群成员角色变化时
		 */
		void onGroupMemberRoleChange(final long gid, final List<String> pListUri, final GroupMemberRole role);

		/**
		 * 当群被移除时
		 */
		void onRemoveGroup(long groupGid);

		/**
		 * 获取群详细成功的回调
		 */
		void getGroupNumSuccess(long groupNum);
	}
	
}
