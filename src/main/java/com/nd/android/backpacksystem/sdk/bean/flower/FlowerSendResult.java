/*
 * Parsed answer of a single flower send, with an optional nested task status.
 */
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 送花的回应：说明、对方是否生日、对方今天还能收的数量与任务状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerSendResult {

    @JsonProperty("message")
    private String message;
    @JsonProperty("is_birth")
    private boolean birth;
    /**
     * Stays 0 when the key is absent, which reads the same as a limit of zero.
     */
    @JsonProperty("day_receive_limit")
    private int dayReceiveLimit;
    /**
     * Null when the response has no "gamification" object, so check it before reading the status.
     */
    @JsonProperty("gamification")
    private Gamification gamification;

    public String getMessage() {
        return message;
    }

    public boolean isBirth() {
        return birth;
    }

    public int getDayReceiveLimit() {
        return dayReceiveLimit;
    }

    public Gamification getGamification() {
        return gamification;
    }

    /**
     * 送花任务：0 送花成功，1 成功并可领奖，2 已送过
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Gamification {
        /**
         * Keeps 0 when "status" is missing, the same value the class comment gives to a plain
         * success.
         */
        @JsonProperty("status")
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
