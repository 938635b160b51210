package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A watch type the live service offers (a definition, or "audio").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {

    public int pid;
    public String name;
    public String desc;
}
