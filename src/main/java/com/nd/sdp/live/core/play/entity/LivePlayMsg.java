/*
 * Holds what a live's chat needs: the anchor's id and name, the reward type, the object id and the
 * conversation id. Each Java field is bound to the snake_case JSON name in its annotation, so
 * renaming a field does not change what is read. The public no-argument constructor lets Jackson
 * create the object.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the chat of a live needs of it: the anchor, the reward type and the conversation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LivePlayMsg {

    /**
     * Read from "zhubo_id", and zhubo_name from "zhubo_name"; changing the annotation value
     * changes which JSON key fills the field.
     */
    @JsonProperty("zhubo_id")
    private String zhuboId;
    @JsonProperty("zhubo_name")
    private String zhuboName;
    @JsonProperty("reward_type")
    private String rewardType;
    @JsonProperty("object_id")
    private String objectId;
    /**
     * The conversation id, read from the "convid" key.
     */
    @JsonProperty("convid")
    private String convid;

    public LivePlayMsg() {
    }

    public String getZhuboId() {
        return zhuboId;
    }

    public void setZhuboId(String zhuboId) {
        this.zhuboId = zhuboId;
    }

    public String getZhuboName() {
        return zhuboName;
    }

    public void setZhuboName(String zhuboName) {
        this.zhuboName = zhuboName;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getConvid() {
        return convid;
    }

    public void setConvid(String convid) {
        this.convid = convid;
    }
}
