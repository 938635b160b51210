package nd.sdp.android.im.sdk.im.observer;

/**
 * IM数据库升级进度的监听
 */
public interface IIMDbUpgradeListener {
    void onUpgradeStart();

    void onUpgradeFinish();
}
