/*
 * Supplies prize tiles, each showing an image, a name and a winner count, with one tile
 * highlighted as selected. In right-to-left languages the data order is reversed, while the
 * selection stays tied to the on-screen position. setSelectedPosition moves the highlight and
 * redraws all tiles.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.dataStructure.Prize;
import com.nd.android.u.tast.lottery.util.CommUtil;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

import java.util.List;

public class PrizeClassRecordDetailGiftScrollAdapter extends BaseAdapter {

    private Context mContext;
    public List<Prize> mPrize;

    public PrizeClassRecordDetailGiftScrollAdapter(Context context, List<Prize> prize) {
        mContext = context;
        mPrize = prize;
    }

    @Override
    public int getCount() {
        return mPrize.size();
    }

    @Override
    public Prize getItem(int position) {
        return mPrize.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * On-screen position of the highlighted tile, not a data index; it starts at the first tile.
     */
    private int selectedPosition = 0;//默认第一行

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        View view = convertView;

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.lottert_public_detail_giftscroll_list_item, null);
            holder = new ViewHolder();
            holder.img_gift = (ImageView) view.findViewById(R.id.img_gift);
            holder.tv_giftname = (TextView) view.findViewById(R.id.tv_giftname);
            holder.tv_winnersnum = (TextView) view
                    .findViewById(R.id.tv_winnersnum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        Prize prizes;
        // RTL reverses the mapping; with three prizes, position 0 shows index 2 and position 2
        // shows index 0.
        if ( CommUtil.isRtlLanguage(mContext) ) {
        	prizes = getItem(mPrize.size() - position - 1);
		}else{
			prizes = getItem(position);
		}
        holder.tv_giftname.setText(prizes.prize_name);
        //更多的话，超过999的NUM应统一
        if(prizes.prize_num > 999){
            holder.tv_winnersnum.setText("("+mContext.getString(R.string.lot_more_than_999)+")");
        }else {
            holder.tv_winnersnum.setText("("+prizes.prize_num + ")");
        }
        LotteryImageLoader.loadByDentryId(mContext, holder.img_gift, prizes.imageId);
        
        // Compares against the on-screen position, so in RTL the highlight stays on that slot
        // whichever prize it holds.
        if (this.selectedPosition == position) {
        	holder.img_gift.setBackgroundResource(R.drawable.lot_bg_prize_check_select);
		}else {
			holder.img_gift.setBackgroundResource(R.drawable.lot_bg_prize_check);
		}

        return view;
    }

    final static class ViewHolder {
        ImageView img_gift;
        TextView tv_giftname;

        TextView tv_winnersnum;
    }
}
