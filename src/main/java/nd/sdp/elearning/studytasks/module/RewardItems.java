/*
 * A reward attached to a task, parsed by Jackson with unknown keys ignored. UserLearningTaskVo
 * holds a list of these under rewards.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 任务的一项奖励
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardItems implements Serializable {

    @JsonProperty("icon")
    private String mIcon;

    /**
     * Defaults to 0 when num is absent from the JSON.
     */
    @JsonProperty("num")
    private int mNum;

    @JsonProperty("name")
    private String mName;

    public String getIcon() {
        return mIcon;
    }

    public int getNum() {
        return mNum;
    }

    public String getName() {
        return mName;
    }
}
