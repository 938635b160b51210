package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * 我的学习页面的基类：按 getLayoutId 建视图，@Restore 字段取自 arguments，以 @ReceiveEvents 接收事件，
 * 视图建好后调用 afterCreate，每次回到前台调用 onReadyResume；bindLifecycle 的请求在页面销毁时停止
 */
public abstract class BaseFragment extends RestoreFragment {

    private final PublishSubject<Void> mDestroy = PublishSubject.create();

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    public void onDestroy() {
        mDestroy.onNext(null);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        return (T) mRootView.findViewById(id);
    }

    /**
     * 在 io 线程执行、主线程交出结果
     */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(this.<T>applyIoSchedulers()).takeUntil(mDestroy);
    }

    protected void showSnackBar(Throwable throwable) {
        showSnackBar(throwable.getMessage());
    }

    protected void showSnackBar(String message) {
        showMessage(message);
    }

    protected void showMessage(String message) {
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 页签按应用的主题色显示
     */
    protected void doSkinLoader(TabLayout tabLayout) {
        int color = ContextCompat.getColor(tabLayout.getContext(), R.color.color14);
        tabLayout.setSelectedTabIndicatorColor(color);
    }
}
