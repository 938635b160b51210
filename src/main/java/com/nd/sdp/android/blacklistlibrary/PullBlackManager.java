/*
 * Answers, for a list of user ids, who has blocked the current user and whom the current user has
 * blocked, using one POST to the blacklist service. The work is deferred in fromCallable and runs
 * on the io scheduler when subscribed. The request lists the current user followed by the given
 * ids. Jackson parses the reply into the nested BlackLists and BlackList holders, and their
 * per-user lists are sorted into the two result keys.
 */
package com.nd.sdp.android.blacklistlibrary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 黑名单（拉黑）：每个用户的黑名单在黑名单服务 ${blacklist_host}/v0.1/blacklists/{uid}，
 * 一次查询（POST .../blacklists/actions/query，{"uids":[...]}）取回多人的黑名单。
 */
public final class PullBlackManager {

    public static final PullBlackManager INSTANCE = new PullBlackManager();

    /** 结果中拉黑了当前用户的人 */
    public static final String KEY_PULL_BLACK_ME = "blacklist_event_list_me_map_key";
    /** 结果中被当前用户拉黑的人 */
    public static final String KEY_MY_BLACK_LIST = "blacklist_black_list_map_key";

    private PullBlackManager() {
    }

    /**
     * 查这些人与当前用户之间的拉黑关系（io 线程）
     *
     * @return 只含非空的两项：KEY_PULL_BLACK_ME 与 KEY_MY_BLACK_LIST
     */
    public Observable<Map<String, List<Long>>> checkMultiPersonPullBlackResultAsyn(final List<Long> uids) {
        // fromCallable delays the request until subscription, and an exception from post() or from
        // the id lookup reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<Map<String, List<Long>>>() {
            @Override
            public Map<String, List<Long>> call() throws Exception {
                long me = UCManager.getInstance().getCurrentUserId();
                Map<String, Object> query = new HashMap<String, Object>();
                List<String> ids = new ArrayList<String>();
                // The current user is queried too, because their own list is the only source for
                // KEY_MY_BLACK_LIST.
                ids.add(String.valueOf(me));
                for (Long uid : uids) {
                    ids.add(String.valueOf(uid));
                }
                query.put("uids", ids);
                // The host comes from the environment key blacklist_host; when that key is absent,
                // the empty default leaves only the path.
                ClientResource resource = new ClientResource(AppFactory.instance().getEnvironment("blacklist_host", "")
                        + "/v0.1/blacklists/actions/query");
                resource.addField(query);
                List<Long> pullBlackMe = new ArrayList<Long>();
                List<Long> myBlackList = new ArrayList<Long>();
                // Example: me is 1 and uids is [2, 3]. The items {uid 1, black_uids [3]} and {uid
                // 2, black_uids [1]} give KEY_MY_BLACK_LIST [3] and KEY_PULL_BLACK_ME [2].
                for (BlackList blackList : resource.post(BlackLists.class).items) {
                    if (blackList.uid == me) {
                        // Walks the requested ids, not black_uids, so the result keeps the
                        // request's order and ignores blocked users outside the request. A
                        // duplicated id is added twice.
                        for (Long uid : uids) {
                            if (blackList.blackUids.contains(uid)) {
                                myBlackList.add(uid);
                            }
                        }
                    } else if (uids.contains(blackList.uid) && blackList.blackUids.contains(me)) {
                        // Items for users outside the request are skipped, even when they block
                        // the current user.
                        pullBlackMe.add(blackList.uid);
                    }
                }
                Map<String, List<Long>> result = new HashMap<String, List<Long>>();
                // Empty lists are left out, so no relation at all yields an empty map; callers
                // test for the key, not for an empty list.
                if (!pullBlackMe.isEmpty()) {
                    result.put(KEY_PULL_BLACK_ME, pullBlackMe);
                }
                if (!myBlackList.isEmpty()) {
                    result.put(KEY_MY_BLACK_LIST, myBlackList);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class BlackLists {
        /**
         * ignoreUnknown lets the reply carry extra fields, and an absent items or black_uids keeps
         * the empty list set here.
         */
        @JsonProperty("items")
        List<BlackList> items = new ArrayList<BlackList>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class BlackList {
        @JsonProperty("uid")
        long uid;
        @JsonProperty("black_uids")
        List<Long> blackUids = new ArrayList<Long>();
    }
}
