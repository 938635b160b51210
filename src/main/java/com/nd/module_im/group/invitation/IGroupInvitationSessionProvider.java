package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * 邀请函图片与视频的上传会话
 */
public interface IGroupInvitationSessionProvider {
    Observable<CSSession> getInvitationSessionObservable();
}
