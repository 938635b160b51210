/*
 * Receives database upgrade progress as a BEGIN, SUCCESS or FAIL status together with a message.
 */
package nd.sdp.android.im.sdk.im.observer;

/**
 * IM数据库升级进度的监听
 */
public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS {
        BEGIN, SUCCESS, FAIL
    }

    /**
     * @param msg 升级的说明（开始时为升级的版本）
     */
    void onUpgradeStatusChanged(UPGRADE_STATUS status, String msg);
}
