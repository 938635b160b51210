/*
 * JSON model of a project's module switches; each entry pairs a type name with an integer status.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的模块开关（如 classmate、share、collection）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModuleSettings implements Serializable {

    @JsonProperty("items")
    private List<TypeStatus> mItems;

    public List<TypeStatus> getItems() {
        return mItems;
    }

    /**
     * Scans the items in order and lets the first entry whose type matches decide: status 1 means
     * open. A null list or no match gives false. Example: items [share:0, share:1] give false for
     * share. The argument must not be null.
     */
    public boolean isTypeStatusOpen(String type) {
        if (mItems != null) {
            for (TypeStatus item : mItems) {
                if (type.equals(item.mType)) {
                    return item.mStatus == 1;
                }
            }
        }
        return false;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TypeStatus implements Serializable {
        @JsonProperty("type")
        private String mType;

        @JsonProperty("status")
        private int mStatus;
    }
}
