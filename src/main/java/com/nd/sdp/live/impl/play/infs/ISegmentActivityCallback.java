package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * The play screen told of a replay's segment list.
 */
public interface ISegmentActivityCallback {

    void onDisplayInnerItemClick(ReplaySegment item);

    void notifyDataIsEmpty(boolean bool);
}
