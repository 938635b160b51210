/*
 * Presents the move screen around mCurrentDir, the folder being browsed. loadAllDirData, visit,
 * goBack and newFolder load or replace that folder, and their results go to the view as showData
 * or showEmpty. Work is subscribed on the io scheduler and observed on the main thread, and each
 * subscription is kept in mCompositeSubscription. moveList resolves the ids and a folder through
 * mTenant, calls mCurrentDir.moveFrom, and reports full, partial or no success. Subclasses supply
 * both getters, and mCurrentDir must be set before the first loadAllDirData, goBack or
 * getCurrentDirFullPath, since none of them checks it for null.
 */
package com.nd.android.im.filecollection.ui.move.presenter;

import android.util.Pair;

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

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public abstract class BaseMovePresenter extends BaseFileListPresenter<IBaseMovePresenter.IView> implements IBaseMovePresenter {

    protected CSBaseDir mCurrentDir;
    protected ITenant mTenant;

    public BaseMovePresenter(IBaseMovePresenter.IView view) {
        super(view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getCurrentDirFullPath() {
        mCompositeSubscription.add(mCurrentDir.getFullPath("/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.toast(throwable, R.string.cscollection_dealing_failed);
                    }

                    @Override
                    public void onNext(String dirFullPath) {
                        mView.showCurrentDirFullPath(dirFullPath);
                    }
                }));
    }

    @Override
    public void loadAllDirData() {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
        } else {
            mCompositeSubscription.add(getSubscription(loadAllDataFromServer(), true));
        }
    }

    /**
     * 从服务器加载全部目录数据
     */
    private Observable<EntitiesResponse> loadAllDataFromServer() {
        return mCurrentDir.getMore(mView.getContext(), generateLoadAllDirDataGetter());
    }

    protected abstract IFileGetter generateLoadAllDirDataGetter();

    /**
     * 从本地加载返回上一级的数据
     */
    private Observable<EntitiesResponse> loadGoBackDataFromLocal() {
        return mCurrentDir.getMore(mView.getContext(), generateGoBackGetter());
    }

    /**
     * 从本地加载返回上一级的数据
     */
    protected abstract IFileGetter generateGoBackGetter();

    /**
     * showPending decides whether the loading dialog is shown and dismissed. It is true for
     * loadAllDirData and false for goBack. An error dismisses the dialog, shows a toast and calls
     * showEmpty. A null response or an empty data list also calls showEmpty.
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
                        mView.toast(e, R.string.cscollection_loading_failed);
                        mView.showEmpty();
                    }

                    @Override
                    public void onNext(EntitiesResponse entitiesResponse) {
                        if (entitiesResponse == null || ParamUtils.isListEmpty(entitiesResponse.getData())) {
                            mView.showEmpty();
                        } else {
                            mView.showData(entitiesResponse.getData());
                        }
                    }
                });
    }

    @Override
    public void visit(CSBaseDir csBaseDir) {
        this.mCurrentDir = csBaseDir;
        loadAllDirData();
    }

    @Override
    public void goBack() {
        // At the root the screen simply closes. Otherwise the parent is looked up by getParentID,
        // mCurrentDir is switched to it, and its contents come from generateGoBackGetter without a
        // loading dialog.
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
                                public Observable<EntitiesResponse> call(ICSEntity icsEntity) {
                                    Observable<EntitiesResponse> observable;
                                    // A missing parent turns into an error, which toasts and shows
                                    // the empty state while mCurrentDir stays on the child.
                                    if (icsEntity == null) {
                                        observable = Observable.error(new Exception("ICSEntity is null~~~"));
                                    } else {
                                        mCurrentDir = (CSBaseDir) icsEntity;
                                        observable = loadGoBackDataFromLocal();
                                    }
                                    return observable;
                                }
                            }),
                    false
            ));
        }
    }

    @Override
    public void newFolder(String folderName) {
        // The dialog is dismissed in onNext or onError rather than onCompleted. On success the new
        // folder is visited, so the list moves into it.
        mView.showPending(R.string.cscollection_dealing);
        mCompositeSubscription.add(mCurrentDir.addDir(folderName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ICSEntity>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.dismissPending();
                        mView.toast(throwable, R.string.cscollection_dealing_failed);
                    }

                    @Override
                    public void onNext(ICSEntity icsEntity) {
                        mView.dismissPending();
                        visit((CSBaseDir) icsEntity);
                    }
                }));
    }

    @Override
    public void moveList(List<Long> idList, long fromDirId) {
        // Both lookups go through mTenant. zip pairs the entity list with the single folder found
        // by fromDirId.
        Observable<List<ICSEntity>> fromDataListObservable = mTenant.getEntityObservable(idList);
        Observable<ICSEntity> toDirObservable = mTenant.getEntityObservable(fromDirId);


        Observable<Pair<List<ICSEntity>, ICSEntity>> observable = Observable
                .zip(fromDataListObservable, toDirObservable, new Func2<List<ICSEntity>, ICSEntity, Pair<List<ICSEntity>, ICSEntity>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<List<ICSEntity>, ICSEntity> call(List<ICSEntity> icsEntities, ICSEntity icsEntity) {
                        return new Pair<>(icsEntities, icsEntity);
                    }
                });

        Observable<List<ICSEntity>> moveObservable = observable.flatMap(new Func1<Pair<List<ICSEntity>, ICSEntity>, Observable<List<ICSEntity>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<ICSEntity>> call(Pair<List<ICSEntity>, ICSEntity> listICSEntityPair) {
                Observable<List<ICSEntity>> dealObservable;

                // A null on either side becomes an error. Otherwise the folder found by fromDirId
                // is passed as the second argument of moveFrom on mCurrentDir, so mCurrentDir acts
                // as the destination.
                if (listICSEntityPair.first == null || listICSEntityPair.second == null) {
                    dealObservable = Observable.<List<ICSEntity>>error(new Exception("ICSEntity is null~~~"));
                } else {
                    dealObservable = mCurrentDir.moveFrom(listICSEntityPair.first, (CSBaseDir) listICSEntityPair.second);
                }
                return dealObservable;
            }
        });
        mCompositeSubscription.add(getMoveListSubscription(moveObservable, idList.size()));
    }

    /**
     * allDataListSize is the number of requested ids, and the moved count is compared against it.
     * For 3 ids: a list of 3 reports success, a list of 1 or 2 shows a partial-failure toast and
     * still reports success, and an empty list shows only a failure toast. A null list or zero ids
     * does nothing.
     */
    private Subscription getMoveListSubscription(Observable<List<ICSEntity>> observable, final int allDataListSize) {
        mView.showPending(R.string.cscollection_dealing);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.toast(e, R.string.cscollection_dealing_failed);
                    }

                    @Override
                    public void onNext(List<ICSEntity> dataList) {
                        if (dataList == null || allDataListSize == 0) {
                        } else if (dataList.size() == allDataListSize) {
                            mView.moveListSuccess();
                        } else if (dataList.size() > 0 && dataList.size() < allDataListSize) {
                            mView.toast(R.string.cscollection_tips_move_failed_partially);
                            mView.moveListSuccess();
                        } else if (dataList.size() == 0) {
                            mView.toast(R.string.cscollection_tips_move_failed);
                        }
                    }
                });
    }
}
