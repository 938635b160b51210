/*
 * Holds one page of photo-bulk results parsed by Jackson: the JSON "next" flag fills hasNext and
 * "items" fills the list. Unknown keys are ignored. A missing "items" leaves the list null, and a
 * missing "next" leaves hasNext false.
 */
package com.nd.module_cloudalbum.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.sync.model.PhotoBulk;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPhotoBulk {

    @JsonProperty("next")
    /** 是否还有下一页*/
    private boolean hasNext;

    @JsonProperty("items")
    private ArrayList<PhotoBulk> items;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public ArrayList<PhotoBulk> getItems() {
        return items;
    }

    public void setItems(ArrayList<PhotoBulk> items) {
        this.items = items;
    }
}
