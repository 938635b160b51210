/*
 * Jackson-mapped question models. QuestionItem mirrors one question from the server: author, text,
 * attachments, counters and the current user's follow state, plus a nested BizDataBean for its
 * place inside the source resource. Both classes are Serializable, so a QuestionItem can go into
 * Bundles and Intents, as the detail screen does after building one from just an id. Only the
 * follow count and flag, the accepted answer id and the list index have setters, so those are the
 * only fields changed locally.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表；QuestionItem 为一个问题
 */
public class QuestionList {

    public static class QuestionItem implements Serializable {

        @JsonProperty("question_id")
        private String questionId;

        /**
         * A primitive, so it stays 0 when uid is missing from the JSON.
         */
        @JsonProperty("uid")
        private long uid;

        @JsonProperty("user_info")
        private UcUserInfo userInfo;

        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        @JsonProperty("create_time")
        private String createTime;

        /** 问题来源的名称（课程、考试……） */
        @JsonProperty("from")
        private String from;

        @JsonProperty("biz_data")
        private BizDataBean bizDataBean;

        /**
         * Stays null when the server omits attach_images, so check it before iterating.
         */
        @JsonProperty("attach_images")
        private List<AttachImage> attachImageUrls;

        @JsonProperty("reply_count")
        private int replyCount;

        @JsonProperty("follow_count")
        private int followCount;

        /**
         * Filled from is_current_user_follow; the setter changes the follow state held locally
         * without refetching.
         */
        @JsonProperty("is_current_user_follow")
        private boolean currentUserFollow;

        /**
         * Null when the JSON has no accepted_answer_id; the setter records an acceptance locally.
         */
        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId;

        @JsonProperty("custom_type")
        private String customType;

        @JsonProperty("custom_id")
        private String customId;

        @JsonProperty("target_id")
        private String targetId;

        @JsonProperty("biz_view")
        private String bizView;

        @JsonProperty("biz_param")
        private String bizParam;

        /** 问题在打开它的列表中的位置 */
        private int index;

        /**
         * Jackson needs this: it builds the object empty and then fills the annotated fields.
         */
        public QuestionItem() {
        }

        /**
         * Builds a shell holding only the id; every other field keeps its default (null, 0 or
         * false) until the full question is loaded.
         */
        public QuestionItem(String questionId) {
            this.questionId = questionId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getUid() {
            return uid;
        }

        public UcUserInfo getUserInfo() {
            return userInfo;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFrom() {
            return from;
        }

        public BizDataBean getBizDataBean() {
            return bizDataBean;
        }

        public List<AttachImage> getAttachImageUrls() {
            return attachImageUrls;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public boolean isCurrentUserFollow() {
            return currentUserFollow;
        }

        public void setCurrentUserFollow(boolean currentUserFollow) {
            this.currentUserFollow = currentUserFollow;
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }

        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }

        public String getCustomType() {
            return customType;
        }

        public String getCustomId() {
            return customId;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getBizView() {
            return bizView;
        }

        public String getBizParam() {
            return bizParam;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * 问题所在资源中的位置（如视频的章节）
     */
    public static class BizDataBean implements Serializable {

        @JsonProperty("location")
        private String location;

        public String getLocation() {
            return location;
        }
    }
}
