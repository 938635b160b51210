/*
 * Template for the module's activities. onCreate inflates the subclass layout, keeps it in
 * mRootView, sets it as the content view and then calls the onBaseCreate hook, so subclasses can
 * rely on the view existing there.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 学习任务页面的 Activity 基类：按 getLayoutId 建视图（mRootView）后调用 onBaseCreate
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected View mRootView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(mRootView);
        onBaseCreate(savedInstanceState);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }
}
