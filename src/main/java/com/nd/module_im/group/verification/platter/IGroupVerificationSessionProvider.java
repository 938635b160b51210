package com.nd.module_im.group.verification.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * 加群申请附件的上传会话
 */
public interface IGroupVerificationSessionProvider {
    Observable<CSSession> getGroupVerificationSessionObservable();
}
