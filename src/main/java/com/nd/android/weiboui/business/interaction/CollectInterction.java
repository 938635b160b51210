/*
 * Toggles a microblog's favorite state optimistically. It flips the local flag and count, records
 * statistics, starts a FavoriteAsyncTask carrying an action code, then calls doUIJob at once. The
 * request runs in the background, and the UI shows the local change before the server answers.
 */
package com.nd.android.weiboui.business.interaction;

import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.weibo.GlobalSetting;

import utils.EventAspect;

/**
 * 类描述：收藏
 */
public abstract class CollectInterction implements IAbstractInterAction {

    private FavoriteAsyncTask mFavoriteTask;

    public abstract void doUIJob();

    @Override
    public void doBussiness(MicroblogInfoExt mMicroblog) {
	int favoriteAction = 0;
	// A tap while a request is running returns here before any local state changes.
	if (null != mFavoriteTask && mFavoriteTask.getStatus() == AsyncTask.Status.RUNNING) {
	    return;
	}
	FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
	if (favoriteInfo.isFavorite()) {
	    EventStatistics.onEventValue(GlobalSetting.applicationContext, "microblog_cancel_favorite_microblog");
	    // Action 1 means cancel and 0 means add. A favorited post with count 5 becomes unfavorited
	    // with count 4 and is sent with action 1.
	    favoriteAction = 1;
	    favoriteInfo.setIsFavorite(false);
	    long count = favoriteInfo.getCount() - 1;
	    favoriteInfo.setCount(count);
	    // 统计
	    EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_action_cancel_favorite", null);
	} else {
	    EventStatistics.onEventValue(GlobalSetting.applicationContext, "microblog_favorite_microblog");
	    favoriteAction = 0;
	    favoriteInfo.setIsFavorite(true);
	    long count = favoriteInfo.getCount() + 1;
	    favoriteInfo.setCount(count);
	    // 统计
	    EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_action_favorite", null);
	}
	// At most one favorite request runs at a time. A toggle made while one is running is ignored.
	if (null == mFavoriteTask || (mFavoriteTask.getStatus() != AsyncTask.Status.RUNNING)) {
	    mFavoriteTask = new FavoriteAsyncTask(mMicroblog, favoriteAction, GlobalSetting.applicationContext);
	    WbAsyncTask.executeOnExecutor(mFavoriteTask, new Void[0]);
	}
	// Called without waiting for the task, so the UI reflects the locally updated FavoriteInfo.
	doUIJob();
    }
}
