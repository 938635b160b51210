/*
 * Returns the localized empty-list text, read from string resources through the app context on
 * every call.
 */
package nd.sdp.elearning.studytasks.utils;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 列表为空时的提示
 */
public final class EmptyDataStringUtil {

    private EmptyDataStringUtil() {
    }

    public static String get() {
        return AppContextUtil.getString(R.string.el_task_empty_data);
    }
}
