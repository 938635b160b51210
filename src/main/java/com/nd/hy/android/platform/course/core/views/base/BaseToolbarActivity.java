/*
 * Adds small helpers for course activities on top of the exam-center base activity: an Rx
 * transformer that subscribes on the io scheduler and observes on the main thread, a short toast,
 * and an analytics call without parameters.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.widget.Toast;

import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程页面 Activity 的基类（主题不带 ActionBar，页面用自己的 Toolbar），同测评中心的基类：@Restore 字段取自
 * Intent 的 extras，以 @ReceiveEvents 接收事件，视图建好后调用 afterCreate
 */
public abstract class BaseToolbarActivity extends BaseCompatActivity {

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void onAnalyticsEvent(String operateName, String eventId) {
        // Sends an empty parameter map, unlike the keyed events built by
        // CourseCoreAnalyticsUtil.send.
        CourseCoreAnalyticsUtil.onEvent(operateName, eventId, new HashMap<String, String>());
    }
}
