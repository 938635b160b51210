/*
 * Unchecked error thrown when subscriptions are read before a load has succeeded.
 */
package nd.sdp.android.im.contact.psp.exception;

/**
 * 公众号的订阅列表尚未同步完成
 */
public class PspInitUnFinishException extends RuntimeException {
    public PspInitUnFinishException() {
        super("psp init unfinished");
    }
}
