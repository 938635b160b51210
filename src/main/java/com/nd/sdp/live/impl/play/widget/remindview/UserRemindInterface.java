package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * A remind layout over the player.
 */
public interface UserRemindInterface {

    void switchRemind(Style style, String msg, String bid);

    Style getCurrentPlayState();
}
