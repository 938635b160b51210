/*
 * Data-less event signalling that the language changed; parse always returns null.
 */
package com.nd.social.component.news.events;

import com.nd.social.nnv.library.event.IEvent;

/**
 * 应用语言已切换，页面按新语言重新打开
 */
public class NewsLanguageChangeEvent implements IEvent {

    @Override
    public Object parse() {
        return null;
    }
}
