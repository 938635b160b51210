/*
 * Loads an enroll unit's form, lays locally cached edits over it, and shows the items in a list,
 * with a loading and error state view whose retry loads again. EnrollFromIntermediary holds the
 * items and backs the adapter. Whenever an item-change event arrives, and on every pause, the
 * fragment writes those items back to FormCacheHelper. Image results reach the intermediary
 * through onImageResult: picked paths are handed on as additions, and the URLs of images marked
 * deleted in the viewer are handed on as deletions.
 */
package com.nd.hy.android.enroll.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.RestoreFragment;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.holder.PictureViewHolder;
import com.nd.hy.android.enroll.adapter.holder.helper.FormCacheHelper;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 报名表：取报名单元的报名表，填回留在本地的编辑，逐项显示；编辑留在本地（离开页面或项改变时）
 */
public class EnrollFormFragment extends RestoreFragment {

    private static final String TAG = "EnrollFormFragment";

    /**
     * Unit whose form is requested and whose id keys the cached edits; it is filled through the
     * restore annotation under "unit_id".
     */
    @Restore("unit_id")
    private String mUnitId;

    /**
     * loadForm fills the intermediary, and saveForm reads the items back from it for the cache.
     */
    private EnrollFromIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private StateViewManager mStateViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_form;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) mRootView.findViewById(R.id.rv_enroll_form);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The intermediary must exist before the adapter, which wraps it together with the layout
        // manager.
        mIntermediary = new EnrollFromIntermediary(this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        list.setLayoutManager(layoutManager);
        list.setAdapter(mAdapter);
        // The state view covers the list; its retry calls loadForm, which shows loading again
        // before requesting.
        mStateViewManager = StateViewManager.in((ViewGroup) mRootView.findViewById(R.id.fl_common_state))
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        loadForm();
                    }
                }).build();
        loadForm();
    }

    private void loadForm() {
        mStateViewManager.showLoading();
        EnrollServiceManager.INSTANCE.getEnrollGateway().getEnrollForm(mUnitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EnrollFormItem>>() {
                    @Override
                    public void call(List<EnrollFormItem> items) {
                        // The result can arrive after the fragment is detached, when getContext
                        // would return null, so the result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Cached edits are merged into the fresh items before the intermediary
                        // gets them, so earlier input reappears instead of blank fields.
                        FormCacheHelper.restoreForm(getContext(), mUnitId, items);
                        mIntermediary.setItems(items);
                        mAdapter.notifyDataSetChanged();
                        mStateViewManager.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "enroll form " + mUnitId, throwable);
                        ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                    }
                });
    }

    @ReceiveEvents(name = StartActivityUtil.EVENT_FORM_ITEM_CHANGE)
    private void onFormItemChange() {
        // The event is kept as sticky; clearing it stops a later receiver from getting it again
        // and refreshing and saving a second time.
        EventBus.clearStickyEvents(StartActivityUtil.EVENT_FORM_ITEM_CHANGE);
        mAdapter.notifyDataSetChanged();
        // Each item change is saved at once, so the cache is current even before the page pauses.
        saveForm();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Anything that pauses the page, such as leaving it, also writes the items to the cache.
        saveForm();
    }

    private void saveForm() {
        // With no items, because the form is not loaded yet or failed to load, nothing is written,
        // so an empty list never replaces cached edits for this unit.
        if (mIntermediary.getItemCount() > 0) {
            FormCacheHelper.saveForm(getContext(), mUnitId, mIntermediary.getItems());
        }
    }

    /**
     * 选图（加入图片）或查看图片（删去的图片）的结果
     */
    void onImageResult(int requestCode, Intent data) {
        // data must be non-null and carry the picker's result; the chosen paths are added as they
        // are.
        if (requestCode == PictureViewHolder.REQUEST_PICK_PHOTO) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.KEY_RESULT);
            mIntermediary.onImageAdd(result.getPathList());
        } else if (requestCode == ImageViewerActivity.REQUEST_CODE) {
            // The viewer returns every image it was given, each with its state, and only DELETED
            // ones are collected by URL: three images with the second deleted give a one-element
            // list.
            List<String> deleted = new ArrayList<>();
            for (ImageConfig.Image image : ImageViewerActivity.getImageData(data).getImages()) {
                if (image.getImageState() == ImageConfig.ImageState.DELETED) {
                    deleted.add(image.getUrl());
                }
            }
            mIntermediary.onImageDeleted(deleted);
        }
    }
}
