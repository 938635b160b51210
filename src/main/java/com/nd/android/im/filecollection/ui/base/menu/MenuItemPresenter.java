/*
 * Carries out the actions picked from an entity's menu: rename, move, stick or unstick, and
 * delete. Each action first checks the network and shows a toast instead when it is down. Rename
 * and delete open a dialog and act on confirm. Rename and stick go through doAction, and delete
 * goes through getDeleteListSubscription. Both show a pending indicator, run on the IO scheduler,
 * deliver on the main thread and report to the callback. Move only collects IDs and leaves
 * navigation to the subclass. All subscriptions share one composite, which destroy() clears.
 */
package com.nd.android.im.filecollection.ui.base.menu;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseEntity;
import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant.ITenant;
import com.nd.android.im.filecollection.ui.base.dialog.DeleteDialog;
import com.nd.android.im.filecollection.ui.base.dialog.RenameDialog;
import com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter;
import com.nd.android.im.filecollection.ui.base.utils.FileUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.NetWorkUiUtils;
import com.nd.app.factory.women.voice.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 菜单事件处理类
 */
public abstract class MenuItemPresenter implements IMenuItemPresenter {
    /**
     * The view supplies context, toasts and the pending indicator. The tenant resolves parent
     * directories for delete. The callback gets the success or failure of each action.
     */
    protected IBasePresenter.IBaseView mView;
    protected ITenant mTenant;
    protected IMenuItemCallback mCallback;

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public MenuItemPresenter(IBasePresenter.IBaseView view, ITenant tenant, IMenuItemCallback callback) {
        mView = view;
        mTenant = tenant;
        mCallback = callback;
    }

    @Override
    public void rename(final ICSEntity entity) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // Files are renamed on the base name only and the old extension is added back, so the
        // extension cannot be changed or dropped. Folders are renamed on the full name.
        if (entity instanceof CSBaseFile) {  // 如果是文件，截取文件名和后缀名进行重命名
            final String fileExtName = FileUiUtils.getFileExtName(entity.getName());
            String fileName = FileUiUtils.getFileName(entity.getName());
            final RenameDialog renameDialog = new RenameDialog(mView.getContext(), fileName);
            renameDialog.setOnNewFolderListener(new RenameDialog.OnRenameListener() {
                @Override
                public void onConfirm(String name) {
                    // Checked again on confirm because the network may drop while the dialog is
                    // open.
                    if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
                        mView.toast(R.string.common_network_not_available);
                        return;
                    }

                    // For example, if the dialog returns draft and the split-off extension is
                    // .pdf, the new name is draft.pdf.
                    String s = name + fileExtName;
                    mCompositeSubscription.add(doAction(((CSBaseEntity) entity).rename(s)));
                    // The dialog closes once the request is queued; the result comes later through
                    // doAction.
                    renameDialog.dismiss();
                }
            });
            renameDialog.show();
        } else {
            // 弹出修改名对话框
            final RenameDialog renameDialog = new RenameDialog(mView.getContext(), entity.getName());
            renameDialog.setOnNewFolderListener(new RenameDialog.OnRenameListener() {
                @Override
                public void onConfirm(String name) {
                    if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
                        mView.toast(R.string.common_network_not_available);
                        return;
                    }

                    // 重命名
                    mCompositeSubscription.add(doAction(((CSBaseEntity) entity).rename(name)));
                    renameDialog.dismiss();
                }
            });
            renameDialog.show();
        }
    }

    @Override
    public void move(ICSEntity entity) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // 获取需要移动的ID和父ID
        List<Long> entityIdList = new ArrayList<>();
        // The move page gets a list of IDs plus the folder they come from; here the list always
        // holds one entry.
        entityIdList.add(entity.getID());
        long sourceDirId = entity.getParentID();

        // 跳转到移动页
        jumpToMoveActivity(entityIdList, sourceDirId);
    }

    /**
     * Stick and unstick differ only in the flag passed to stick; both report success on completion
     * through doAction.
     */
    @Override
    public void top(ICSEntity entity) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // 置顶
        mCompositeSubscription.add(doAction(((CSBaseEntity) entity).stick(true)));
    }

    @Override
    public void untop(ICSEntity entity) {
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // 取消置顶
        mCompositeSubscription.add(doAction(((CSBaseEntity) entity).stick(false)));
    }

    @Override
    public void delete(final ICSEntity entity) {
        // Checked only before the dialog; confirming later does not check again.
        if (!NetWorkUiUtils.isNetWorkAvailable(mView.getContext())) {
            mView.toast(R.string.common_network_not_available);
            return;
        }

        // 弹出删除确认对话框
        final DeleteDialog deleteDialog = new DeleteDialog(mView.getContext());
        deleteDialog.setOnDeleteListener(new DeleteDialog.OnDeleteListener() {
            @Override
            public void onConfirm() {
                // 删除ICS
                final List<ICSEntity> entityList = new ArrayList<>();
                entityList.add(entity);

                // Deletion is requested through the parent directory: the tenant looks up the
                // parent ID, and that directory deletes the one-item list.
                long parentDirId = entity.getParentID();
                mCompositeSubscription.add(getDeleteListSubscription(
                        mTenant.getEntityObservable(parentDirId)
                                .flatMap(new Func1<ICSEntity, Observable<List<ICSEntity>>>() {
                                    @Override
                                    public Observable<List<ICSEntity>> call(ICSEntity icsEntity) {
                                        Observable<List<ICSEntity>> observable;
                                        // A null parent becomes an error, which reaches onError
                                        // and reports failure.
                                        if (icsEntity == null) observable = Observable.error(new Exception("ICSEntity is null~~~"));
                                        else {
                                            // The parent that was looked up is cast to CSBaseDir
                                            // without a check.
                                            CSBaseDir dir = ((CSBaseDir)(icsEntity));
                                            observable = dir.delete(entityList);
                                        }
                                        return observable;
                                    }
                                }),
                        entityList.size()));

                // 关闭对话框
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    private Subscription getDeleteListSubscription(Observable<List<ICSEntity>> observable, final int totalCount) {
        // The pending indicator appears as soon as the subscription is built, before any work
        // runs. It is dismissed on completion or error.
        mView.showPending(R.string.cscollection_dealing);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ICSEntity>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted only hides the indicator. The callback is driven from
                        // onNext, so a source that completes without emitting calls neither
                        // success nor failed.
                        mView.dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.toast(e, R.string.cscollection_dealing_failed);
                        mCallback.failed();
                    }

                    @Override
                    public void onNext(List<ICSEntity> entityList) {
                        // The outcome is judged by the number of entities the delete returned,
                        // compared with totalCount; a null list or a zero total reports nothing.
                        if (entityList == null|| totalCount == 0) return;
                        // For example, with totalCount 3: a list of 3 means success; 1 or 2 gives
                        // a partial-failure toast but still success; 0 gives a failure toast and
                        // failed().
                        if (entityList.size() == totalCount) {
                            // 如果全部删除成功则处理成功
                            mCallback.success();
                        } else if (entityList.size() > 0 && entityList.size() < totalCount) {
                            // 如果部分成功，删除失败则弹出提示
                            mView.toast(R.string.cscollection_tips_delete_failed_partially);
                            mCallback.success();
                        } else if (entityList.size() == 0) {
                            // 如果完全失败，删除失败则弹出提示
                            mView.toast(R.string.cscollection_tips_delete_failed);
                            mCallback.failed();
                        }
                    }
                });
    }

    /**
     * Used for rename and stick. Emitted values are ignored, and success is reported only on
     * completion.
     */
    private Subscription doAction(Observable<? extends Object> observable) {
        mView.showPending(R.string.cscollection_dealing);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissPending();
                        mCallback.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissPending();
                        mView.toast(e, R.string.cscollection_dealing_failed);
                        mCallback.failed();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    @Override
    public void destroy() {
        // Unsubscribes every running rename, stick and delete request, so no callback fires
        // afterwards.
        mCompositeSubscription.clear();
    }

    /**
     * 跳转到移动页
     *
     * @param entityIdList 需要移动的ICS
     * @param sourceDirId  原父ID
     */
    protected abstract void jumpToMoveActivity(List<Long> entityIdList, long sourceDirId);
}
