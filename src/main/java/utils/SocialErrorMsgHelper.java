/*
 * Turns a DaoException into text for the user, and optionally shows it as a short Toast.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 数据访问失败时给用户的说明：服务端给出的错误说明，否则网络失败或请求失败
 */
public class SocialErrorMsgHelper {

    public static String getErrorMessage(Context context, DaoException e) {
        // A non-empty message from the server's extra error info is preferred over the generic
        // texts.
        if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
            return e.getExtraErrorInfo().getMessage();
        }
        // Status 0 is reported as a network error; any other status is reported as a failed
        // request.
        return context.getString(e.getStatus() == 0 ? R.string.social_error_network : R.string.social_error_request_failed);
    }

    public static void toastDaoErrorMsg(Context context, DaoException e) {
        Toast.makeText(context, getErrorMessage(context, e), Toast.LENGTH_SHORT).show();
    }
}
