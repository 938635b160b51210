/*
 * Wraps the banner list from the recommendations endpoint. items stays null if the JSON has no
 * items key, and MainPresenter treats that the same as an empty list.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 学习任务首页的推荐轮播
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendsBannerVo implements Serializable {

    @JsonProperty("items")
    private List<RecommendsBannerItemV2> mItems;

    public List<RecommendsBannerItemV2> getItems() {
        return mItems;
    }
}
