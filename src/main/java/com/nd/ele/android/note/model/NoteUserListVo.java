/*
 * Jackson model holding user ids under the user_id_list key; unknown keys are ignored, and a
 * missing key leaves the list null.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 在一个目标下记过笔记的用户（前几位）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteUserListVo implements Serializable {

    @JsonProperty("user_id_list")
    private List<String> mUserIdList;

    public List<String> getUserIdList() {
        return mUserIdList;
    }
}
