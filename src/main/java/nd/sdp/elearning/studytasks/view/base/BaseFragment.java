/*
 * Shared base for the module's fragments, built on RestoreFragment. It keeps the inflater, lets
 * subclasses override createView, and forwards onResume to onReadyResume. It also supplies RxJava
 * transformers that run work on the io scheduler and deliver results on the Android main thread.
 */
package nd.sdp.elearning.studytasks.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.view.RestoreFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学习任务页面的基类：createView 建视图（默认按 getLayoutId），@Restore 字段取自 arguments，
 * 以 @ReceiveEvents 接收事件，视图建好后调用 afterCreate，每次回到前台调用 onReadyResume
 */
public abstract class BaseFragment extends RestoreFragment {

    protected LayoutInflater mInflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        // A subclass that overrides createView replaces RestoreFragment's default view creation
        // entirely.
        return createView(inflater, container, savedInstanceState);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewCall(int id) {
        // Works only after mRootView, inherited from RestoreFragment, has been set. The cast to T
        // is unchecked, so asking for the wrong view type fails where the result is used.
        return (T) mRootView.findViewById(id);
    }

    /**
     * 在 io 线程执行、主线程交出结果
     */
    protected <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the subscription, and with it the request, onto io; observeOn
                // then delivers onNext and onError on the main thread, where views may be touched.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        // Same policy as applySchedulers; network work and io work are scheduled identically.
        return applySchedulers();
    }

    /**
     * 本地数据：同样在 io 线程读取、主线程交出
     */
    protected <T> Observable<T> bindDBLifecycle(Observable<T> observable) {
        // Store replays also go to io and back, so they arrive on the main thread later rather
        // than during the subscribe call.
        return observable.compose(this.<T>applySchedulers());
    }

    /**
     * @return 作子页面时的标题（字符串资源），没有时为 0
     */
    public int getSubPageTitle() {
        return 0;
    }

    protected void showMessage(String message) {
        // Skipped when the fragment is detached or the message is null.
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
