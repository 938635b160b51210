/*
 * Older-format task detail parsed by Jackson, with unknown keys ignored and values read through
 * getters. The period code is looked up in Constant.TASK_PERIOD to get its label. For example, 4
 * gives el_task_period_month, while 1 finds no entry. cmp holds a page address of the kind
 * UnionGoPageUtil.goPage takes.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版任务详情：名称、说明、要求、截止时间与周期、去完成的页面地址、状态与奖励
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLearningTaskVo implements Serializable {

    @JsonProperty("name")
    private String mName;

    @JsonProperty("intro")
    private String mIntro;

    @JsonProperty("task_require")
    private String mTaskRequire;

    /**
     * Kept as the raw string from the server; no date parsing happens here.
     */
    @JsonProperty("end_time")
    private String mEndTime;

    /** 1：一次性，其他见 Constant.TASK_PERIOD */
    @JsonProperty("period")
    private int mPeriod;

    @JsonProperty("cmp")
    private String mCmp;

    /** 0：待完成，1：已完成，2：不合格，3：已终止 */
    @JsonProperty("status")
    private int mStatus;

    /**
     * Null when rewards is missing from the JSON; otherwise each element is a RewardItems.
     */
    @JsonProperty("rewards")
    private List<RewardItems> mRewards;

    public String getName() {
        return mName;
    }

    public String getIntro() {
        return mIntro;
    }

    public String getTaskRequire() {
        return mTaskRequire;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getPeriod() {
        return mPeriod;
    }

    public String getCmp() {
        return mCmp;
    }

    public int getStatus() {
        return mStatus;
    }

    public List<RewardItems> getRewards() {
        return mRewards;
    }
}
