/*
 * Shows or hides an action menu according to the state of the organization data sync. It works
 * only when the org manager also implements IOrgTagManager; otherwise initView hides the menu and
 * the other methods do nothing. initView checks the sync status on the io thread and starts a
 * resync when the status is not 2 and WiFi is active. refresh registers syncListener, whose
 * success and error results show or hide the menu; release removes it, so the two are meant to
 * pair.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.util.Log;

import com.nd.android.im.orgtree_ui.presenter2.ActionController;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.util.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.SyncListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 组织同步
 *
 */
public class OrgSyncPresenter implements ActionController {
    private ActionView view;
    private IOrgTagManager orgTagManager;
    /**
     * Each callback passes its view change to RxUtil.runONMainThread instead of touching the view
     * directly.
     */
    private SyncListener syncListener =  new SyncListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess() {
            RxUtil.runONMainThread(new Action0() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call() {
                    view.showMenu();
                }
            });
        }

        @Override
        public void onError() {
            RxUtil.runONMainThread(new Action0() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call() {
                    view.hideMenu();
                }
            });
        }
    };
    /**
     * 构造函数
     *
     * @param actionView ActionView
     */
    public OrgSyncPresenter(ActionView actionView){
        view = actionView;
        IOrgManager orgManager = Org.getIOrgManager();
        // orgTagManager stays null when the instance lacks tag support; initView, bindData,
        // refresh and release all check for this.
        if(orgManager instanceof IOrgTagManager)
            orgTagManager = ((IOrgTagManager) orgManager);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void initView() {
        if(orgTagManager == null){
            view.hideMenu();
        } else {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // A status of 2 emits true, which shows the menu.
                        if (orgTagManager.getStatus() == 2) {
                            subscriber.onNext(true);
                        } else {
                            // Without WiFi an error carrying null is emitted and no resync starts.
                            // The empty onError leaves the menu as it was.
                            if (!OrgTreeUtils.isWiFiActive(AppFactory.instance().getIApfApplication().getApplicationContext())) {
                                Log.d("OrgSynPresenter", "wifi is not active, so we didnt start the syn");
                                subscriber.onError(null);
                                return;
                            }
                            try {
                                // After a resync is requested, false is emitted, which leaves the
                                // menu unchanged. Showing it then depends on syncListener,
                                // registered by refresh.
                                orgTagManager.reSyncAllData();
                            }catch(Exception e){
                                subscriber.onError(e);
                            }
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(Boolean synced) {
                            handleSynced(synced);
                        }
                        @Override
                        public void onCompleted() {

                        }
                        // Errors, including the no-WiFi case, leave the view untouched.
                        @Override
                        public void onError(Throwable e) {

                        }
                        private void handleSynced(Boolean synced) {
                            // Only true changes the view; false does nothing here.
                            if(synced) {
                                OrgSyncPresenter.this.view.showMenu();
                            }
                        }
                    });
        }
    }
    @Override
    public void bindData() {
        if (orgTagManager == null) {
            return;
        }
        // Runs the resync on a new thread, wrapping any failure in a RuntimeException inside that
        // action.
        RxUtil.runActionOnNewThread(new Action0() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call() {
                try {
                    orgTagManager.reSyncAllData();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
    @Override
    public void refresh() {
        if(orgTagManager != null) {
            try {
                // A registration failure is only printed, so the menu then gets no sync updates.
                orgTagManager.addObserver(syncListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void release() {
        if(orgTagManager != null) {
            try {
                // Removes the listener registered by refresh; a failure is only printed.
                orgTagManager.removeObserver(syncListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
