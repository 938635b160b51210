/*
 * A static bridge from cloud album statistics calls to EventAspect. Both event methods forward the
 * event id and parameters, and callAnalyzeMethod maps four lifecycle names to page and session
 * calls.
 */
package com.nd.module_cloudalbum.analyze;

import android.content.Context;

import java.util.Map;

import utils.EventAspect;

/**
 * 云相册的统计：事件、会话与页面访问交给社区模块的统计（EventAspect）。
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        EventAspect.statisticsEvent(context, eventId, params);
    }

    /**
     * @param flag 统计的方式，这里的统计都按事件报告
     */
    public static void trackEventWithFlag(Context context, String eventId, Map<String, String> params, int flag) {
        EventAspect.statisticsEvent(context, eventId, params);
    }

    /**
     * @param method onpagestart、onpageend（页面名为 pageName）、onresume、onpause
     */
    public static void callAnalyzeMethod(Context context, String method, String pageName, Map<String, String> params) {
        // Switching on a null method throws NullPointerException. Names are matched
        // case-sensitively, and any other name does nothing; "onPageStart", for example, is
        // ignored.
        switch (method) {
            case "onpagestart":
                EventAspect.startPage(context, pageName);
                break;
            case "onpageend":
                EventAspect.endPage(context, pageName);
                break;
            case "onresume":
                // onresume and onpause ignore pageName and map to the start and end of a session.
                EventAspect.beginSession(context);
                break;
            case "onpause":
                EventAspect.endSession(context);
                break;
            default:
                break;
        }
    }
}
