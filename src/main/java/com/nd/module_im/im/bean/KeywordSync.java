/*
 * The result of a keyword sync as parsed by Jackson: a sequence id, the keywords added or changed,
 * and the keys deleted.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字同步的结果：自seq_id之后新增或修改的关键字与删除的关键字
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KeywordSync {
    @JsonProperty("seq_id")
    private long mSeqId;

    /**
     * Both lists start out empty, so a response that lacks items or deleted still gives empty
     * lists rather than null.
     */
    @JsonProperty("items")
    private List<Keyword> mItems = new ArrayList<>();

    @JsonProperty("deleted")
    private List<String> mDeleted = new ArrayList<>();

    public long getSeqId() {
        return mSeqId;
    }

    public List<Keyword> getItems() {
        return mItems;
    }

    public List<String> getDeleted() {
        return mDeleted;
    }
}
