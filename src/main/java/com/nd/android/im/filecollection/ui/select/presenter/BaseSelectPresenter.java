/*
 * Drives directory navigation for the select screen, using mCurrentDir as the shared state. visit
 * sets mCurrentDir and reloads. goBack either asks the view to finish at the root or resolves the
 * parent through mTenant, stores it in mCurrentDir and loads its listing. Both loads go through
 * getSubscription, which runs the request on an IO scheduler, delivers results on the main thread,
 * and sends them to showData or showEmpty. Subclasses supply the two IFileGetter objects, and
 * mCurrentDir and mTenant are dereferenced without null checks, so they need values before
 * loadAllDirData or goBack runs.
 */
package com.nd.android.im.filecollection.ui.select.presenter;

import com.nd.android.im.filecollection.sdk.basicService.EntitiesResponse;
import com.nd.android.im.filecollection.sdk.basicService.IFileGetter;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.presenter.BaseFileListPresenter;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseSelectPresenter extends BaseFileListPresenter<IBaseSelectPresenter.IView>
        implements IBaseSelectPresenter {

    protected ITenant mTenant;
    protected CSBaseDir mCurrentDir;

    public BaseSelectPresenter(IBaseSelectPresenter.IView view) { //构造类必须
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** get current dir
     *
     * @return current dir(CSBaseDir)
     */
    @Override
    public CSBaseDir getCurrentDir() {
        return mCurrentDir;
    }

    /**
     * 从服务器加载所有文件夹数据
     */
    @Override
    public void loadAllDirData() {
        // When offline it only shows a toast. No request is made and the view keeps whatever it
        // showed before.
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }
        // Added to mCompositeSubscription so it is cancelled along with the presenter's other
        // subscriptions.
        mCompositeSubscription.add(getSubscription(loadAllDataFromServer(), true));
    }

    /**
     * showPending decides whether a loading dialog is shown and later dismissed. loadAllDirData
     * passes true and goBack passes false.
     */
    private Subscription getSubscription(Observable<EntitiesResponse> observable, final boolean showPending) {
        if (showPending) {
            mView.showPending(R.string.cscollection_loading);
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EntitiesResponse>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (showPending) {
                            mView.dismissPending();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showPending) {
                            mView.dismissPending();
                        }
                        // A failure shows a toast and the empty state. In the activity, the empty
                        // state also resets the selection to the current directory.
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showEmpty();
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        // A null response and a response with an empty list both count as empty.
                        if (entitiesResponse == null || ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showEmpty();
                        } else {
                            mView.showData(entitiesResponse.getData());
                        }
                    }
                });

    }

    /**从服务器加载所有文件夹数据*/
    private Observable<EntitiesResponse> loadAllDataFromServer() {
        // Lists the children of mCurrentDir, with the subclass's getter deciding how they are
        // fetched.
        return mCurrentDir.getMore(mView.getContext(), generateLoadAllDirDataGetter());
    }

    /**加载返回上级目录的数据*/
    private Observable<EntitiesResponse> loadGoBackDataFromLocal() {
        // Same as the full load, but with the subclass's go-back getter, and called only after
        // mCurrentDir has become the parent.
        return mCurrentDir.getMore(mView.getContext(), generateGoBackGetter());
    }

    /**
     * 进入下级目录
     * @param child 要进入的目录
     */
    @Override
    public void visit(CSBaseDir child) {
        // Switched before loading so the view's showData and showEmpty read the new directory
        // through getCurrentDir.
        mCurrentDir = child;
        loadAllDirData();
    }

    /**
     * 返回上级目录
     */
    @Override
    public void goBack() {
        // At the root there is no level to climb, so back closes the screen.
        if (mCurrentDir.isRoot()) {
            mView.finishActivity();
        } else {
            long parentDirId = mCurrentDir.getParentID();
            mCompositeSubscription.add(getSubscription(
                    mTenant.getEntityObservable(parentDirId)
                            .flatMap(new Func1<ICSEntity, Observable<EntitiesResponse>>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public Observable<EntitiesResponse> call(ICSEntity entity) {
                                    // A missing parent becomes an error, which reaches onError and
                                    // shows a toast plus the empty state.
                                    if (entity == null) {
                                        return Observable.error(new Exception("ICSEntity is null~~~"));
                                    }
                                    // mCurrentDir changes only after the parent has been resolved,
                                    // so a failed lookup leaves the current directory as it was.
                                    mCurrentDir = (CSBaseDir) entity;
                                    return loadGoBackDataFromLocal();
                                }
                            }), false));
        }
    }

    /**
     * Getter for the listing loaded by loadAllDirData, used for both the first load and visit.
     */
    protected abstract IFileGetter generateLoadAllDirDataGetter();
    protected abstract IFileGetter generateGoBackGetter();
}
