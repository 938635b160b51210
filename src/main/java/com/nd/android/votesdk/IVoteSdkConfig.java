package com.nd.android.votesdk;

/**
 * 投票 SDK 的配置：服务地址在每次请求时取
 */
public interface IVoteSdkConfig {

    /**
     * @return 投票服务地址，没有配置时为 null
     */
    String getVoteUrl();
}
