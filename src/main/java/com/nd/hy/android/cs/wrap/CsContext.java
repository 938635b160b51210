/*
 * Pairs a content-service session with the directory uploads go to, both fixed at construction,
 * for CsWrapperManager.putUploadTask.
 */
package com.nd.hy.android.cs.wrap;

import java.io.Serializable;

/**
 * 一次上传用到的内容服务会话（上传凭据）与存放目录
 */
public class CsContext implements Serializable {

    private final String mSession;
    private final String mPath;

    public CsContext(String session, String path) {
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
