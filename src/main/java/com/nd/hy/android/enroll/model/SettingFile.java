package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 报名设置中的附件（报名表的附件项给出的文件）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingFile implements Serializable {
}
