package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * How many follow a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowsNum {

    public long num;
}
