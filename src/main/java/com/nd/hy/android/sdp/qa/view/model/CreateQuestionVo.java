/*
 * Carries a question's title, content and id in two roles: as the JSON body of the edit call and,
 * being Serializable, as an Intent extra for the edit screen. That screen writes the edited text
 * back through the setters before sending.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 提问或编辑问题的内容；questionId 为编辑的问题，index 为它在列表中的位置
 */
public class CreateQuestionVo implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    @JsonProperty("question_id")
    private String questionId;

    @JsonIgnore
    private int index;

    public CreateQuestionVo(String title, String content, String questionId, int index) {
        this.title = title;
        this.content = content;
        this.questionId = questionId;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }
}
