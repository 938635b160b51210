/*
 * Base adapter for microblog vote options. Subclasses draw each row through getVoteView, which
 * receives the matching result or null. setData copies the options and results and adds up the
 * total votes used for percentages. clickCheck keeps checkList and each item's checked flag in
 * step, for single or multiple choice. The remaining helpers load option images, open the large
 * photo view, and format percentages.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博投票的各项：单选时选一项换掉之前的，多选时点一项选中或取消；投票后的各项带上结果与百分比
 */
public abstract class VoteBaseAdapter extends BaseAdapter {

    protected Context context;
    protected boolean isMulti;
    /** 选中的项 */
    protected List<VoteItem> checkList = new ArrayList<>();

    private final List<VoteItem> mItems = new ArrayList<>();
    private final List<VoteResult> mResults = new ArrayList<>();
    /**
     * The sum of every result's count. It is 0 before voting or when no votes exist, which
     * computePercent handles.
     */
    private int mTotalNum;

    public VoteBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param results 各项的结果，还没投票时为 null
     */
    public void setData(List<VoteItem> items, List<VoteResult> results, boolean isMulti) {
        this.isMulti = isMulti;
        mItems.clear();
        mItems.addAll(items);
        mResults.clear();
        // Reset on each call, so the total always matches the results just given.
        mTotalNum = 0;
        if (results != null) {
            mResults.addAll(results);
            for (VoteResult result : results) {
                mTotalNum += result.getNum();
            }
        }
        notifyDataSetChanged();
    }

    protected abstract View getVoteView(View convertView, ViewGroup container, VoteItem voteItem, VoteResult voteResult);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public VoteItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteItem item = getItem(position);
        VoteResult itemResult = null;
        // There is no break, so the last result with a matching id is used. An option with no
        // result passes null.
        for (VoteResult result : mResults) {
            if (result.getItemId() == item.getItemId()) {
                itemResult = result;
            }
        }
        return getVoteView(convertView, parent, item, itemResult);
    }

    protected void clickCheck(VoteItem voteItem) {
        if (isMulti) {
            // VoteItem does not override equals, so remove and contains match the same object. If
            // remove finds nothing, the item was unchecked and is added.
            if (!checkList.remove(voteItem)) {
                checkList.add(voteItem);
            }
            // The flag follows list membership, so list and flag cannot disagree after a
            // multi-choice tap.
            voteItem.setIsCheck(checkList.contains(voteItem));
        } else {
            // In single choice, every earlier checked item is cleared first. Tapping the checked
            // item again leaves it checked instead of clearing it.
            for (VoteItem checked : checkList) {
                checked.setIsCheck(false);
            }
            checkList.clear();
            checkList.add(voteItem);
            voteItem.setIsCheck(true);
        }
        notifyDataSetChanged();
    }

    protected void displayIcon(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size) {
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId, size), imageView,
                GlobalSetting.getWeiboCacheOpt());
    }

    protected void displayCircleIcon(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size) {
        // Copies the shared cache options and changes only the displayer, so circle icons keep the
        // same caching.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(GlobalSetting.getWeiboCacheOpt())
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId, size), imageView, options);
    }

    /**
     * 大图浏览该项的图片
     */
    protected void openPhotoView(String dentryId) {
        ArrayList<Info> infos = new ArrayList<>();
        // The preview uses the 160 size, and the full image uses the URL with no size.
        infos.add(PicInfo.newBuilder().previewUrl(CsManager.getDownCsUrlByRangeDen(dentryId, CsManager.CS_FILE_SIZE.SIZE_160))
                .url(CsManager.getDownCsUrlByRangeDen(dentryId)).build());
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(context), infos,
                new PhotoViewOptions.Builder().build());
    }

    /**
     * @return 得票数占各项得票总数的百分比，没有票时为 0
     */
    protected float computePercent(int num) {
        // For example, 1 vote out of 3 gives 33.333. A total of 0 gives 0 instead of dividing by
        // zero.
        return mTotalNum == 0 ? 0 : num * 100f / mTotalNum;
    }

    /**
     * @return 百分比至多一位小数，如 30、33.3
     */
    protected String getPercentString(float percent) {
        // Keeps at most one decimal with DecimalFormat's default half-even rounding. 30f gives
        // "30", and 66.666 gives "66.7".
        return new DecimalFormat("0.#").format(percent);
    }
}
