/*
 * Supplies the rows of an exam ranking list shown through RecyclerViewHeaderFooterAdapter, binding
 * each UserExamRanking to a rank number, a round avatar, a name, a score and a cost time. The rank
 * shown on a row is the base offset plus the row index plus one. setRankList keeps the given list
 * object and addRankList appends into it. Neither one notifies the adapter, so the caller must
 * refresh it after either. The current user's own row is picked out by name color.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 排名穿插文件
 */
public class ExamRankIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<ExamRankIntermediary.ViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Starts as an empty list so getItemCount returns 0 before any data is set.
     */
    private List<UserExamRanking> rankList = new ArrayList<>();
    private Context mContext;
    /**
     * Offset added to each row's index when numbering; it stays 0 unless setBasePosition is
     * called.
     */
    private int mBasePosition;

    public ExamRankIntermediary(Context context) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.hyee_list_item_exam_rank, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so every row uses the same layout and holder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public UserExamRanking getItem(int position) {
        return rankList.get(position);
    }

    /**
     * Stores the reference itself, not a copy, and null must not be passed because getItemCount
     * calls size() on it.
     */
    public void setRankList(List<UserExamRanking> rankList) {
        this.rankList = rankList;
    }

    public void setBasePosition(int basePosition) {
        mBasePosition = basePosition;
    }

    public int getBasePosition() {
        return mBasePosition;
    }

    /**
     * Appends into whatever list setRankList last stored, so later rows follow earlier ones in the
     * same object.
     */
    public void addRankList(List<UserExamRanking> rankList) {
        this.rankList.addAll(rankList);
    }

    @Override
    public void populateViewHolder(final ViewHolder holder, int position) {
        final UserExamRanking userExamRanking = rankList.get(position);

        // Falls back from the user name to the user id and then to a fixed string, so the name
        // cell is never left blank.
        String userName = userExamRanking.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = userExamRanking.getUserId();
            if (TextUtils.isEmpty(userName)) {
                userName = mContext.getString(R.string.hyee_user_no_exist);
            }
        }
        holder.mTvName.setText(userName);
        // Rows always show the best score, whatever ranking type the screen uses.
        holder.mTvScore.setText(NumberUtil.decimalFormatScore(userExamRanking.getBestScore(), 1));
        holder.mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(userExamRanking.getCostTimes()));

        Glide.with(mContext)
                .load(userExamRanking.getPhotoUrl())
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.hyee_person_image_empty)
                .into(new BitmapImageViewTarget(holder.mIvAvatar) {
                    // Wraps the loaded bitmap in a circular drawable so avatars appear round
                    // instead of square.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.mIvAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Converts the zero-based index into a one-based rank, e.g. base 0 and index 0 give rank
        // 1, base 100 and index 4 give 105.
        setPositionTextStyle(holder, mBasePosition + position + 1);
        setUserNameTextStyle(holder.mTvName, userExamRanking.getUserId());
    }

    private void setUserNameTextStyle(TextView userName, String examUserId) {
        // The null check comes first so a row without a user id falls through to the normal color
        // instead of throwing.
        if (examUserId != null && examUserId.equals(UcManager.getUserId())) {
            userName.setTextColor(mContext.getResources().getColor(R.color.hyee_color_14));
        } else {
            userName.setTextColor(mContext.getResources().getColor(R.color.hyee_color_1));
        }
    }

    private void setPositionTextStyle(ViewHolder holder, int position) {
        holder.mTvPosition.setText(String.valueOf(position));
        if (position <= 3) {
            holder.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_7));
            switch (position) {
                case 1:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position1);
                    break;
                case 2:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position2);
                    break;
                case 3:
                    holder.mTvPosition.setBackgroundResource(R.drawable.hyee_bg_ranking_position3);
                    break;
                default:
                    break;
            }
        } else {
            holder.mTvPosition.setTextColor(AppContextUtil.getColor(R.color.hyee_color_14));
            // Holders are recycled, so a row that once showed a top-three badge would keep it
            // without clearing the background here.
            holder.mTvPosition.setBackgroundResource(0);
        }
    }

    /**
     * Looks up the row's child views once so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvPosition;
        private ImageView mIvAvatar;
        private TextView mTvName;
        private TextView mTvScore;
        private TextView mTvCostTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPosition = (TextView) itemView.findViewById(R.id.exam_rank_position);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.exam_rank_head);
            mTvName = (TextView) itemView.findViewById(R.id.exam_rank_name);
            mTvScore = (TextView) itemView.findViewById(R.id.exam_rank_score);
            mTvCostTime = (TextView) itemView.findViewById(R.id.exam_rank_cost_time);

            // On right-to-left locales from API 17 up, the name is right-aligned to match the
            // reading direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mTvName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
    }
}
