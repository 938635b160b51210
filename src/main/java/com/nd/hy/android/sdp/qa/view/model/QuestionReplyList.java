/*
 * Jackson model of one page of replies: total is the overall count and items holds the ReplyItems
 * on this page. A ReplyItem mirrors one reply, with author, text, attachments, an int accepted
 * value, its own reply and like counts, and whether the current user liked it. Setters exist only
 * for the two counts, the like flag and the local list index.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 一页回答（或回答的回复）：total 为总数
 */
public class QuestionReplyList {

    @JsonProperty("total")
    private int total;

    /**
     * Filled from items; null if the server sends none, so check it before use.
     */
    @JsonProperty("items")
    private List<ReplyItem> replyList;

    public int getTotal() {
        return total;
    }

    public List<ReplyItem> getReplyList() {
        return replyList;
    }

    public static class ReplyItem implements Serializable {

        @JsonProperty("reply_id")
        private String replyId;

        @JsonProperty("question_id")
        private String questionId;

        @JsonProperty("uid")
        private long uid;

        @JsonProperty("user_info")
        private UcUserInfo userInfo;

        @JsonProperty("content")
        private String content;

        @JsonProperty("create_time")
        private String createTime;

        @JsonProperty("attach_images")
        private List<AttachImage> attachImageUrls;

        /** 1 为已被提问者采纳 */
        @JsonProperty("accepted")
        private int accepted;

        /**
         * The fields are named after the JSON keys, so the accessors come out as getReply_count
         * and is_current_user_like instead of the usual bean names.
         */
        @JsonProperty("reply_count")
        private int reply_count;

        @JsonProperty("like_count")
        private int like_count;

        @JsonProperty("is_current_user_like")
        private boolean is_current_user_like;

        /** 回答在列表中的位置 */
        private int index;

        public String getReplyId() {
            return replyId;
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

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<AttachImage> getAttachImageUrls() {
            return attachImageUrls;
        }

        public int getAccepted() {
            return accepted;
        }

        public boolean isAnswerAccepted() {
            // Only the exact value 1 counts; 0 or any other number reads as not accepted.
            return accepted == 1;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean is_current_user_like() {
            return is_current_user_like;
        }

        public void setIs_current_user_like(boolean is_current_user_like) {
            this.is_current_user_like = is_current_user_like;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
