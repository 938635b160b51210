/*
 * PK detail payload: the PK itself, the user's latest session, a challenge count, rule and
 * description texts, and a loosely typed view config map.
 */
package com.nd.ele.android.exp.data.model.pk;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.io.Serializable;
import java.util.Map;

/**
 * PK 详情：PK、用户最新的作答会话（没有时为未作答）、已挑战次数、规则与介绍、业务视图配置
 */
public class PkDetailV2 implements Serializable {

    @JsonProperty("pk")
    private PkVo mPkVo;
    /**
     * Null means the user has not answered yet.
     */
    @JsonProperty("user_exam_session")
    private UserExamSession mUserExamSession;
    /**
     * Challenges already used; compare with PkVo chance, where -1 means unlimited.
     */
    @JsonProperty("user_pk_times")
    private int mUserPkTimes;
    @JsonProperty("rule_description")
    private String mRuleDescription;
    @JsonProperty("description")
    private String mDescription;
    /**
     * Untyped map whose values are whatever Jackson builds from the JSON, so check their types
     * before casting.
     */
    @JsonProperty("biz_view_config")
    private Map<String, Object> mBizViewConfig;

    public PkVo getPkVo() {
        return mPkVo;
    }

    public UserExamSession getUserExamSession() {
        return mUserExamSession;
    }

    public int getUserPkTimes() {
        return mUserPkTimes;
    }

    public String getRuleDescription() {
        return mRuleDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public Map<String, Object> getBizViewConfig() {
        return mBizViewConfig;
    }
}
