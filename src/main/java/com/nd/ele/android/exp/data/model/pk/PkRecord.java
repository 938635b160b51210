/*
 * One challenge between a challenger and a defender: who took part, each side's answer and points,
 * and the outcome status. Status 2, 3 and 4 read from the challenger's side as win, loss and draw,
 * and other values mean invalid or waiting. Status is the only settable field, so the client can
 * change the outcome code locally.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UcUserDisplay;

import java.io.Serializable;

/**
 * 一场挑战：挑战者与应战者、各自的作答与所得积分、状态（2 挑战者胜 3 负 4 平，其他为无效或等待）
 */
public class PkRecord implements Serializable {

    @JsonProperty("id")
    private String mId;
    @JsonProperty("pk_id")
    private String mPkId;
    @JsonProperty("name")
    private String mName;
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("challenger")
    private UcUserDisplay mChallenger;
    @JsonProperty("defender")
    private UcUserDisplay mDefender;
    /**
     * Each answer is null when its JSON key is absent.
     */
    @JsonProperty("challenger_pk_answer")
    private PkAnswer mChallengerPkAnswer;
    @JsonProperty("defender_pk_answer")
    private PkAnswer mDefenderPkAnswer;
    /**
     * Points each side gained from this challenge; 0 when the key is absent.
     */
    @JsonProperty("challenger_pk_point")
    private int mChallengerPkPoint;
    @JsonProperty("defender_pk_point")
    private int mDefenderPkPoint;
    /**
     * Raw time string as received.
     */
    @JsonProperty("update_time")
    private String mUpdateTime;

    public String getId() {
        return mId;
    }

    public String getPkId() {
        return mPkId;
    }

    public String getName() {
        return mName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public UcUserDisplay getChallenger() {
        return mChallenger;
    }

    public UcUserDisplay getDefender() {
        return mDefender;
    }

    public PkAnswer getChallengerPkAnswer() {
        return mChallengerPkAnswer;
    }

    public PkAnswer getDefenderPkAnswer() {
        return mDefenderPkAnswer;
    }

    public int getChallengerPkPoint() {
        return mChallengerPkPoint;
    }

    public int getDefenderPkPoint() {
        return mDefenderPkPoint;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }
}
