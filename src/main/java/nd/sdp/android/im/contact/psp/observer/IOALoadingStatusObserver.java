/*
 * Callback for subscription-sync results, delivered with one of the two status codes.
 */
package nd.sdp.android.im.contact.psp.observer;

/**
 * 公众号订阅列表的同步状态
 */
public interface IOALoadingStatusObserver {
    /**
     * 同步完成
     */
    int STATUS_LOAD_SUCCESS = 10021;
    /**
     * 同步失败
     */
    int STATUS_LOAD_FAILED = 10022;

    void onLoadingStatusChange(int status);
}
