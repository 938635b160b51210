/*
 * Test page with buttons that open exam screens for fixed ids. The online and offline exam buttons
 * navigate through component page URLs. The history and prepare buttons build config objects and
 * call the target activities' launch methods. One button streams a remote audio file through the
 * shared record player. A CompositeSubscription is created in afterCreate and cleared in onStop.
 */
package com.nd.ele.android.exp.period.vp.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListConfig;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareActivity;
import com.nd.ele.android.exp.period.vp.period.prepare.PeriodPrepareConfig;

import rx.subscriptions.CompositeSubscription;

/**
 * 用来测试续学入口的测试页面。
 */
public class PeriodSampleTestActivity extends PeriodBaseCompatActivity {

    private static final String TAG = "PeriodSampleTestFragment";

    /**
     * These fixed ids go straight into the launch URLs and configs below. OFFLINE_EXAM_ID also
     * feeds the history list as its online exam id.
     */
    private static final String ONLINE_EXAM_ID = "d7fff86a-1e9b-4598-a6f3-76708c57bdb1"; // 联动直接考试
    private static final String OFFLINE_EXAM_ID = "13f0c42a-c5c0-4430-ba36-5902f17a8494"; // 联动离线考试
    private static final String PERIOD_EXAM_ID = "02e79b13-1885-4a10-a931-3b4db3799583";
    private static final String ABILITY_EXAM_ID = "280e7895-5300-4357-8dd1-b260aab54ceb";
    private static final String SESSION_ID = "cd93cd6c-3656-49a5-a2d3-7497332a76ca";
    private static final String PAPER_ID = "45dd700f-42af-4c3b-9927-0ec5523048eb";
    private BaseSchedulerProvider mSchedulerProvider;

    private CompositeSubscription mSubscriptions;

    /**
     * The scheduler provider is taken from its singleton at construction, before any lifecycle
     * callback runs.
     */
    public PeriodSampleTestActivity() {
        super();
        mSchedulerProvider = SchedulerProvider.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Created here rather than in the constructor, which is why onStop checks it for null.
        mSubscriptions = new CompositeSubscription();

        // 联动直接考试
        findView(R.id.btn_online_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // %1$s is replaced with the id, giving the same URL pattern the list fragment
                // builds for online exams.
                String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s", ONLINE_EXAM_ID);
                ExpGoPageHelper.goPage(PeriodSampleTestActivity.this, url);
            }
        });

        // 联动离线考试
        findView(R.id.btn_offline_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = String.format("cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=%1$s", OFFLINE_EXAM_ID);
                ExpGoPageHelper.goPage(PeriodSampleTestActivity.this, url);
            }
        });

        // 离线考试历史
        findView(R.id.btn_offline_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history screen is opened for the offline exam id, with a fixed display name.
                OfflineHistoryListConfig config = new OfflineHistoryListConfig.Builder().setOnlineExamId(OFFLINE_EXAM_ID)
                                                                                        .setExamName("offline-exam")
                                                                                        .build();
                OfflineHistoryListActivity.launch(PeriodSampleTestActivity.this,
                        config);
            }
        });

        // 自建考试
        findView(R.id.btn_period_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the periodic exam id is set before building the prepare config.
                PeriodPrepareConfig config = new PeriodPrepareConfig.Builder().setPeriodExamId(PERIOD_EXAM_ID)
                                                                              .build();
                PeriodPrepareActivity.launch(PeriodSampleTestActivity.this, config);
            }
        });

        // 调用语音播放
        findView(R.id.btn_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cs.example/v0.1/download?dentryId=c095f432-9196-4955-8d61-4ba93173aa6a&session=YOUR_SESSION_ID";
                // Playback goes through the player's shared instance, and the URL is passed
                // unchanged.
                RecordPlayerManager.getInstance().playMusic(url);
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();

        if (mSubscriptions != null) {
            // clear() unsubscribes everything held but leaves the composite usable, so
            // subscriptions added after a restart still work.
            mSubscriptions.clear();
        }
    }
}
