/*
 * One page of the user's task list as read by Jackson. total_count and items map onto private
 * fields, and unknown JSON keys are skipped instead of failing the parse.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 用户任务列表的一页，total_count 为全部任务数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserTaskVo implements Serializable {

    @JsonProperty("total_count")
    private int mTotalCount;

    /**
     * Stays null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<UserTaskVo> mItems;

    public int getTotalCount() {
        return mTotalCount;
    }

    public List<UserTaskVo> getItems() {
        return mItems;
    }
}
