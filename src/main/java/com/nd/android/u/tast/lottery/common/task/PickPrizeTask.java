/*
 * Picks a prize in the background and reports on the main thread: doInBackground posts the prize
 * and category to the pick action and returns the given prize on success, or null with msg filled
 * on a ResourceException. onPostExecute calls showClaimedMessage only for a non-null result, and
 * that hook is empty here for subclasses to override.
 */
package com.nd.android.u.tast.lottery.common.task;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

/**
 * 从一条中奖记录的可选奖品中选定一个：POST ${lottery_host}/v0.1/turns/{turn_id}/records/{id}/actions/pick_prize，
 * {"prize_id":..,"cate_id":..}。成功时结果为选定的奖品并显示领取说明，失败时为 null，msg 为失败说明。
 */
public class PickPrizeTask extends AsyncTask<Void, Void, Prize> {

    protected Context mContext;
    /**
     * Set only on failure; it stays null after a successful pick.
     */
    protected String msg;
    private final Prize mPrize;
    private final long mTurnId;
    private final long mRecordId;
    private final long mCateId;

    public PickPrizeTask(Context context, Prize prize, long turnId, long recordId, long cateId) {
        mContext = context;
        mPrize = prize;
        mTurnId = turnId;
        mRecordId = recordId;
        mCateId = cateId;
    }

    @Override
    protected Prize doInBackground(Void... params) {
        // The host comes from the lottery_host environment entry, and the ids are appended as
        // plain decimal numbers.
        ClientResource resource = new ClientResource(AppFactory.instance().getEnvironment("lottery_host", "")
                + "/v0.1/turns/" + mTurnId + "/records/" + mRecordId + "/actions/pick_prize");
        resource.addField("prize_id", mPrize.getPrizeId());
        resource.addField("cate_id", mCateId);
        try {
            resource.post();
            // The response body is not read; the prize passed in is returned as the picked one.
            return mPrize;
        } catch (ResourceException e) {
            msg = SocialErrorMsgHelper.getErrorMessage(mContext, new DaoException(e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(Prize prize) {
        if (prize != null) {
            showClaimedMessage(prize);
        }
    }

    /**
     * 选定后显示怎样领取
     */
    protected void showClaimedMessage(Prize prize) {
    }
}
