package com.nd.hy.android.elearning.mystudy.module;

/**
 * 一条收藏：标题与内容（文字为 HTML，可带图片），即学习收藏的收藏
 */
public class CollectionInfo extends com.nd.ele.collection.data.CollectionInfo {
}
