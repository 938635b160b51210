/*
 * One sub-task of a user task as parsed by Jackson. GetUserSubTaskVoStore receives a list of these
 * for each user task id and may keep that list in memory. Values are set only by deserialization
 * and read through getters.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 任务的一项子任务：学习页面地址（cmp）、完成状态、是否已结束、定序任务中是否未解锁
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserSubTaskVo implements Serializable {

    @JsonProperty("sub_task_id")
    private String mSubTaskId;

    /**
     * Refers back to the parent task by the same id that UserTaskVo carries in user_task_id.
     */
    @JsonProperty("user_task_id")
    private String mUserTaskId;

    @JsonProperty("name")
    private String mName;

    @JsonProperty("cmp")
    private String mCmp;

    /** 0：未完成，1：已完成 */
    @JsonProperty("status")
    private int mStatus;

    /**
     * Missing booleans parse as false, so an absent ended or locked key reads as not ended and
     * unlocked.
     */
    @JsonProperty("ended")
    private boolean mEnded;

    @JsonProperty("locked")
    private boolean mLocked;

    public String getSubTaskId() {
        return mSubTaskId;
    }

    public String getUserTaskId() {
        return mUserTaskId;
    }

    public String getName() {
        return mName;
    }

    public String getCmp() {
        return mCmp;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isEnded() {
        return mEnded;
    }

    public boolean isLocked() {
        return mLocked;
    }
}
