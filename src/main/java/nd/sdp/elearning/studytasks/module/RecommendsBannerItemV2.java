/*
 * One banner entry deserialized by Jackson from the recommendations response. Keys not declared
 * here are ignored, and the values are only read through getters after parsing.
 */
package nd.sdp.elearning.studytasks.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 推荐轮播的一项：custom_type 为资源类型（auxo-train、auxo-exam-center、auxo-open-course，或外链 url-address 与其 app_url）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendsBannerItemV2 implements Serializable {

    @JsonProperty("title")
    private String mTitle;

    /**
     * Any of these keys that is absent leaves its string null.
     */
    @JsonProperty("app_store_object_url")
    private String mAppStoreObjectUrl;

    @JsonProperty("custom_type")
    private String mCustomType;

    /**
     * Read together with custom_type, which names the kind of resource this id belongs to.
     */
    @JsonProperty("custom_id")
    private String mCustomId;

    @JsonProperty("app_url")
    private String mAppUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getAppStoreObjectUrl() {
        return mAppStoreObjectUrl;
    }

    public String getCustomType() {
        return mCustomType;
    }

    public String getCustomId() {
        return mCustomId;
    }

    public String getAppUrl() {
        return mAppUrl;
    }
}
