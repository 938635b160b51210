/*
 * Mutable holder for an upload session: the session value passed to CsManager.upload, the remote
 * folder files go into, and an expiry value.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

/**
 * 内容服务的上传会话：会话（上传凭证）、可上传的目录与过期时间
 */
public class CSSession {
    private String mSession;
    private String mPath;
    private long mExpireAt;

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        mSession = session;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public long getExpireAt() {
        return mExpireAt;
    }

    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }
}
