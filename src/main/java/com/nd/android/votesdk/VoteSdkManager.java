/*
 * Lazily creates one shared manager that owns a VoteService; initSdk stores the config, and the
 * service calls getBaseUrl on every request.
 */
package com.nd.android.votesdk;

import android.text.TextUtils;

import com.nd.android.votesdk.common.VoteRequireUrl;

/**
 * 投票 SDK 入口：initSdk 给出服务地址的来源，getVoteService 取投票服务
 */
public class VoteSdkManager {

    private static VoteSdkManager sInstance;

    private IVoteSdkConfig mConfig;
    private final VoteService mVoteService = new VoteService(this);

    public static synchronized VoteSdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new VoteSdkManager();
        }
        return sInstance;
    }

    public static void initSdk(IVoteSdkConfig config) {
        // Can be called after getVoteService, since the URL is read per request.
        getInstance().mConfig = config;
    }

    public VoteService getVoteService() {
        return mVoteService;
    }

    /**
     * @return 带版本的服务地址：配置的地址，没有时为正式服务地址
     */
    String getBaseUrl() {
        String url = mConfig == null ? null : mConfig.getVoteUrl();
        if (TextUtils.isEmpty(url)) {
            url = VoteRequireUrl.FORMAL_URl;
        }
        // A slash is added only when missing: host and host/ both become host/ + VERSION + /.
        return url + (url.endsWith("/") ? "" : "/") + VoteRequireUrl.VERSION + "/";
    }
}
