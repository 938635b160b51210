/*
 * Shows a static explanation of how task progress is calculated, as a single padded TextView built
 * in code, with no layout file.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;

/**
 * 任务进度的计算规则
 */
public class TaskProgressRuleActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TaskProgressRuleActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.el_task_progress_rule);
        TextView rule = new TextView(this);
        // The padding is 16dp converted to pixels; at density 3 that is 48px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        rule.setPadding(padding, padding, padding, padding);
        rule.setText(R.string.el_task_progress_rule_content);
        setContentView(rule);
    }
}
