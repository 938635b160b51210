package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A seat taken in a live: its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSeatResp {

    private String hid;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
