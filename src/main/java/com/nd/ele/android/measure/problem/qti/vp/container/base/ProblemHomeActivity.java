/*
 * Host activity for the problem screens. On a fresh start it builds a MeasureProblemConfig from
 * URL-decoded extras. The page extra and response type then select the barrier or normal response
 * container, or the analysis container. An unknown page finishes the activity. It keeps a list of
 * registered viewers and forwards activity results and upload-task bus events to them as flow
 * events, along with the cached problem context. Back presses go to the container fragment when
 * one is shown. It registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.vp.container.analyse.AnalyseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerBarrierFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.response.ResponseContainerFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 作答播放器组件页面的容器：extra "page" 为 response（作答，闯关时为闯关作答）或 history（解析），
 * 其余 extras 为页面地址的参数（URL 编码）。它把页面返回的结果与上传结束通知给题目下方的视图。
 */
public class ProblemHomeActivity extends AppCompatActivity implements NotifyListener {

    public static final String PAGE = "page";
    public static final String PAGE_RESPONSE = "response";
    public static final String PAGE_HISTORY = "history";

    public static final String KEY_REQUEST_CODE = "ProblemHomeActivity.KEY_REQUEST_CODE";
    public static final String KEY_RESULT_CODE = "ProblemHomeActivity.KEY_RESULT_CODE";
    public static final String KEY_RESULT_DATA = "ProblemHomeActivity.KEY_RESULT_DATA";

    /**
     * Filled by registerViewer and emptied only in onDestroy; viewers are not removed one by one
     * here.
     */
    private final List<DramaViewer> mViewers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // Registers even when the activity then finishes at once, so onDestroy always has a
        // registration to undo.
        EventBus.register(this);
        // After a restore the fragment manager brings the fragment back, so the intent is not read
        // again.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment(getIntent());
            // A missing or unknown page extra yields null, and the activity closes instead of
            // showing an empty container.
            if (fragment == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    private static Fragment createFragment(Intent intent) {
        MeasureProblemConfig config = new MeasureProblemConfig.Builder()
                .setExamId(param(intent, "exam_id"))
                .setCustomData(param(intent, "custom_data"))
                .setMeasureModuleType(MeasureModuleType.valueOfType(param(intent, "module_type")))
                .setMeasureResponseType(MeasureResponseType.valueOfType(param(intent, "response_type")))
                .setResultCmp(param(intent, "result_cmp"))
                .setNoteBizCmp(param(intent, "note_biz_cmp"))
                .setNoteBizParam(param(intent, "note_biz_param"))
                .setNoteBizOtherData(param(intent, "note_biz_other_data"))
                .setSource(param(intent, "source"))
                .build();
        String page = intent.getStringExtra(PAGE);
        if (PAGE_RESPONSE.equals(page)) {
            // Only PASS_BARRIER selects the barrier container; any other response type, including
            // null, gets the normal one.
            return config.getMeasureResponseType() == MeasureResponseType.PASS_BARRIER
                    ? ResponseContainerBarrierFragment.newInstance(config) : ResponseContainerFragment.newInstance(config);
        } else if (PAGE_HISTORY.equals(page)) {
            return AnalyseContainerFragment.newInstance(config);
        }
        return null;
    }

    /**
     * 页面地址的参数按 URL 编码传来
     */
    private static String param(Intent intent, String key) {
        // Extras arrive URL-encoded, so "a%20b" becomes "a b".
        return Uri.decode(intent.getStringExtra(key));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // BaseContainerFragment.onBackPressed is protected; the call compiles because both types
        // sit in the same package.
        if (fragment instanceof BaseContainerFragment) {
            ((BaseContainerFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and the raw Intent go into one bundle so a viewer can tell
        // which request returned. data may be null.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putInt(KEY_RESULT_CODE, resultCode);
        bundle.putParcelable(KEY_RESULT_DATA, data);
        // Sent to viewers only, not posted on the bus.
        deliver(FlowEvent.create("problem.ON_ACTIVITY_RESULT", bundle));
    }

    @ReceiveEvents(name = CsWrapperManager.EVENT_UPLOAD_TASK)
    private void onCsUploadTask() {
        // Viewers get this under the same name as the bus event, with an empty bundle as data.
        deliver(FlowEvent.create(CsWrapperManager.EVENT_UPLOAD_TASK, new Bundle()));
    }

    @Override
    public void registerViewer(DramaViewer viewer) {
        mViewers.add(viewer);
    }

    /**
     * 发给每个观看者，也以同名事件发到事件总线（各页由此得知作答的改动）
     */
    @Override
    public void postEvent(IEvent event) {
        // Viewers first, then bus listeners, under the event's own name and data.
        deliver(event);
        EventBus.postEvent(event.getName(), event.getData());
    }

    private void deliver(IEvent event) {
        // Iterates over a copy, so a viewer that registers another viewer while handling an event
        // cannot disturb the loop.
        for (DramaViewer viewer : new ArrayList<>(mViewers)) {
            // The context is read from QtiCacheManager at delivery time; BaseContainerPresenter
            // sets it during loading.
            viewer.receiveEvent(QtiCacheManager.getInstance().getProblemContext(), event);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        mViewers.clear();
        super.onDestroy();
    }
}
