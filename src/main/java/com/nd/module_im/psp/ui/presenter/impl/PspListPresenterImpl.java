/*
 * Keeps the view's list of subscribed official accounts up to date. initPspListData fetches a page
 * on an IO thread, cancelling any load still in flight. It gives each account a pinyin-based sort
 * key and hands the list to the view on the main thread. The constructor registers two observers
 * with the shared OAObserverManager, so account status events and two loading-status codes start a
 * fresh load with start 0 and size 1000. release must be called to cancel the load and unregister
 * them. Private helpers map an account's registration type to a group name and a sort rank.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.presenter.IPspListPresenter;
import com.nd.module_im.psp.ui.presenterView.IPspListPresenterView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountGroup;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.exception.PspInitUnFinishException;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 服务号列表P层实现
 */
public class PspListPresenterImpl implements IPspListPresenter {
    private Context mContext;
    private IPspListPresenterView mPresenterView;
    /**
     * Rebuilt on every load; only its latest subscription is kept in mPspListSubscription.
     */
    private Observable<List<OfficialAccountDetail>> mPspListObservable;
    private Subscription mPspListSubscription;
    /**
     * Every event except a menu change reloads with start 0, size 1000 and showOfficialId false.
     */
    private IOAStatusObserver mIOAStatusObserver = new IOAStatusObserver() {
        @Override
        public void onOfficialAccountSubed(OfficialAccountDetail account) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);

        }

        @Override
        public void onOfficialAccountUnsubed(OfficialAccountDetail account) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onOfficialAccountUnCollect(OfficialAccountDetail account) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onOfficialAccountChanged(OfficialAccountDetail account) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onOfficialAccountLogoChanged(OfficialAccountDetail account) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }

        @Override
        public void onOfficialAccountMenuChanged(OfficialAccountDetail account) {

        }

        @Override
        public void onOfficialAccountCanceled(long pspid) {
            initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        }
    };

    private IOALoadingStatusObserver mIOALoadingStatusObserver = new IOALoadingStatusObserver() {
        @Override
        public void onLoadingStatusChange(int status) {
            // Only these two loading-status codes trigger a reload; any other status is ignored.
            if (status == 10021 || status == 10022) {
                initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
            }
        }
    };

    /**
     * Registration happens here, so each instance stays attached to the shared manager until
     * release.
     */
    public PspListPresenterImpl(IPspListPresenterView pPresenterView, Context context) {
        mContext = context;
        mPresenterView = pPresenterView;
        //初始化 OA服务号，订阅状态监听者
        OAObserverManager.getInstance().addOAStatusObserver(mIOAStatusObserver);
        OAObserverManager.getInstance().addOALoadingStatusObserver(mIOALoadingStatusObserver);
    }


    /**
     * 初始化服务号数据
     *
     * @param type           OA号的类型：订阅号、服务号。。。等
     * @param start          起始位置
     * @param size           数量
     * @param showOfficialId 是否追加到现有列表
     */
    @Override
    public void initPspListData(final OfficialAccountType type, final int start, final int size, final boolean showOfficialId) {

        // Each call starts a new load. An earlier load still running is cancelled, so its result
        // no longer reaches the view.
        if (null != mPspListSubscription && !mPspListSubscription.isUnsubscribed()) {
            mPspListSubscription.unsubscribe();
        }
        // The fetch and the mapping run on an IO thread once subscribed; an exception from the
        // fetch arrives in onError below.
        mPspListObservable = Observable.create(new Observable.OnSubscribe<List<OfficialAccountDetail>>() {
            @Override
            public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
                List<OfficialAccountDetail> list = MyOfficialAccounts.INSTANCE.getSubscribeListByPage
                        (OfficialAccountType.OfficialAccountAll, start, size);
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        })
                .map(new Func1<List<OfficialAccountDetail>, List<OfficialAccountDetail>>() {
                    @Override
                    public List<OfficialAccountDetail> call(List<OfficialAccountDetail> officialAccountDetails) {
                        // Sets each account's sort key in place and returns the same list; every
                        // account needs a non-null name, since setPinyinValue trims it.
                        for (int i = 0; i < officialAccountDetails.size(); i++) {
                            OfficialAccountDetail friend = officialAccountDetails.get(i);
                            setPinyinValue(friend, friend.getPsp_name());//设置拼音排序
                        }
                        return officialAccountDetails;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        mPspListSubscription = mPspListObservable.subscribe(new Subscriber<List<OfficialAccountDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An unfinished account initialisation goes to the view's dedicated callback; any
                // other error is shown as a toast with its message.
                if (e instanceof PspInitUnFinishException) {
                    mPresenterView.onInitUnFinish();
                } else {
                    ToastUtils.display(mContext, e.getMessage());
                }
            }

            @Override
            public void onNext(List<OfficialAccountDetail> t) {
                // showOfficialId is passed through unchanged for the view to interpret.
                mPresenterView.setPspListData(t, showOfficialId);
            }
        });
    }


    /**
     * The key is the trimmed name, converted to toneless pinyin with no separator only when its
     * first character is Chinese; e.g. 北京 gives beijing, while Abc中 stays Abc中 and an all-blank
     * name becomes empty.
     */
    private void setPinyinValue(OfficialAccountDetail friend, String name) {

        name = name.trim();
        if (!TextUtils.isEmpty(name) && ChineseHelper.isChinese(name.charAt(0))) {
            String pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
            friend.setNameFullSequencer(pinyin);
        } else {
            friend.setNameFullSequencer(name);
        }
    }

    @Override
    public void release() {
        // Must be called when the view goes away, because the constructor registered both
        // observers with a shared manager.
        if (null != mPspListSubscription && !mPspListSubscription.isUnsubscribed()) {
            mPspListSubscription.unsubscribe();
        }

        OAObserverManager.getInstance().removeOALoadingStatusObserver(mIOALoadingStatusObserver);
        OAObserverManager.getInstance().removeOAStatusObserver(mIOAStatusObserver);
        mIOAStatusObserver = null;
        mIOALoadingStatusObserver = null;
    }

    /**
     * 返回服务号分组对象，如果未找到则为空
     *
     * @param list        分组列表
     * @param strShowName 显示名称
     * @return 未找到则空 找到则分组元组对象
     */
    private OfficialAccountGroup findOfficialAccountGroup(List<OfficialAccountGroup> list, String strShowName) {
        // A null or empty list, or a null name, gives null; otherwise the first group whose name
        // matches exactly is returned, and every group must have a non-null name.
        if (list == null || list.size() <= 0 || strShowName == null) {
            return null;
        }

        for (OfficialAccountGroup it : list) {
            if (it.getGroupName().equals(strShowName))
                return it;
        }
        return null;
    }

    /**
     * 根据服务号类型——选择对应的名称，服务号为空时返回null
     */
    private String getOfficialAccountGroupName(OfficialAccountDetail officialAccount) {
        //官方账号的所属分组名
        if (officialAccount == null)
            return null;

        // Strings come from the application context rather than mContext; a missing or empty
        // reg_type falls back to the colorful-life group.
        Context context = AppFactory.instance().getApplicationContext();
        String reg_type = officialAccount.getReg_type();
        if (TextUtils.isEmpty(reg_type)) {
            return context.getString(com.nd.module_im.R.string.im_psp_group_name_colorful_life);
        }

        // Matching is case-sensitive: EDUCATIONAL and ASSOCIATION get their own groups, while the
        // listed types and any unknown or lower-case value fall into the colorful-life group.
        switch (reg_type) {

            case "EDUCATIONAL":
                return context.getString(com.nd.module_im.R.string.im_psp_group_name_school_service);

            case "ASSOCIATION":
                return context.getString(com.nd.module_im.R.string.im_psp_group_name_team_activities);

            case "GOVERNMENT":
            case "PERSONAL":
            case "MEDIA":
            case "ENTERPRISE":
            case "OTHERS":
            default:
                return context.getString(com.nd.module_im.R.string.im_psp_group_name_colorful_life);
        }
    }

    /**
     * 获取服务号排序级别——值越小，在界面靠前
     */
    private Integer getOAGroupSortRank(OfficialAccountDetail officialAccount) {
        // Lower ranks show first, so general types (1) come before EDUCATIONAL (2), ASSOCIATION
        // (3) and a missing type (4); a null account yields null, which fails if a caller unboxes
        // it to int.
        if (officialAccount == null)
            return null;

        String reg_type = officialAccount.getReg_type();
        if (TextUtils.isEmpty(reg_type))
            return 4;

        // As with the group name, unknown or lower-case types share rank 1.
        switch (reg_type) {

            case "EDUCATIONAL":
                return 2;

            case "ASSOCIATION":
                return 3;

            case "GOVERNMENT":
            case "PERSONAL":
            case "MEDIA":
            case "ENTERPRISE":
            case "OTHERS":
            default:
                return 1;
        }
    }

}
