/*
 * Static entry points the vote UI uses for requests, each passing its arguments on to
 * VoteTaskService. The callback interfaces give the UI its own names for VoteTaskService's result
 * types. The item list and submit calls adapt their callback with a method reference.
 */
package com.nd.android.voteui.remote;

import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 界面用的投票接口：每个调用交给 VoteTaskService，回调在主线程
 */
public final class VoteRemoteApi {

    private VoteRemoteApi() {
    }

    public interface VoteListCallback extends VoteTaskService.OnVoteResult {
    }

    public interface VoteInfoCallback extends VoteTaskService.OnVoteInfoResult {
    }

    public interface ItemListCallback {
        void onResult(VoteItemList voteItemList, DaoException e);
    }

    /**
     * Has the same single method as ItemListCallback, so a submit result comes back as a
     * VoteItemList or a DaoException.
     */
    public interface SubmitCallback extends ItemListCallback {
    }

    public static void getVoteList(int offset, VoteListCallback callback) {
        VoteTaskService.getVoteInfoList(offset, callback);
    }

    public static void getVoteInfo(String voteId, VoteInfoCallback callback) {
        VoteTaskService.getVoteInfo(voteId, callback);
    }

    public static void getVoteItemInfo(String voteId, long itemId, VoteInfoCallback callback) {
        VoteTaskService.getVoteItem(voteId, itemId, callback);
    }

    public static void getVoteItemList(String voteId, int offset, String attrId, String attrName,
                                       ItemListCallback callback) {
        // The method reference is evaluated here, so a null callback throws NullPointerException
        // before any request is made.
        VoteTaskService.getVoteItemList(voteId, offset, attrId, attrName, callback::onResult);
    }

    public static void submitVote(String voteId, List<Long> voteItemIds, SubmitCallback callback) {
        // As above, the callback must be non-null.
        VoteTaskService.doVote(voteId, voteItemIds, callback::onResult);
    }
}
