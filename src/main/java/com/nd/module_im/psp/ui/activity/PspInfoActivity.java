/*
 * Shows an official account's name on a toolbar screen, looked up by the uri the launching Intent
 * carries under KEY_PSP_URI. The lookup runs on the io scheduler and the name is set on the main
 * thread. The subscription is kept so onDestroy can stop a pending result from reaching the view.
 */
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 公众号详情：公众号的名字（PSP_URI为公众号uri）
 */
public class PspInfoActivity extends BaseIMCompatActivity {
    public static final String KEY_PSP_URI = "PSP_URI";
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.im_psp_activity_info, R.string.im_psp_info_title);
        final String uri = getIntent().getStringExtra(KEY_PSP_URI);
        final TextView name = (TextView) findViewById(R.id.tv_psp_name);
        mSubscription = Observable.create(new Observable.OnSubscribe<OfficialAccountDetail>() {
            @Override
            public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
                // Emits the lookup result even when it is null; the subscriber handles that case.
                subscriber.onNext(OfficialAccountWrapper.getOfficialAccountByUri(uri));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OfficialAccountDetail>() {
            @Override
            public void call(OfficialAccountDetail detail) {
                // Falls back to showing the raw uri when no account detail is found.
                name.setText(detail == null ? uri : detail.getPsp_name());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of a result that arrives after the activity is gone.
        mSubscription.unsubscribe();
    }
}
