package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer to a roll call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveRollCallResp {

    public String signid;
}
