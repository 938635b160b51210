package com.nd.social.component.news.activity;

/**
 * 发布页（honorPublish.html），与话题页同一框架
 */
public class NewsIssueActivity extends NewsTopicActivity {
}
