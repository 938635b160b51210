/*
 * A user tag on a wrong question, such as a reason, with its id and value. Getter detection is
 * off, so only the annotated fields map to JSON.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户给错题打的标签（错因）
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE)
public class UserTag implements Serializable {

    @JsonProperty("user_tag_id")
    private String mUserTagId;
    @JsonProperty("value")
    private String mValue;

    /**
     * Default constructor for Jackson deserialization.
     */
    public UserTag() {
    }

    public UserTag(String userTagId, String value) {
        mUserTagId = userTagId;
        mValue = value;
    }

    public String getUserTagId() {
        return mUserTagId;
    }

    public String getValue() {
        return mValue;
    }
}
