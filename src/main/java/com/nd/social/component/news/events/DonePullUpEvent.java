/*
 * Event carrying how many items a pull-up load added; parse returns that count boxed as an
 * Integer.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 页面的上拉加载完成，size 为加载的条数
 */
public class DonePullUpEvent implements IEvent {

    public int size;

    public DonePullUpEvent(int size) {
        this.size = size;
    }

    @Override
    public Object parse() {
        return size;
    }
}
