/*
 * Shares an emotion's image URL as plain text through the system chooser. The work is wrapped in
 * an Observable that emits true once the chooser is launched.
 */
package com.nd.module_emotionmall.sdk.service;

import android.content.Context;
import android.content.Intent;

import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;

import rx.Observable;
import rx.Subscriber;

/**
 * 转发表情：把表情图片的地址交给用户选择的应用发送
 */
public final class EmotionForwardService {

    private EmotionForwardService() {
    }

    /**
     * @param code 要转发的表情的表情码
     * @return 发出 true 表示已交给发送
     */
    public static Observable<Boolean> forwardEmotion(final Context context, final String code) {
        // Nothing happens until subscription, and each subscription launches the chooser again.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, EmotionMallHttp.getEmotionUrl(code));
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that isn't an
                // Activity, such as the application context.
                context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
