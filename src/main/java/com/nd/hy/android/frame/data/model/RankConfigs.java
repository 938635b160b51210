/*
 * Rank config response that ElearningConfigs caches: the entries under the JSON key "items", null
 * when that key is absent, with other fields ignored.
 */
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigs implements Serializable {

    @JsonProperty("items")
    private List<RankConfigItem> mItems;

    public List<RankConfigItem> getItems() {
        return mItems;
    }
}
