/*
 * Unchecked error built by ClientApi from a failed request. The message comes from the body's
 * message field when present, otherwise from Retrofit, and the body's code field is kept for
 * callers.
 */
package nd.sdp.elearning.studytasks.request.exception;

import java.util.Map;

import retrofit.RetrofitError;

/**
 * 任务服务请求的错误：出错的种类（网络、HTTP 等），以及服务答复中的错误码与说明
 */
public class BizException extends RuntimeException {

    private final RetrofitError.Kind mErrorKind;
    private final String mCode;

    public BizException(RetrofitError cause, Map<?, ?> body) {
        super(body != null && body.get("message") != null ? String.valueOf(body.get("message")) : cause.getMessage(), cause);
        mErrorKind = cause.getKind();
        // Null when no body could be read or when the body has no code key.
        mCode = body == null ? null : (String) body.get("code");
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }

    public String getCode() {
        return mCode;
    }
}
