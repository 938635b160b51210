/*
 * Jackson-bound, serializable model of a resource gateway question. The question holds its
 * content, whose items each describe one response area; an item of type choice carries its
 * choices, each flagged correct or not. Type info describes the whole question, while sub_types
 * gives one type info per sub-question along with its response id.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 资源网关的题目（QTI）：题干与作答项在 content.items 中，子题的题型在 sub_types
 */
public class Question implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("content")
    private Content mContent;
    @JsonProperty("qt_info")
    private QuestionTypeInfo mQtInfo;
    @JsonProperty("sub_types")
    private List<SubType> mSubTypes;

    public String getId() {
        return mId;
    }

    public Content getContent() {
        return mContent;
    }

    public QuestionTypeInfo getQtInfo() {
        return mQtInfo;
    }

    public List<SubType> getSubTypes() {
        return mSubTypes;
    }

    /**
     * Wrapper around the content object; getItems returns null when items is absent from the JSON.
     */
    public static class Content implements Serializable {
        @JsonProperty("items")
        private List<Item> mItems;

        public List<Item> getItems() {
            return mItems;
        }
    }

    /**
     * 一个作答项：choice 为选择题（max_choices 为 1 时单选）
     */
    public static class Item implements Serializable {
        /**
         * Item kind as a string, for example choice.
         */
        @JsonProperty("type")
        private String mType;
        @JsonProperty("response_identifier")
        private String mResponseIdentifier;
        @JsonProperty("prompt")
        private String mPrompt;
        /**
         * Upper bound on selected choices; a value of 1 makes the item single choice.
         */
        @JsonProperty("max_choices")
        private int mMaxChoices;
        @JsonProperty("choices")
        private List<Choice> mChoices;

        public String getType() {
            return mType;
        }

        public String getResponseIdentifier() {
            return mResponseIdentifier;
        }

        public String getPrompt() {
            return mPrompt;
        }

        public int getMaxChoices() {
            return mMaxChoices;
        }

        public List<Choice> getChoices() {
            return mChoices;
        }
    }

    public static class Choice implements Serializable {
        @JsonProperty("identifier")
        private String mIdentifier;
        @JsonProperty("text")
        private String mText;
        /**
         * Marks a choice as part of the correct answer; false when the key is absent.
         */
        @JsonProperty("correct")
        private boolean mCorrect;

        public String getIdentifier() {
            return mIdentifier;
        }

        public String getText() {
            return mText;
        }

        public boolean isCorrect() {
            return mCorrect;
        }
    }

    public static class SubType implements Serializable {
        @JsonProperty("response_id")
        private String mResponseId;
        @JsonProperty("qt_info")
        private QuestionTypeInfo mQtInfo;

        public QuestionTypeInfo getQtInfo() {
            return mQtInfo;
        }
    }
}
