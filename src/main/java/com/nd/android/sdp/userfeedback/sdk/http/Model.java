/*
 * JSON-mapped feedback template from the server. It holds its id, the feedback-type choices, the
 * form items and whether a contact field is shown; unknown keys are ignored.
 */
package com.nd.android.sdp.userfeedback.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织的反馈模板：反馈类型、各项与是否要联系方式
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Model {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("feedback_type")
    private List<String> mFeedbackType;
    /**
     * Empty by default, so a template without an items key yields an empty list. mFeedbackType, by
     * contrast, stays null when its key is absent.
     */
    @JsonProperty("items")
    private List<Item> mItems = new ArrayList<>();
    @JsonProperty("show_contact")
    private boolean mShowContact;

    public String getId() {
        return mId;
    }

    public List<String> getFeedbackType() {
        return mFeedbackType;
    }

    public List<Item> getItems() {
        return mItems;
    }

    public boolean isShowContact() {
        return mShowContact;
    }
}
