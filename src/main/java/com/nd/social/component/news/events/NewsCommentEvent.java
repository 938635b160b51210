/*
 * Event carrying the reply title for the comment input; parse returns that title unchanged, which
 * may be null.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 页面要回复一条评论：输入框填入回复的标题
 */
public class NewsCommentEvent implements IEvent {

    public String replyTitle;

    public NewsCommentEvent(String replyTitle) {
        this.replyTitle = replyTitle;
    }

    @Override
    public Object parse() {
        return replyTitle;
    }
}
