/*
 * Maps one page of a replay's segments; unknown fields are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

/**
 * A page of a replay's segments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegmentList {

    public List<ReplaySegment> items;
}
