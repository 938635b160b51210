/*
 * Mutable pair of a task status and its count, filled through setters. It has no getters.
 */
package nd.sdp.elearning.studytasks.module;

/**
 * 某一状态（任务列表的 status）下的任务总数
 */
public class TaskStatusCount {

    private int mStatus;
    private int mCount;

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setCount(int count) {
        mCount = count;
    }
}
