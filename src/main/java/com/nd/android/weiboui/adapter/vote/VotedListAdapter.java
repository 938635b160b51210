/*
 * Renders vote results as list rows. Each row shows an optional round image and the option text.
 * When a VoteResult is given, the row also shows the vote count with its percentage and a ratio
 * bar. The percentage comes from the base class's computePercent and getPercentString. The bar's
 * colours depend on whether the result is marked as voted. Every optional part has its visibility
 * set both ways on each bind, because rows are recycled.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.vote.VotePercentView;
import com.nd.smartcan.content.CsManager;

public class VotedListAdapter extends VoteBaseAdapter {

    public VotedListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getVoteView(View convertView, ViewGroup container,
            final VoteItem voteItem, VoteResult voteResult) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.weibo_vote_do_voted_list_item, container, false);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
            viewHolder.numText = (TextView) convertView
                    .findViewById(R.id.num_text);
            viewHolder.percentView = (VotePercentView) convertView
                    .findViewById(R.id.per_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows without a dentry id hide the image; both branches set visibility, since a recycled
        // row may carry the other state.
        if (!TextUtils.isEmpty(voteItem.getDentryId())) {
            viewHolder.iconImg.setVisibility(View.VISIBLE);
            displayCircleIcon(viewHolder.iconImg, voteItem.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_80);
            viewHolder.iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoView(voteItem.getDentryId());
                }
            });
        } else {
            viewHolder.iconImg.setVisibility(View.GONE);
        }

        viewHolder.voteText.setText(voteItem.getItemText());

        if (voteResult != null) {
            viewHolder.numText.setVisibility(View.VISIBLE);
            viewHolder.percentView.setVisibility(View.VISIBLE);
            int num = voteResult.getNum();

            // For example, num 3 with a percent string of "25" shows "3  ( 25% )".
            float result = computePercent(num);
            String strPercent = getPercentString(result);

            viewHolder.numText.setText(num + "  ( " + strPercent + "% )");

            // Results marked as voted use the orange drawables, all others the blue ones.
            if (voteResult.isVoted()) {
                viewHolder.percentView.setPercent(
                        R.drawable.social_note_result_ratio_orange,
                        R.drawable.social_note_result_normal_orange, result);
            } else {
                viewHolder.percentView.setPercent(
                        R.drawable.social_note_result_ratio_blue,
                        R.drawable.social_note_result_normal_blue, result);
            }
        } else {
            // Without a result the count and the bar are both hidden.
            viewHolder.numText.setVisibility(View.GONE);
            viewHolder.percentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView iconImg;
        public VotePercentView percentView;
        public TextView voteText;
        public TextView numText;
    }
}
