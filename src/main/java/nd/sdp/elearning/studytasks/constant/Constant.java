/*
 * Maps task period codes to string resources for display. Code 1 (one-off) has no entry, so
 * TASK_PERIOD.get(1) returns null, while for example 3 gives el_task_period_week.
 */
package nd.sdp.elearning.studytasks.constant;

import android.annotation.SuppressLint;

import com.nd.app.factory.women.voice.R;

import java.util.HashMap;
import java.util.Map;

public final class Constant {

    /**
     * 任务周期（1 为一次性，不显示周期）对应的文字
     */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, Integer> TASK_PERIOD = new HashMap<>();

    static {
        TASK_PERIOD.put(2, R.string.el_task_period_day);
        TASK_PERIOD.put(3, R.string.el_task_period_week);
        TASK_PERIOD.put(4, R.string.el_task_period_month);
    }

    private Constant() {
    }
}
