/*
 * Exception carrying an optional numeric error code; the message-only constructor leaves the code
 * at 0.
 */
package nd.sdp.android.im.sdk.exception;

/**
 * IM SDK的异常，带错误码
 */
public class IMException extends Exception {
    private int mErrorCode;

    public IMException(String message) {
        super(message);
    }

    public IMException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
