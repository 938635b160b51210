/*
 * Renders vote options as a two-column grid of square images, each with a text label and a select
 * marker. The constructor fixes the image side once from the given or screen width. Each bind
 * reuses a holder, resizes the image when needed, syncs the check state with the base class's
 * checkList, loads the image, and wires two clicks. An image click opens the photo, and a marker
 * click goes to clickCheck.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;
import com.nd.smartcan.content.CsManager;

public class VoteGridAdapter extends VoteBaseAdapter {

    /**
     * Side length in pixels of each square option image, fixed at construction.
     */
    private int itemWidth;

    public VoteGridAdapter(final Context context, int width) {
        super(context);

        int gridWidth = width;
        // A width of 0 falls back to the full screen width.
        if (0 == gridWidth) {
            gridWidth = getScreenWidth(context);
        }

        int lrPadding = context.getResources().getDimensionPixelSize(
                R.dimen.weibo_do_vote_l_r_padding);
        int vDisPadding = context.getResources().getDimensionPixelSize(
                R.dimen.weibo_vote_tab_dis_padding);

        // Two columns share the width left after both side paddings and one gap; e.g. 1080 px with
        // 30 px sides and a 20 px gap gives (1080 - 60 - 20) / 2 = 500.
        itemWidth = (gridWidth - 2 * lrPadding - vDisPadding * 1) / 2;
    }

    @Override
    protected View getVoteView(View convertView, ViewGroup container,
            final VoteItem voteItem, VoteResult voteResult) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.weibo_vote_do_vote_grid_item, container, false);
            viewHolder.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.select_img);
            viewHolder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
            viewHolder.layout = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A fresh view reports 0 width before layout, so it always gets new params. A recycled one
        // already sized to itemWidth skips the layout change.
        if (itemWidth > 0) {
            if (viewHolder.iconImg.getWidth() != itemWidth
                    || viewHolder.iconImg.getHeight() != itemWidth) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iconImg
                        .getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                viewHolder.iconImg.setLayoutParams(layoutParams);
            }
        }

        viewHolder.voteText.setText(voteItem.getItemText());
        setCheck(viewHolder, voteItem);
        displayIcon(viewHolder.iconImg, voteItem.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);
        // Both listeners are set on every bind because a recycled view may now show a different
        // voteItem.
        viewHolder.iconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoView(voteItem.getDentryId());
            }
        });
        viewHolder.selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheck(voteItem);
            }
        });

        return convertView;
    }

    private void setCheck(ViewHolder viewHolder, VoteItem voteItem) {
        // Checked items are added but never removed here. Once an item is in checkList it shows as
        // chosen, and its flag is forced back to true below.
        if (voteItem.isCheck()) {
            if (!checkList.contains(voteItem)) {
                checkList.add(voteItem);
            }
        }
        int unCheckImgId = 0;
        int checkImgId = 0;
        // Single-choice votes use the individual icons, multi-choice votes the tick icons.
        if (!isMulti) {
            unCheckImgId = R.drawable.social_note_pic_individual_normal;
            checkImgId = R.drawable.social_note_pic_individual_choose;
        } else {
            unCheckImgId = R.drawable.social_note_pic_tick_normal;
            checkImgId = R.drawable.social_note_pic_tick_choose;
        }
        if (checkList.contains(voteItem)) {
            voteItem.setIsCheck(true);
            viewHolder.layout
                    .setBackgroundResource(R.drawable.social_note_pic_option_choose);
            viewHolder.selectImg.setBackgroundResource(checkImgId);
        } else {
            voteItem.setIsCheck(false);
            viewHolder.layout
                    .setBackgroundResource(R.drawable.social_note_pic_option_normal);
            viewHolder.selectImg.setBackgroundResource(unCheckImgId);
        }
    }

    /**
     * Returns the default display's full width in pixels, read through WindowManager.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    private static class ViewHolder {

        public View layout;
        public ImageView iconImg;
        public ImageView selectImg;
        public TextView voteText;
    }
}
