/*
 * Jackson target for the server's no-disturb list, mapping the JSON keys items and update_time
 * onto these fields.
 */
package nd.sdp.android.im.core.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 免打扰设置列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimpleList {
    /**
     * Stays null when the reply has no items key.
     */
    @JsonProperty("items")
    public List<NoDisturbSimple> entities;

    @JsonProperty("update_time")
    public long updateTime;
}
