package com.nd.social.component.news.activity;

/**
 * 新闻详情页（newsDetail.html?newsid=），与话题页同一框架
 */
public class NewsDetailAcitivity extends NewsTopicActivity {
}
