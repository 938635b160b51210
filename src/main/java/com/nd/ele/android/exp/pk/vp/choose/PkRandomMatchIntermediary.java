/*
 * Adapts a list of suggested PK opponents to rows for RecyclerViewHeaderFooterAdapter: it creates
 * one view holder per row and fills it with the opponent's avatar, name, node name in parentheses,
 * predicted point changes and a summary of win rate, points and rank. The list is owned here,
 * replaced or changed in place by the fragment, and read back by it for analytics. Tapping a row
 * passes that opponent to the OnItemClick callback given at construction.
 */
package com.nd.ele.android.exp.pk.vp.choose;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkUserRank;
import com.nd.ele.android.exp.data.model.pk.PkUserVo;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;

import java.util.ArrayList;
import java.util.List;

class PkRandomMatchIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<PkRandomMatchIntermediary.SimpleViewHolder> {

    private Context mContext;
    /**
     * Starts empty; clearData and addData change this object in place, and getData hands out the
     * same object, not a copy.
     */
    private List<PkRandomUser> mData = new ArrayList<>();
    private OnItemClick mOnItemClick;

    PkRandomMatchIntermediary(Context context, OnItemClick onItemClick) {
        this.mContext = context;
        this.mOnItemClick = onItemClick;
    }

    /**
     * Replaces the list reference; a null list makes getItemCount report zero and getItem return
     * null.
     */
    void setData(List<PkRandomUser> data) {
        this.mData = data;
    }

    List<PkRandomUser> getData() {
        return mData;
    }

    void clearData() {
        this.mData.clear();
    }

    void addData(List<PkRandomUser> data) {
        this.mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup parentView, int viewType) {
        // Each row is inflated against the parent without being attached, as RecyclerView requires
        // for view holders.
        LayoutInflater mLayoutInflater = LayoutInflater.from(parentView.getContext());
        return new SimpleViewHolder(mLayoutInflater.inflate(R.layout.ele_exp_pk_item_random_match, parentView, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder holder, int position) {
        // Null entries are skipped, so nothing is bound for them.
        final PkRandomUser pkRandomUser = getItem(position);
        if (pkRandomUser != null) {
            populateView(holder, pkRandomUser);
        }
    }

    private void populateView(SimpleViewHolder holder, final PkRandomUser pkRandomUser) {

        if (pkRandomUser != null) {
            UcUserDisplay ucUserDisplay = pkRandomUser.getUcUserDisplay();
            if (ucUserDisplay != null) {
                showAvatar(holder.mIvAvatar, ucUserDisplay.getIcon());
                holder.mTvName.setText(PkUserUtils.getUserName(ucUserDisplay));
                // The node name is wrapped in parentheses here rather than in a resource string.
                holder.mTvOrg.setText("(" + PkUserUtils.getNodeName(ucUserDisplay) + ")");
            }
            PkPrediction pkPrediction = pkRandomUser.getPkPrediction();
            if (pkPrediction != null) {
                // The prediction string receives the win, draw and loss point changes in that
                // order, each formatted by NumberUtil.formatPoint.
                holder.mTvPrediction.setText(mContext.getString(R.string.ele_exp_pk_prediction,
                        NumberUtil.formatPoint(pkPrediction.getWinPkPoint()),
                        NumberUtil.formatPoint(pkPrediction.getDrawnPkPoint()),
                        NumberUtil.formatPoint(pkPrediction.getLosePkPoint())));
            }

            PkUserVo pkUserVo = pkRandomUser.getPkUserVo();
            PkUserRank userRank = pkRandomUser.getUserRank();

            // Defaults used when data is missing: no games played shows 0%, and a missing rank
            // leaves points and rank empty in the info string.
            String winRate = "0%";
            String pkPoint = "";
            String rank = "";

            // Computed like the fragment's analytics, but in float: 2 wins, 2 draws and 4 losses
            // give 2 / 8 = 0.25, which is then formatted as a percentage.
            if (pkUserVo != null && pkUserVo.getPkTimes() > 0) {
                int totalTimes = pkUserVo.getWinTimes() + pkUserVo.getDrawTimes() + pkUserVo.getLoseTimes();
                winRate = NumberUtil.formatPercent((float) pkUserVo.getWinTimes() / totalTimes);
            }

            if (userRank != null) {
                pkPoint = String.valueOf(userRank.getPkPoint()) + mContext.getString(R.string.ele_exp_pk_integral);

                int rankValue = userRank.getRank();
                // Zero and above is shown with the rank unit; a negative rank falls back to the
                // no-rank string.
                if (rankValue >= 0) {
                    rank = String.valueOf(rankValue) + mContext.getString(R.string.ele_exp_pk_rank_unit);
                } else {
                    rank = mContext.getString(R.string.ele_exp_pk_none_rank);
                }
            }

            holder.mTvPkInfo.setText(mContext.getString(R.string.ele_exp_pk_info, winRate, pkPoint, rank));

            // The listener is set on every bind so that a recycled row reports the opponent it
            // currently shows, not one it showed earlier.
            holder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onClick(pkRandomUser);
                }
            });
        }
    }

    private void showAvatar(final ImageView ivAvatar, String url) {
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.ele_exp_core_avatar_empty)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Count and lookup both tolerate a null list set through setData.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public PkRandomUser getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Caches the row's child views once per inflated row so binding does not search the hierarchy
     * again.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mMainContainer;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvOrg;
        private TextView mTvPrediction;
        private TextView mTvPkInfo;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvOrg = (TextView) itemView.findViewById(R.id.tv_org);
            mTvPrediction = (TextView) itemView.findViewById(R.id.tv_prediction);
            mTvPkInfo = (TextView) itemView.findViewById(R.id.tv_pk_info);
        }
    }

    /**
     * Receives the opponent of a tapped row; the fragment supplies it and decides what a challenge
     * does.
     */
    public interface OnItemClick {
        void onClick(PkRandomUser pkRandomUser);
    }

}
