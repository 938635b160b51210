/*
 * Study states for the my-study list; LEARNING is the only value.
 */
package com.nd.hy.android.elearning.mystudy.config;

/**
 * 我的学习列表的学习状态
 */
public enum StudyStatus {
    LEARNING
}
