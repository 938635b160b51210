/*
 * Static entry points run favorite actions through CollectUtils on a background thread: look up a
 * news item's favorite, add one, or remove one. Each action runs as an AsyncTask on one shared
 * thread pool and reports back on the main thread through OnFavoriteInfoResult. Each task checks
 * how many arguments it got and produces null if the count is wrong. The boolean in the callback
 * means something different for each task: success for cancel, the item's favorite state for add,
 * and always true for lookup.
 */
package com.nd.social.component.news.service;

import android.os.AsyncTask;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.news.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;
import utils.CollectUtils.FavoriteInfo;

/**
 * 新闻应用的异步数据获取服务
 */
public class NewsTaskService {
	
	/**
	 * A cached pool creates threads as they are needed and reuses idle ones. Running tasks through
	 * executeOnExecutor lets them run in parallel instead of waiting in AsyncTask's default serial
	 * queue.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * 获取收藏信息
	 * @param voteId
	 * @param onResult
	 */
	public static void getCollectionInfo(String voteId, OnFavoriteInfoResult onResult) {
		GetFavoriteInfoTask task = new GetFavoriteInfoTask(onResult);
		task.executeOnExecutor(executor, voteId);
	}

	/**
	 * 执行收藏
	 * @param voteId
	 * @param linkWebUrl
	 * @param dentryid
	 * @param title
	 * @param content
	 * @param onResult
	 */
	public static void doCollect(String voteId, String linkWebUrl, String dentryid, String title, String content, OnFavoriteInfoResult onResult) {
		DoCollectTask task = new DoCollectTask(onResult);
		// The argument order is not the method's order: title goes in slot 2 and dentryid in slot
		// 3, and doInBackground passes those slots to doFavorite in that order.
		task.executeOnExecutor(executor, voteId, linkWebUrl, title, dentryid, content);
	}

	/**
	 * 取消收藏
	 * @param favId
	 * @param onResult
	 */
	public static void cancelCollect(long favId, OnFavoriteInfoResult onResult) {
	    CancelCollectTask task = new NewsTaskService.CancelCollectTask(onResult);
		// favId is boxed to a Long to fit the task's parameter type.
		task.executeOnExecutor(executor, favId);
	}
	
	/**
	 * 取消收藏异步任务
	 */
	static class CancelCollectTask extends AsyncTask<Long, Void, Boolean> {
		
		private OnFavoriteInfoResult result;
		
		public CancelCollectTask(OnFavoriteInfoResult r) {
			this.result = r;
		}
		
		@Override
		protected Boolean doInBackground(Long... params) {
			// The result stays null when the argument count is wrong; onPostExecute reports that
			// as false.
			Boolean isActionSuc = null;
			if (params != null && params.length == 1) {
				isActionSuc = CollectUtils.cancelFavorite(params[0]);
			}
			return isActionSuc;
		}
		
		@Override
		protected void onPostExecute(Boolean isActionSuc) {
			super.onPostExecute(isActionSuc);
            if (result != null) {
                result.onFavoriteInfo(null, isActionSuc != null ? isActionSuc : false);
            }
		}
		
	}
	
	/**
	 * 执行收藏的异步任务
	 */
	static class DoCollectTask extends AsyncTask<String, Void, FavoriteInfo> {
		
		private OnFavoriteInfoResult result;
		
		public DoCollectTask(OnFavoriteInfoResult r) {
			this.result = r;
		}
		
		@Override
		protected FavoriteInfo doInBackground(String... params) {
			
			FavoriteInfo fInfo = null;
			// Exactly five arguments are required, which is what doCollect passes.
			if (params != null && params.length == 5) {
			    
                // 新闻模块的moduleIdentity
                String moduleIdentity = "com.nd.social.news";
                
                // The first argument is the news id. It is used as the favorite's item id and is
                // added to the end of the detail redirect URL.
                String newsdi = params[0];
                
                // 添加模块名称
                String moduleName = AppFactory.instance().getApplicationContext().getString(R.string.news_module_display_name);
                
                // 模块的图标
                String moduleIcon = "news_default_icon.png";
                
                // 跳转URL
                String redirectUrl = "cmp://com.nd.social.news/newsDetail?newsid=" + params[0];
                
				fInfo = CollectUtils.doFavorite(moduleIdentity, newsdi, moduleName, moduleIcon,
						redirectUrl, params[1], params[2], params[3],R.drawable.news_menu_item_def_img,params[4]);
			}
			return fInfo;
		}
		
		@Override
		protected void onPostExecute(FavoriteInfo result) {
			super.onPostExecute(result);
			if (this.result != null) {
			    FavoriteInfo info = result;
			    // If the add produced no info, the item is reported as not a favorite.
			    boolean isFav = info != null ? info.isFavorite() : false;
				this.result.onFavoriteInfo(result,isFav);
			}
		}
		
	}
	
	/**
	 * 获取收藏信息的异步任务
	 */
	static class GetFavoriteInfoTask extends AsyncTask<String, Void, FavoriteInfo> {
		
		private OnFavoriteInfoResult result;
		
		public GetFavoriteInfoTask(OnFavoriteInfoResult r) {
			this.result = r;
		}
		
		@Override
		protected FavoriteInfo doInBackground(String... params) {
			FavoriteInfo fInfo = null;
			if (params != null && params.length == 1) {
				// The module identity here has to match the one DoCollectTask uses, so lookups
				// find favorites added there.
				fInfo = CollectUtils.getFavoriteInfo("com.nd.social.news", params[0]);
			}
			return fInfo;
		}
		
		@Override
		protected void onPostExecute(FavoriteInfo result) {
			super.onPostExecute(result);
			if (this.result != null) {
				// true is passed even when the info is null, so callers must check the info itself
				// to tell whether a favorite exists.
				this.result.onFavoriteInfo(result, true);
			}
		}
		
	}
	
	/**
	 * 获取收藏的异步任务的执行回调
	 */
	public interface OnFavoriteInfoResult {
		
		/**
		 * 执行完获取收藏的异步任务后回调本方法
		 * @param info
		 */
		void onFavoriteInfo(FavoriteInfo info, boolean isGetFav);
		
	}
	
}
