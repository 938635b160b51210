/*
 * Adds usage tracking to every album screen that extends it. onPostCreate sends two access events
 * whose parameter map holds a name from PageNameResolver. onResume and onPause bracket each
 * visible period with page start/end calls that use a separate name taken from the class name.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.nd.module_cloudalbum.analyze.AnalyticsTracker;
import com.nd.module_cloudalbum.analyze.PageNameResolver;

import java.util.HashMap;
import java.util.Map;

public abstract class CloudalbumAnalyzeActivity extends CloudalbumAbsActivity {
	private final String pageName;

	public CloudalbumAnalyzeActivity() {
		// getClass() gives the runtime subclass, so a CloudalbumBusinessActivity instance stores
		// "CloudalbumBusinessActivity", not this abstract class's name.
		this.pageName = getClass().getSimpleName();
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		String name = PageNameResolver.getPageName(getClass());
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("页面名称", name);
		// 统计 log 上传事件
		AnalyticsTracker.trackEvent(this, "cloudalbum_access", paramMap);
		// The same parameter map is reused for the second event, so both events carry an identical
		// page-name entry.
		AnalyticsTracker.trackEventWithFlag(this, "cloudalbum_access_timeline", paramMap, 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.callAnalyzeMethod(this, "onpagestart", pageName, null);
		AnalyticsTracker.callAnalyzeMethod(this, "onresume", null, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.callAnalyzeMethod(this, "onpageend", pageName, null);
		AnalyticsTracker.callAnalyzeMethod(this, "onpause", null, null);
	}
}
