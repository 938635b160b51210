/*
 * Swaps a fragment into the activity's el_task_vw_container view through the support
 * FragmentManager.
 */
package nd.sdp.elearning.studytasks.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.women.voice.R;

public final class FragmentUtil {

    private FragmentUtil() {
    }

    /**
     * 把页面放进 Activity 的页面容器（id 为 el_task_vw_container）
     */
    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        // replace removes any fragment already in the container. commit is asynchronous and throws
        // if called after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.el_task_vw_container, fragment, tag).commit();
    }
}
