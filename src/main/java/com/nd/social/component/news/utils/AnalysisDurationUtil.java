/*
 * Times how long a news category is viewed and reports the time as an analytics event. One shared
 * instance holds a single start time. A start call records the clock; a stop call reports the
 * elapsed milliseconds for the given category and then clears the start. destroy drops the
 * instance, so the next getInstance begins with no start time and no last category.
 */
package com.nd.social.component.news.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/**
 * 栏目停留时长：开始时记下时间，结束时把时长以统计事件交给统计组件
 */
public class AnalysisDurationUtil {

    /** 应用的统计事件 */
    public static final String ANALYTICS_EVENT = "appfactory_data_analytics_event";
    /** 新闻栏目停留时长的统计项 */
    public static final String EVENT_CATEGORY_DURATION = "social_news_category_duration";

    private static AnalysisDurationUtil sInstance;

    private final Context mContext;
    private String mLastCateId;
    /** 正在计时的开始时间，未计时为 0 */
    private long mStartTime;

    private AnalysisDurationUtil(Context context) {
        // Only the application context is kept, so the shared instance never holds on to an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized AnalysisDurationUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalysisDurationUtil(context);
        }
        return sInstance;
    }

    public String getLastCateId() {
        return mLastCateId;
    }

    public void setLastCateId(String cateId) {
        mLastCateId = cateId;
    }

    /**
     * 最近栏目的计时开始（isStart）或结束
     */
    public void commitLastAnalysis(boolean isStart) {
        // Nothing happens until setLastCateId has supplied a category.
        if (mLastCateId != null) {
            commitAnalysis(mLastCateId, isStart);
        }
    }

    public void commitAnalysis(String cateId, boolean isStart) {
        long now = System.currentTimeMillis();
        if (isStart) {
            // A second start overwrites the first one without reporting, so only the latest start
            // counts.
            mStartTime = now;
        } else if (mStartTime > 0) {
            HashMap<String, String> values = new HashMap<String, String>();
            // The category reported is the one passed to this stop call, not the one current at
            // the start.
            values.put("category_id", cateId);
            values.put("duration", String.valueOf(now - mStartTime));
            MapScriptable param = new MapScriptable();
            param.put("operate_name", "onEventValue");
            param.put("operate_param", EVENT_CATEGORY_DURATION);
            param.put("operate_param_map", values);
            AppFactory.instance().triggerEvent(mContext, ANALYTICS_EVENT, param);
            mStartTime = 0;
        }
    }

    /**
     * 新闻界面关闭：计时与最近栏目清空
     */
    public void destroy() {
        // This locks the class, as the synchronized getInstance does, so a concurrent getInstance
        // sees either the old instance or null.
        synchronized (AnalysisDurationUtil.class) {
            sInstance = null;
        }
    }
}
