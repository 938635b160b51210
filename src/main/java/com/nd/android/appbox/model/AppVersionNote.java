/*
 * Version note text read by Jackson into the public note field; other keys are ignored.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一个版本的履历（版本变更说明）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionNote {
    public String note;
}
