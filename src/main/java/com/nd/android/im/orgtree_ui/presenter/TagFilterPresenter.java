/*
 * Loads an institution's tag dimensions and tags on the io thread and groups the tags by dimension
 * for a FilterCallback view. Each tag is also cached by id in tagMap. setFilterResults turns the
 * chosen tag id strings into three id lists by tag type (2 for selected nodes, 1 for selected
 * users, 0 for excluded) and builds a summary text. It needs tagMap to have been filled by
 * resetFilters first. The getters return the live lists, applyFilters empties them, and
 * clearFilters cancels the load and drops the view.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.LongSparseArray;

import com.nd.android.im.orgtree_ui.model.TagGroup;
import com.nd.android.im.orgtree_ui.model.TagValue;
import com.nd.android.im.orgtree_ui.presenter2.FilterPresenter;
import com.nd.android.im.orgtree_ui.util.OrgTagUtil;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 *
 * 组织Tag筛选
 */
public class TagFilterPresenter implements FilterPresenter {

    private static final String TAG = TagFilterPresenter.class.getSimpleName();

    private FilterCallback view;
    /**
     * The getters return these same list objects, so callers holding them see each later clear and
     * refill.
     */
    private List<Long> typeTwoTagIds = new ArrayList<>();
    private List<Long> typeOneTagIds = new ArrayList<>();
    private List<Long> typeZeroTagIds = new ArrayList<>();
    /**
     * 用于缓存所有Tag
     */
    private LongSparseArray<TagValue> tagMap;
    /**
     * Once set, this is never reset to null, so resetFilters loads tags at most once per instance.
     */
    private Subscription subscription;

    /**
     * 构造函数
     *
     * @param treeView FilterCallback
     */
    public TagFilterPresenter(FilterCallback treeView) {
        view = treeView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void resetFilters() {
        // 获取Tag
        if(subscription == null) {
            subscription = Observable.create(new Observable.OnSubscribe<LongSparseArray<TagGroup>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super LongSparseArray<TagGroup>> subscriber) {
                    try {
                        // A null result means there were no dimensions or no tags.
                        subscriber.onNext(buildTagDimensions());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
            .onTerminateDetach()
            .filter(new Func1<LongSparseArray<TagGroup>, Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(LongSparseArray<TagGroup> result) {
                    // Null results are dropped, so in that case neither onItemsLoaded nor
                    // onLoadFailed is called.
                    return isPresent(result);
                }
                private Boolean isPresent(LongSparseArray<TagGroup> result) {
                    return result != null;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<LongSparseArray<TagGroup>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(LongSparseArray<TagGroup> result) {
                    handleTags(result);
                }
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onLoadFailed(e);
                }
                private void handleTags(LongSparseArray<TagGroup> longSparseArray) {
                    view.onItemsLoaded(longSparseArray);
                }
            });
        }
    }
    /**
     * 加载Tag维度及其Tag
     *
     * @return LongSparseArray<TagGroup>
     * @exception Exception
     */
    private LongSparseArray<TagGroup> buildTagDimensions() throws Exception {
        // Both early returns come before tagMap is touched, so an earlier cache stays as it was.
        List<InstTagDimension> dimensions = OrgTagUtil.getInstTagDimensions();
        if (CollectionUtils.isEmpty(dimensions)) {
            return null;
        }
        List<InstTag> tags = OrgTagUtil.getInstTags();
        if(CollectionUtils.isEmpty(tags)){
            return null;
        }
        // The cache is created on first use and cleared on later builds.
        if (tagMap == null) {
            tagMap = new LongSparseArray<>();
        } else {
            tagMap.clear();
        }
        LongSparseArray<TagGroup> dimensionMap = new LongSparseArray<>();
        TagGroup dimension;
        for (InstTagDimension tagDimension : dimensions) {
            if (tagDimension == null) 
                continue;
            dimension = new TagGroup();
            dimension.setDimension(tagDimension);
            // A later dimension with the same id replaces the earlier group.
            dimensionMap.append(tagDimension.getTagDimensionId(), dimension);
        }
        for (InstTag instTag : tags) {
            if(instTag == null) 
                continue;
            long tagId = instTag.getTagDimensionId();
            // A tag whose dimension id matches no group is dropped and not cached.
            dimension = dimensionMap.get(tagId);
            if (dimension != null) {
                TagValue tagInternal = new TagValue(instTag.getTagId(), instTag.getType(), instTag.getTagName(), tagId);
                dimension.addTag(tagInternal);
                tagMap.append(instTag.getTagId(), tagInternal);
            }
        }
        return dimensionMap;
    }

    @Override
    public void setFilterResults(List<SingleFilterResult> results) {
        // The old selection is cleared before anything else, so an early return below leaves all
        // three lists empty.
        typeTwoTagIds.clear();
        typeOneTagIds.clear();
        typeZeroTagIds.clear();
        Context context;
        // After clearFilters the view is null, so no instanceof check passes: this logs a warning
        // and returns without calling onSearchResult.
        if(view instanceof Activity){
            context = (Activity)view;
        } else if(view instanceof Fragment){
            context = ((Fragment)view).getContext();
        } else {
            Log.w(TAG, "mView is error!!!");
            return;
        }
        StringBuilder strBuilder = new StringBuilder(context.getString(R.string.orgtree_filter_tag_tip));
        // The prefix length shows later whether any tag name was appended.
        int tipLength = strBuilder.length();
        String result = null;
        for(SingleFilterResult singleFilterResult : results) {
            List<String> valueList = singleFilterResult.getValueList();
            for(int i = 0, len = valueList.size(); i < len; i ++) {
                result = valueList.get(i);
                // A value that is not a decimal number throws NumberFormatException, which is not
                // caught here.
                long tagId = Long.parseLong(result);
                // Ids missing from the cache are logged and skipped.
                TagValue tagValue = tagMap.get(tagId);
                if(tagValue == null) {
                    Log.e(TAG, "tagInternal is null!");
                    continue;
                }
                // Tags of any type other than 0, 1 or 2 are skipped, and their names are not added
                // to the text.
                int type = tagValue.getType();
                if(type == 1) {
                    typeOneTagIds.add(tagId);
                } else if(type == 0) {
                    typeZeroTagIds.add(tagId);
                } else if(type == 2) {
                    typeTwoTagIds.add(tagId);
                } else {
                    Log.e(TAG, "tagtype is error!");
                    continue;
                }
                strBuilder.append(OrgTagUtil.getNameFromGlobelNames(tagValue.getAttributes(), tagValue.getName())).append(",");
            }
        }
        // The trailing comma is cut only when a name was added: a prefix T followed by A and B
        // gives "TA,B", and with no names the text is just T.
        view.onSearchResult(typeZeroTagIds, typeOneTagIds, typeTwoTagIds, strBuilder.length() > tipLength ? strBuilder.substring(0, strBuilder.length() - 1) : strBuilder.toString());
    }

    @Override
    public List<Long> getSelectedNodeIds() {
        return typeTwoTagIds;
    }
    @Override
    public List<Long> getSelectedUserIds() {
        return typeOneTagIds;
    }
    @Override
    public List<Long> getExcludedIds() { return typeZeroTagIds; }

    @Override
    public void applyFilters() {
        // Empties all three lists, so isFiltering then returns false.
        typeZeroTagIds.clear();
        typeTwoTagIds.clear();
        typeOneTagIds.clear();
    }

    @Override
    public boolean isFiltering() {
        // True when any one of the three type lists holds an id.
        return !CollectionUtils.isEmpty(typeZeroTagIds) || !CollectionUtils.isEmpty(typeOneTagIds) || !CollectionUtils.isEmpty(typeTwoTagIds);
    }

    @Override
    public void clearFilters() {
        // Unsubscribes the tag load but keeps the field set, so resetFilters will not reload on
        // this instance.
        if(subscription != null)
            subscription.unsubscribe();
        view = null;
    }
}
