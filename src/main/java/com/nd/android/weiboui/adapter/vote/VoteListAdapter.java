/*
 * Renders vote options as plain list rows, each with a check box and the option text. On each bind
 * the base class's checkList is brought in line with the item's own check flag. The box style
 * follows isMulti and the box state follows checkList. A tap anywhere on the row goes to
 * clickCheck.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.R;

public class VoteListAdapter extends VoteBaseAdapter {

    public VoteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getVoteView(View convertView, ViewGroup container,
            final VoteItem voteItem, VoteResult voteResult) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.weibo_vote_do_vote_list_item, container, false);
            viewHolder.checkLayout = convertView.findViewById(R.id.check_layout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Syncs checkList with the item's flag in both directions, so here, unlike in the grid
        // adapter, the item flag decides whether the item is listed.
        if (voteItem.isCheck() && !checkList.contains(voteItem)) {
            checkList.add(voteItem);
        } else if (!voteItem.isCheck() && checkList.contains(voteItem)) {
            checkList.remove(voteItem);
        }
        // The check box background switches between radio-style and box-style selectors according
        // to isMulti.
        if (!isMulti) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.weibo_vote_radio_btn_selector);
        } else {
            viewHolder.checkBox
                    .setBackgroundResource(R.drawable.weibo_vote_check_box_selector);
        }
        viewHolder.checkBox.setChecked(checkList.contains(voteItem));
        viewHolder.itemText.setText(voteItem.getItemText());
        // The whole row takes the click; the listener is rebound each time so a recycled row acts
        // on its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCheck(voteItem);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        public View checkLayout;
        public CheckBox checkBox;
        public TextView itemText;
    }
}
