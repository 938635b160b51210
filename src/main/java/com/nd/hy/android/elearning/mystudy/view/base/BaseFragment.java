/*
 * Adds lifecycle-bound requests, message helpers and tab colouring to the study-tasks base
 * fragment. bindLifecycle applies the parent's IO schedulers and ends the stream when onDestroy
 * emits on mDestroy, so later results are not delivered to a destroyed page.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import com.nd.app.factory.women.voice.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 我的学习页面的基类，同学习任务页面的（按 getLayoutId 建视图，@Restore 字段取自 arguments，以 @ReceiveEvents 接收事件，
 * 视图建好后调用 afterCreate，每次回到前台调用 onReadyResume）；bindLifecycle 的请求在页面销毁时停止
 */
public abstract class BaseFragment extends nd.sdp.elearning.studytasks.view.base.BaseFragment {

    private final PublishSubject<Void> mDestroy = PublishSubject.create();

    @Override
    public void onDestroy() {
        // Emitted before super.onDestroy so bound streams end while the fragment is still being
        // destroyed; a stream bound after this point never receives the signal, because
        // PublishSubject does not replay past items.
        mDestroy.onNext(null);
        super.onDestroy();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>applyIoSchedulers()).takeUntil(mDestroy);
    }

    protected void showSnackBar(Throwable throwable) {
        // Shows only the throwable's message, which can be null for some exceptions.
        showSnackBar(throwable.getMessage());
    }

    protected void showSnackBar(String message) {
        showMessage(message);
    }

    /**
     * 页签按应用的主题色显示
     */
    protected void doSkinLoader(TabLayout tabLayout) {
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.color14));
    }
}
