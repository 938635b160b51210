/*
 * Jackson-mapped holder of the current user's authority strings from the "authorities" field;
 * unknown fields are ignored, and the list starts out empty.
 */
package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的权限
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {
    @JsonProperty("authorities")
    private List<String> mAuthorities = new ArrayList<>();

    public List<String> getAuthorities() {
        return mAuthorities;
    }
}
