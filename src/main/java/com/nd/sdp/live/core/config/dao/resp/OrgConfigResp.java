package com.nd.sdp.live.core.config.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The org's live settings, as the live service gives them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgConfigResp implements Serializable {

    /** 2 is the entertainment product, another value the enterprise one. */
    @JsonProperty("product_type")
    public int product_type = 1;
    @JsonProperty("if_recommend")
    public int if_recommend = 0;
    /** 2 shows the member count. */
    @JsonProperty("show_num")
    public int show_num = 2;
    /** -1: no limit of watchers. */
    @JsonProperty("live_limit")
    public long live_limit = -1;
    @JsonProperty("debug_watch_limit")
    public long debug_watch_limit = -1;
    @JsonProperty("live_watch_limit")
    public long live_watch_limit = 0;
    @JsonProperty("sync_replay_histroy_message")
    public int sync_replay_histroy_message = 1;
    @JsonProperty("view_histroy_message")
    public int view_histroy_message = 1;
}
