/*
 * A user's study task as returned by both the paged list endpoint and the single-task endpoint,
 * parsed by Jackson with unknown keys ignored. The same shape sits inside PagerResultUserTaskVo
 * pages and in GetUserTaskVoStore's cache.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的一项学习任务：进度、子任务完成数、是否定序、是否已读
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskVo implements Serializable {

    /**
     * Key for the GetUserTaskVoStore and GetUserSubTaskVoStore caches and for the read-status
     * request path.
     */
    @JsonProperty("user_task_id")
    private String mUserTaskId;

    @JsonProperty("task_name")
    private String mTaskName;

    @JsonProperty("task_intro")
    private String mTaskIntro;

    @JsonProperty("end_time")
    private String mEndTime;

    /** 进度百分比 */
    @JsonProperty("process")
    private int mProcess;

    /**
     * Paired with finish_sub_task_count, for example 2 of 5 sub-tasks done. process is a separate
     * server value and is not computed from these two here.
     */
    @JsonProperty("sub_task_count")
    private int mSubTaskCount;

    @JsonProperty("finish_sub_task_count")
    private int mFinishSubTaskCount;

    /** 1：子任务须按顺序完成 */
    @JsonProperty("order_require")
    private int mOrderRequire;

    /** 0：未读 */
    @JsonProperty("is_read")
    private int mIsRead;

    public String getUserTaskId() {
        return mUserTaskId;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public String getTaskIntro() {
        return mTaskIntro;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public int getProcess() {
        return mProcess;
    }

    public int getSubTaskCount() {
        return mSubTaskCount;
    }

    public int getFinishSubTaskCount() {
        return mFinishSubTaskCount;
    }

    public int getOrderRequire() {
        return mOrderRequire;
    }

    public int getIsRead() {
        return mIsRead;
    }
}
