/*
 * Base for download-style list rows. It holds the row view and finds the shared child views in
 * init. On setData it stores the entity and binds icon, name, top tag, uploader and update time,
 * in that order. Subclasses supply the icon and may add fields. Async work such as the uploader
 * name lookup is kept in one CompositeSubscription, which recycled() clears.
 */
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.ICommonEntity;
import com.nd.android.im.filecollection.ui.base.utils.CommonUiUtils;
import com.nd.android.im.filecollection.ui.base.utils.TimeUiUtils;
import com.nd.app.factory.women.voice.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 通用-存储（展示信息用下载View展示）
 */
public abstract class CommonDownloadView implements ICommonDownloadView {
    protected View itemView;
    /**
     * Shared with subclasses for their own subscriptions. clear() unsubscribes all of them but
     * leaves the composite usable for the next binding.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected ImageView mIvIcon;    // 图标
    protected LinearLayout mLlTitle;    // 标题布局
    protected LinearLayout mLlDescription;  // 描述布局
    protected TextView mTvName;         // 名称
    protected TextView mTvTag;          // 置顶标识
    protected TextView mTvUploader;     // 上传者
    protected TextView mTvTime;         // 最近更新时间

    protected ICSEntity mData;  // 数据

    public CommonDownloadView(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public void init() {
        // Must run before setData, since every setup method writes into these views.
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mLlDescription = (LinearLayout) itemView.findViewById(R.id.ll_description);
        mLlTitle = (LinearLayout) itemView.findViewById(R.id.ll_title);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        mTvUploader = (TextView) itemView.findViewById(R.id.tv_uploader);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void setData(ICSEntity data) {
        // 设置数据
        mData = data;

        // 设置UI
        setupIcon();
        // Runs after setupIcon. mData is assigned before any setup call because every one of them,
        // subclass overrides included, reads it.
        setupName();
        setupTag();
        setupUploader();
        setupTime();
    }

    @Override
    public void recycled() {
        // Cancels pending uploader and progress lookups, so a reused row does not get text or
        // progress for the entity it showed before.
        mCompositeSubscription.clear();
    }

    // 设置图标
    protected abstract void setupIcon();

    // 设置名称
    protected void setupName() {
        mTvName.setText(mData.getName());
    }

    // 设置标识符
    protected void setupTag() {
        if (mData.isTop()) {
            mTvTag.setText(CommonUiUtils.generateTopTag(itemView.getContext()));
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a recycled row never keeps the tag from
            // its last item.
            mTvTag.setText("");
            mTvTag.setVisibility(View.GONE);
        }
    }

    // 设置上传者
    protected void setupUploader() {
        // Entities that are not ICommonEntity get no lookup, which leaves the uploader text
        // untouched.
        if (mData instanceof ICommonEntity) {
            Subscription subscription = mData.getOwnerNameObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // When the lookup fails, the raw owner ID is shown in the same label
                            // format; for example, owner ID 42 gives the uploader label with "42".
                            long ownerID = ((ICommonEntity) mData).getBean().getOwnerID();
                            mTvUploader.setText(itemView.getContext()
                                    .getString(R.string.cscollection_label_uploader, String.valueOf(ownerID)));
                        }

                        @Override
                        public void onNext(String s) {
                            mTvUploader.setText(itemView.getContext()
                                    .getString(R.string.cscollection_label_uploader, s));
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    // 设置最近编辑时间
    protected void setupTime() {
        mTvTime.setText(TimeUiUtils.getFormatString(mData.getUpdateTime()));
    }
}
