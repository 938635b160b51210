/*
 * The join parameter for param_type "question". It holds only the question text; the applicant's
 * answer goes in the JoinRequest note.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：问题
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamQ implements IParam {
    @JsonProperty("question")
    private String mQuestion;

    public String getQuestion() {
        return mQuestion;
    }
}
