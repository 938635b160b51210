/*
 * Binds a user's lottery records to a list, giving each record one of two row layouts. A pick row
 * offers two optional prizes when the record still needs a prize chosen; a normal row shows the
 * prize and its claim status. Tapping an option starts PickPrizeTaskA, which on completion copies
 * the chosen Prize into the same LotteryRecord object and redraws the list. loadMore appends later
 * pages to the shared list. Times show as hour and minute for today and as month and day
 * otherwise.
 */
package com.nd.android.u.tast.lottery.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.common.task.PickPrizeTask;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.ToastUtils;
import com.nd.smartcan.content.CsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyLotteryRecordListAdapter extends BaseAdapter {
    /**
     * Public and changed in place by loadMore and by prize picking, so the list passed in must
     * support add.
     */
    public List<LotteryRecord> mDataList;
    private Context mContext;

    public MyLotteryRecordListAdapter(Context context,
                                      List<LotteryRecord> data) {
        mContext = context;
        this.mDataList = data;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public LotteryRecord getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        LotteryRecord lotteryRecord = getItem(position);
        // The layout is chosen per record, so a recycled row may be of either kind; each builder
        // checks the holder class in the tag and inflates a new row on a mismatch.
        if (lotteryRecord.needPickPrize()) {
            return getPickPrizeView(lotteryRecord, convertView);
        } else {
            return getLotteryRecordView(lotteryRecord, convertView);
        }
    }

    private View getPickPrizeView(LotteryRecord record, View convertView) {
        View view = convertView;
        PickPrizeViewHolder viewholder = null;
        // instanceof is false both for a null tag and for the other holder type, and either case
        // leads to a fresh inflate.
        if (view != null && view.getTag() instanceof PickPrizeViewHolder) {
            viewholder = (PickPrizeViewHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.lot_my_record_list_pick_prize_item, null);
            viewholder = new PickPrizeViewHolder();
            viewholder.tvTime = (TextView) view.findViewById(R.id.lot_tv_time);
            viewholder.ivPrize1Img = (ImageView) view.findViewById(R.id.lot_iv_option_prize1);
            viewholder.tvPrize1Name = (TextView) view.findViewById(R.id.lot_tv_option_prize1);
            viewholder.prize1View = view.findViewById(R.id.lot_rl_option_prize1);
            viewholder.ivPrize2Img = (ImageView) view.findViewById(R.id.lot_iv_option_prize2);
            viewholder.tvPrize2Name = (TextView) view.findViewById(R.id.lot_tv_option_prize2);
            viewholder.prize2View = view.findViewById(R.id.lot_rl_option_prize2);
            view.setTag(viewholder);
        }

        String time = formateTime(record.getCreateDate());
        viewholder.tvTime.setText(time);

        // Only the first two optional prizes are bound, and only when at least two exist; each
        // option gets its own listener carrying the record and that prize.
        if (record.getOptionalPrizes() != null && record.getOptionalPrizes().size() > 1) {
            Prize prize = record.getOptionalPrizes().get(0);
            viewholder.tvPrize1Name.setText(prize.getPrizeName());
            viewholder.prize1View.setOnClickListener(new OnPrizeClickListener(record, prize));
            LotteryImageLoader.loadByDentryId(mContext, viewholder.ivPrize1Img, prize.getImageId(),
                    CsManager.CS_FILE_SIZE.SIZE_160);

            prize = record.getOptionalPrizes().get(1);
            viewholder.tvPrize2Name.setText(prize.getPrizeName());
            viewholder.prize2View.setOnClickListener(new OnPrizeClickListener(record, prize));
            LotteryImageLoader.loadByDentryId(mContext, viewholder.ivPrize2Img, prize.getImageId(),
                    CsManager.CS_FILE_SIZE.SIZE_160);
        }

        return view;
    }

    private View getLotteryRecordView(LotteryRecord record, View convertView) {
        LotteryRecordViewHolder holder = null;
        View view = null;
        if (convertView != null && convertView.getTag() instanceof LotteryRecordViewHolder) {
            view = convertView;
            holder = (LotteryRecordViewHolder) view.getTag();
            // Drops any click listener left on a recycled row's content text, since no branch
            // below sets one.
            holder.txtContent.setOnClickListener(null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.lot_my_record_list_item, null);
            holder = new LotteryRecordViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.giftimg);
            holder.txtName = (TextView) view.findViewById(R.id.giftname);
            holder.txtTime = (TextView) view.findViewById(R.id.time);
            holder.txtContent = (TextView) view.findViewById(R.id.giftdescript);
            holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
            holder.btn_get_lot = (Button) view.findViewById(R.id.btn_get_lot);
            view.setTag(holder);
        }

        holder.txtName.setText(record.getPrizeName());

        String time = formateTime(record.getCreateDate());
        holder.txtTime.setText(time);

        // Status 2 skips the type check and always shows the confirmed text.
        if (record.getStatus() == 2) {
            holder.txtContent.setText(R.string.lot_prise_comfirm);
            holder.btn_get_lot.setVisibility(View.GONE);
        } else {
            String claimMessage = record.getClaimMessage();
            int prizeType = record.getType();
            if (prizeType == 1) {// 实物奖品
                String msg;
                // If a claim message exists, it follows the to-be-delivered text after a
                // full-width comma; otherwise the waiting-to-send text is shown.
                if (claimMessage != null && claimMessage.length() > 0) {
                    msg = mContext.getString(R.string.lot_tobe_deliver) + "，" + claimMessage;
                } else {
                    msg = mContext.getString(R.string.lot_waiting_for_send);
                }
                holder.txtContent.setText(msg);
                holder.btn_get_lot.setVisibility(View.GONE);
            } else if (prizeType == 2 || prizeType==4) {
                holder.txtContent.setText(R.string.lot_prise_comfirm);
                holder.btn_get_lot.setVisibility(View.GONE);
            } else {
                holder.txtContent.setText(R.string.lot_prise_uncomfirm);
                holder.btn_get_lot.setVisibility(View.GONE);
            }
        }

        LotteryImageLoader.loadByDentryId(mContext, holder.img, record.getImageId());

        // Hidden in every row, just as btn_get_lot is hidden in every branch above.
        holder.btn_delete.setVisibility(View.GONE);

        return view;
    }

    /**
     * Appends each record to mDataList and notifies even when list is null, which just redraws the
     * current rows.
     */
    public void loadMore(List<LotteryRecord> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LotteryRecord ra = list.get(i);
                mDataList.add(ra);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Formats in the device's default time zone and locale. Today is the half-open range from
     * local midnight to the next midnight. A record created at 09:05 today prints 09:05; one from
     * any other day, future days included, prints in MM-dd form.
     */
    private String formateTime(long createTime) {
        // 获取当前时间
        Calendar calNow = Calendar.getInstance();

        // 设置为今天0点，得到今天0点的毫秒记录
        Calendar calToday = Calendar.getInstance();

        calToday.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH),
                calNow.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Calendar.set does not touch milliseconds, so they are cleared here to make the start
        // exactly midnight.
        calToday.set(Calendar.MILLISECOND, 0);
        long todayStartTime = calToday.getTimeInMillis();

        // 设置为明天0点，得到明天0点毫秒记录
        calToday.add(Calendar.DAY_OF_MONTH, 1);
        // Adding one day rolls over month and year ends, which gives the exclusive upper bound.
        long todayEndTime = calToday.getTimeInMillis();

        String datePattern = "MM-dd";
        if (createTime >= todayStartTime && createTime < todayEndTime) {
            datePattern = "HH:mm";
        }

        String timeStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
            Date date = new Date(createTime);
            timeStr = sdf.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            timeStr = "err date";
        }

        return timeStr;
    }

    /**
     * Holder for the normal record row, stored as the view tag and told apart from the pick-row
     * holder by its class.
     */
    final static class LotteryRecordViewHolder {
        ImageView img;
        TextView txtName;
        TextView txtTime;
        TextView txtContent;
        Button btn_delete;
        Button btn_get_lot;
    }

    /**
     * Holder for the pick row, with one image, name and clickable area for each of the two offered
     * prizes.
     */
    final static class PickPrizeViewHolder {
        private TextView tvTime;
        private View prize1View;
        private ImageView ivPrize1Img;
        private TextView tvPrize1Name;

        private View prize2View;
        private ImageView ivPrize2Img;
        private TextView tvPrize2Name;
    }

    /**
     * Binds one record to one of its offered prizes; each click creates and runs a fresh
     * PickPrizeTaskA.
     */
    private class OnPrizeClickListener implements View.OnClickListener {
        private LotteryRecord mLotteryRecord;
        private Prize mPrize;

        public OnPrizeClickListener(LotteryRecord lotteryRecord, Prize prize) {
            mLotteryRecord = lotteryRecord;
            mPrize = prize;
        }

        @Override
        public void onClick(View v) {
            new PickPrizeTaskA(mContext, mLotteryRecord, mPrize).execute();
        }
    }

    private class PickPrizeTaskA extends PickPrizeTask {
        private LotteryRecord mLotteryRecord;

        public PickPrizeTaskA(Context context, LotteryRecord record, Prize prize) {
            // The parent task gets the chosen prize plus the record's turn id, record id and cate
            // id; the record is kept here so the result can be written back into it.
            super(context, prize, record.getTurnId(), record.getId(), record.getCateId());
            this.mLotteryRecord = record;
        }

        @Override
        protected void onPostExecute(Prize prize) {
            // The parent's handling runs before the toast and the record update.
            super.onPostExecute(prize);

            // A non-null prize means the pick succeeded, so the record is rewritten and the list
            // redrawn; on null, the toast shows msg, a field inherited from PickPrizeTask.
            if (prize != null) {
                ToastUtils.displayTimeLong(mContext, mContext.getString(R.string.lot_pick_prize_succ));
                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            } else {
                ToastUtils.displayTimeLong(mContext, msg);
            }
        }

        /**
         * Chooses the feedback by prize type. Type 1 shows a non-cancelable dialog and updates the
         * record only when OK is pressed. Types 2 and 4 show a toast and update at once. Any other
         * type logs a warning and still updates.
         */
        protected void showClaimedMessage(final Prize prize) {
            int cateId = prize.getType();// 1-实物
            String goodsName = prize.getPrizeName();
            String claimMessage = prize.getClaimMessage();

            if (cateId == 1) {
                String msg;
                if (claimMessage != null && claimMessage.length() > 0) {
                    msg = claimMessage;
                } else {
                    msg = mContext.getString(R.string.lot_get_prise_tip_info);
                }
                new AlertDialog.Builder(mContext).setTitle(R.string.lot_get_prise)
                        .setMessage(msg).setPositiveButton(R.string.lot_ok, new DialogInterface
                        .OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        fillLotteryRecordWithPrize(mLotteryRecord, prize);
                        MyLotteryRecordListAdapter.this.notifyDataSetChanged();
                    }
                }).setCancelable(false).create().show();
            } else if (cateId == 2||cateId==4) {
                String msg;
                if (claimMessage != null && claimMessage.length() > 0) {
                    msg = claimMessage;
                } else {
                    // The success text is formatted with the prize name as its argument.
                    msg = mContext.getString(R.string.lot_receive_succ, goodsName);
                }

                ToastUtils.displayTimeLong(mContext, msg);
                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            } else {
                Log.w("LotResultPopDialog", "@@ 未知的中奖物品类型!!!");

                fillLotteryRecordWithPrize(mLotteryRecord, prize);
                MyLotteryRecordListAdapter.this.notifyDataSetChanged();
            }
        }

        /**
         * Copies the prize's id, type, image, comment, claim message, name and select description
         * onto the record. It then nulls the optional prizes, so the two-option block in
         * getPickPrizeView cannot run for this record again.
         */
        private void fillLotteryRecordWithPrize(LotteryRecord record, Prize prize) {
            record.setPrizeId(prize.getPrizeId());
            record.setType(prize.getType());
            record.setImageId(prize.getImageId());
            record.setComment(prize.getComment());
            record.setClaimMessage(prize.getClaimMessage());
            record.setPrizeName(prize.getPrizeName());
            record.setSelectDesc(prize.getSelectDesc());
            record.setOptionalPrizes(null);
        }
    }
}
