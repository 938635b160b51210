/*
 * Immutable, serializable pair of an upload session and a target directory for answer images sent
 * to the content service.
 */
package com.nd.ele.android.exp.data.model;

import java.io.Serializable;

/**
 * 作答图片上传到内容服务的会话与目录
 */
public class CsUploadParam implements Serializable {

    private final String mSession;
    private final String mPath;

    public CsUploadParam(String session, String path) {
        mSession = session;
        mPath = path;
    }

    public String getSession() {
        return mSession;
    }

    public String getPath() {
        return mPath;
    }
}
