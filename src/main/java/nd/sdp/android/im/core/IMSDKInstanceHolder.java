package nd.sdp.android.im.core;

import android.content.Context;

import nd.sdp.android.im.core.orm.IMDbUtils;

/**
 * IM SDK的实例持有者：登录时以当前用户启动，退出时停止
 */
public enum IMSDKInstanceHolder {
    INSTANCE;

    private boolean mIsStarted;

    /**
     * 以登录用户启动SDK：设置全局变量并打开该用户的IM数据库
     *
     * @param context    上下文
     * @param currentUri 当前用户uri
     */
    public synchronized void start(Context context, String currentUri) {
        IMSDKGlobalVariable.init(context, currentUri);
        IMDbUtils.createDefaultIM();
        mIsStarted = true;
    }

    /**
     * 退出登录时停止SDK
     */
    public synchronized void stop() {
        IMDbUtils.close();
        IMSDKGlobalVariable.clear();
        mIsStarted = false;
    }

    public boolean isStarted() {
        return mIsStarted;
    }
}
