/*
 * Shows a short toast through the application context, so it works without an activity.
 */
package nd.sdp.elearning.studytasks.utils;

import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(String message) {
        // A null message shows nothing rather than failing.
        if (message != null) {
            Toast.makeText(AppContextUtil.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
