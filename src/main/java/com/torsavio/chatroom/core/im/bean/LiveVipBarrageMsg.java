/*
 * Jackson bean for a VIP barrage payload: cmd names the message kind, and message holds the sender
 * uid, the text and the VIP level. CustomMessageFactory accepts it only when cmd equals CMD and
 * message is present.
 */
package com.torsavio.chatroom.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * VIP弹幕消息：{"cmd":"VIP_BARRAGE","message":{"uid","content","vip_level"}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVipBarrageMsg {
    public static final String CMD = "VIP_BARRAGE";

    private String cmd;
    private Message message;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message {
        private String uid;
        private String content;
        /**
         * Jackson derives the JSON name vip_level from getVip_level and setVip_level, which
         * matches the key; a missing key leaves 0.
         */
        private int vip_level;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }
}
