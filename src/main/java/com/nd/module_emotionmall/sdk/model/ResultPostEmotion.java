/*
 * Response to adding a favourite, carrying the emotion code.
 */
package com.nd.module_emotionmall.sdk.model;

/**
 * 收藏的表情
 */
public class ResultPostEmotion {

    public String code;
}
