package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 我的一项学习任务，同学习任务组件的任务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTaskVo extends nd.sdp.elearning.studytasks.module.UserTaskVo {
}
