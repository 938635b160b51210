/*
 * The join parameter for param_type "question_answer". It holds a question together with its
 * answer as sent by the service, and either one is null when absent.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * 入群参数：问题及其答案
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParamQA implements IParam {
    @JsonProperty("question")
    private String mQuestion;

    @JsonProperty("answer")
    private String mAnswer;

    public String getQuestion() {
        return mQuestion;
    }

    public String getAnswer() {
        return mAnswer;
    }
}
