/*
 * Builds the learning-tasks screen: a header whose back button is shown or hidden by an intent
 * extra, plus a FrameLayout created in code that holds a single MainFragment. The container with
 * id el_task_vw_container is added to the layout before the fragment is attached.
 */
package nd.sdp.elearning.studytasks.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.app.factory.women.voice.R;

import nd.sdp.elearning.studytasks.utils.FragmentUtil;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

public class MainActivity extends BaseActivity {
    private MainFragment mFragment;
    private LinearLayout mTaskMain;
    private SimpleHeader mTaskHead;
    /**
     * Intent extra key read in onBaseCreate; only the value 1 shows the header's back button.
     */
    public static final String PAGE_TYPE_KEY="$PAGE_TYPE";
    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_main;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTaskMain = (LinearLayout) mRootView.findViewById(R.id.ll_task_main);
        mTaskHead = (SimpleHeader) mRootView.findViewById(R.id.simple_header);
        mTaskHead.setCenterText(R.string.el_task_learn_tasks);
        // Defaults to 0 when the extra is absent, so the back button is hidden unless a caller
        // passes 1; INVISIBLE keeps the button's space in the header.
        int pageType=getIntent().getIntExtra(PAGE_TYPE_KEY,0);
        if (pageType==1){
            mTaskHead.getLeftView().setVisibility(View.VISIBLE);
        }else {
            mTaskHead.getLeftView().setVisibility(View.INVISIBLE);
        }
        mTaskHead.bindBackAction(this);
        generateContainerForActivity();
        generateFragmentForActivity();
    }

    private void generateFragmentForActivity() {
        // After the activity is recreated, the fragment manager may already hold a MainFragment
        // under this tag, so that instance is reused instead of adding a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (fragment == null) {
            mFragment = MainFragment.newInstance();
        } else {
            mFragment = (MainFragment) fragment;
        }
        FragmentUtil.addFragmentToContentView(this, mFragment, MainFragment.TAG);
    }

    private void generateContainerForActivity() {
        //用代码动态生成承载fragment的容器
        FrameLayout fl = new FrameLayout(this);
        fl.setId(R.id.el_task_vw_container);
        fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTaskMain.addView(fl);
    }
}
