package com.nd.module_im.group.invitation.platter;

import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;

/**
 * 邀请函 标签业务
 *  1、不同来源的素材业务不同，由来源类型指示:SourceType
 *  2、邀请函素材上传时，要用到邀请函会话：IGroupInvitationSessionProvider
 *  3、 单击素材时弹出展开的图片或播放视频:openImageViewer
 */
public interface IInvatitionBusiness {

    /**
     * 获取邀请函素材来源类型
     *
     * @return SourceType：来源类型
     */
    SourceType getSourceType();

    /**
     * 设置邀请函素材来源类型
     *
     * @param pType:来源类型
     */
    void setSourceType(@NonNull SourceType pType);

    /**
     * 获取邀请函会话提供者
     *
     * @return IGroupInvitationSessionProvider：邀请函会话提供者
     */
    IGroupInvitationSessionProvider getSessionProvider();

    /**
     * 设置邀请函会话提供者
     *
     * @param pProvider：邀请函会话提供者
     */
    void setSessionProvider(@NonNull IGroupInvitationSessionProvider pProvider);

    /**
     * 弹出展开图片或视频界面
     *
     * @param pic    : 展开对象
     * @param callback : 展开回调
     */
    void openImageViewer(@NonNull Info pic, Callback callback);
}
