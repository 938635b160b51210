/*
 * Maps the live chat room answer; the pinned messages sit at room.msg_content.items.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A live's chat room, with its pinned messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomEntity {

    /**
     * Any of room, msg_content or items can be null when the answer omits it.
     */
    public Room room;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Room {
        public MsgContent msg_content;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MsgContent {
        public List<LiveTopNews> items;
    }
}
