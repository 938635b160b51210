/*
 * Fetches the org's live settings and copies them into static fields that the rest of the module
 * reads. Until a fetch succeeds, those fields keep the same defaults that OrgConfigResp declares.
 * The request runs only when the Observable is subscribed.
 */
package com.nd.sdp.live.core.config.dao;

import com.nd.sdp.live.core.config.dao.resp.OrgConfigResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The org's live settings: {live}/org_config; what comes is kept in OrgConfig.
 */
public class GetOrgConfigDao extends RestDao<OrgConfigResp> {

    /**
     * The settings in force (their defaults until the org's come).
     */
    public static class OrgConfig {
        /**
         * Each default here equals the initial value of the matching OrgConfigResp field.
         */
        public static int PRODUCT_TYPE = 1;
        public static int IF_RECOMMEND = 0;
        public static int SHOW_NUM = 2;
        public static long LIVE_LIMIT = -1;
        public static long DEBUG_WATCH_LIMIT = -1;
        public static long LIVE_WATCH_LIMIT = 0;
        public static int SYNC_REPLAY_HISTROY_MESSAGE = 1;
        public static int VIEW_HISTROY_MESSAGE = 1;

        /**
         * Copies every field, so each setting either takes the answer's value or returns to the
         * response class's default when the answer leaves that field out.
         */
        static void set(OrgConfigResp resp) {
            PRODUCT_TYPE = resp.product_type;
            IF_RECOMMEND = resp.if_recommend;
            SHOW_NUM = resp.show_num;
            LIVE_LIMIT = resp.live_limit;
            DEBUG_WATCH_LIMIT = resp.debug_watch_limit;
            LIVE_WATCH_LIMIT = resp.live_watch_limit;
            SYNC_REPLAY_HISTROY_MESSAGE = resp.sync_replay_histroy_message;
            VIEW_HISTROY_MESSAGE = resp.view_histroy_message;
        }
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.LIVE_HOST + "/org_config";
    }

    public Observable<OrgConfigResp> getObservable() {
        return Observable.fromCallable(new Callable<OrgConfigResp>() {
            @Override
            public OrgConfigResp call() throws DaoException {
                OrgConfigResp resp = get(null);
                // Runs before the response is emitted, so subscribers read settings that are
                // already updated.
                OrgConfig.set(resp);
                return resp;
            }
        });
    }
}
