/*
 * Grid layout manager with a name for wrap-to-content use; it passes the context and span count
 * through and overrides nothing.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可随内容定高的网格布局（嵌在可滚动页面中）：GridLayoutManager 的自动测量即按内容定高
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
