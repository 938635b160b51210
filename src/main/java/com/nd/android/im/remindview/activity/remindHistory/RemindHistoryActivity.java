/*
 * Lists a reminder's change history. start passes the remind id in an extra, and onCreate builds a
 * plain ListView, fetches the histories and appends one "time  content" row per item. onDestroy
 * unsubscribes so a late reply does nothing.
 */
package com.nd.android.im.remindview.activity.remindHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 提醒的修改历史：时间与当时的内容
 */
public class RemindHistoryActivity extends BaseActivity {
    private static final String KEY_REMIND_ID = "KEY_REMIND_ID";
    private Subscription mSubscription;

    /**
     * Static entry point, so callers put the id under the same key that onCreate reads.
     */
    public static void start(Context context, String remindId) {
        context.startActivity(new Intent(context, RemindHistoryActivity.class).putExtra(KEY_REMIND_ID, remindId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_remind_history);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // The list is the whole content view; no layout resource is inflated.
        setContentView(list);
        mSubscription = RemindService.api().getHistories(getIntent().getStringExtra(KEY_REMIND_ID))
                .compose(RxJavaUtils.<Map<String, List<Map<String, Object>>>>applyDefaultSchedulers())
                .subscribe(new SimpleSubscriber<Map<String, List<Map<String, Object>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(R.string.im_remind_load_failed);
                    }

                    @Override
                    public void onNext(Map<String, List<Map<String, Object>>> histories) {
                        // The reply is a map whose "items" entry is a list of maps, each carrying
                        // "time" and "content".
                        for (Map<String, Object> history : histories.get("items")) {
                            // time is read as a Number because JSON numbers may decode as Integer
                            // or Long; a time of 0 prints the epoch in local time.
                            adapter.add(TimeUtils.getTimeString(((Number) history.get("time")).longValue()) + "  " + history.get("content"));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps onNext from filling the adapter of a finished activity.
        RxJavaUtils.doUnsubscribe(mSubscription);
    }
}
