/*
 * One wrong-question entry: the question and its title, the latest answer and mark, the source,
 * answer and wrong counts, reason tags, a note, and mastered and key-focus flags. Jackson reads
 * and writes only the annotated fields because getter and is-getter detection are off, which keeps
 * isMastered and isMarkKey from adding extra properties. The mastered and key-focus flags, the
 * tags and the note have setters, so the client can mirror edits locally.
 */
package com.nd.ele.android.exp.data.model.wq;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.List;

/**
 * 错题本中的一道错题：题目、最近一次的作答与批改、来源、作答与做错次数、错因、笔记，
 * 以及是否已掌握、是否重点关注
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class WrongQuestion implements Serializable {

    @JsonProperty("wrong_question_id")
    private String mWrongQuestionId;
    @JsonProperty("question_id")
    private String mQuestionId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("source")
    private Source mSource;
    /**
     * answer_times counts all attempts and wrong_times counts the wrong ones; neither is checked
     * against the other here.
     */
    @JsonProperty("answer_times")
    private int mAnswerTimes;
    @JsonProperty("wrong_times")
    private int mWrongTimes;
    /**
     * The key keeps its is_ prefix, and only the annotation binds it to mMastered; the same holds
     * for is_mark_key.
     */
    @JsonProperty("is_mastered")
    private boolean mMastered;
    @JsonProperty("is_mark_key")
    private boolean mMarkKey;
    @JsonProperty("user_tags")
    private List<UserTag> mUserTags;
    @JsonProperty("note")
    private String mNote;
    @JsonProperty("update_time")
    private String mUpdateTime;
    /**
     * The latest answer and its mark; each is null when absent, and the mark's subs can be ordered
     * with ExpCoreUtil.sortMarks.
     */
    @JsonProperty("user_answer")
    private UserAnswerInfo mUserAnswer;
    @JsonProperty("user_question_mark")
    private UserQuestionMark mUserQuestionMark;

    public String getWrongQuestionId() {
        return mWrongQuestionId;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Source getSource() {
        return mSource;
    }

    public int getAnswerTimes() {
        return mAnswerTimes;
    }

    public int getWrongTimes() {
        return mWrongTimes;
    }

    public boolean isMastered() {
        return mMastered;
    }

    public void setMastered(boolean mastered) {
        mMastered = mastered;
    }

    public boolean isMarkKey() {
        return mMarkKey;
    }

    public void setMarkKey(boolean markKey) {
        mMarkKey = markKey;
    }

    public List<UserTag> getUserTags() {
        return mUserTags;
    }

    /**
     * Replaces the whole list reference without copying it.
     */
    public void setUserTags(List<UserTag> userTags) {
        mUserTags = userTags;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public UserAnswerInfo getUserAnswer() {
        return mUserAnswer;
    }

    public UserQuestionMark getUserQuestionMark() {
        return mUserQuestionMark;
    }
}
