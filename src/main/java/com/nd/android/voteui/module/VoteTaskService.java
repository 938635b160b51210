/*
 * Runs vote SDK requests and favorite (collect) operations off the main thread and hands their
 * results back through the callback interfaces declared here. Each public static method builds a
 * one-shot AsyncTask and passes its inputs either as execute parameters or as constructor fields,
 * then starts it on one shared cached thread pool. The vote tasks call the SDK in doInBackground,
 * keep any DaoException in a field, and pass the result plus that exception to the callback in
 * onPostExecute, which AsyncTask runs on the UI thread. The favorite tasks go through CollectUtils
 * instead and report a success flag rather than an exception.
 */
package com.nd.android.voteui.module;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.android.voteui.R;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CollectUtils;
import utils.CollectUtils.FavoriteInfo;

public class VoteTaskService {
	/**
	 * Shared by every task in this class, so tasks started close together can run at the same time
	 * instead of queuing on AsyncTask's default serial executor; their callbacks therefore arrive
	 * in no fixed order.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * 获取投票列表
	 * 
	 * @param offset
	 * @param onVoteResult
	 */
	public static void getVoteInfoList(int offset, OnVoteResult onVoteResult) {
		VoteTask task = new VoteTask(onVoteResult);
		// Page size is fixed at 10, so offset 20 sends params {20, 10}; VoteTask calls the SDK
		// only when exactly these two values arrive.
		task.executeOnExecutor(executor, offset, 10);
	}

	/**
	 * 获取当前用户投票列表
	 * @param offset
	 * @param onVoteResult
	 */
	public static void getUsersVoteInfoList(int offset, OnVoteResult onVoteResult) {
		GetUsersVoteListTask task = new GetUsersVoteListTask(onVoteResult);
		// Same two-value {offset, 10} contract as getVoteInfoList, but GetUsersVoteListTask asks
		// the SDK for the current user's list.
		task.executeOnExecutor(executor, offset, 10);
	}
	
	/**
	 * 提交投票
	 * @param voteId
	 * @param voteItemIds
	 * @param onDoVoteResult
	 */
	public static void doVote(String voteId, List<Long> voteItemIds, OnDoVoteResult onDoVoteResult) {
	    DoVoteTask doVoteTask = new DoVoteTask(voteId, voteItemIds, onDoVoteResult);
	    // Started with no execute params because the id and item list have different types; both
	    // travel through the constructor instead.
	    doVoteTask.executeOnExecutor(executor);
	}
	
	/**
	 * 获取投票选项列表
	 * @param voteId
	 * @param offset
	 * @param attrId
	 * @param attrName
	 * @param onGetVoteItemListResult
	 */
	public static void getVoteItemList(String voteId, int offset, String attrId, String attrName, OnGetVoteItemListResult onGetVoteItemListResult) {
		GetVoteItemListTask getVoteItemListTask = new GetVoteItemListTask(voteId, offset, attrId, attrName, onGetVoteItemListResult);
		// The inputs are of mixed types, so they are stored as task fields rather than passed as
		// AsyncTask params.
		getVoteItemListTask.executeOnExecutor(executor);
	}
	
	public static void getVoteInfo(String voteId, OnVoteInfoResult onVoteResult) {
		VoteInfoTask task = new VoteInfoTask(onVoteResult);
		// Delivers the vote as a raw JSON string; getVoteInfoObject returns the parsed VoteInfo
		// instead.
		task.executeOnExecutor(executor, voteId);
	}

	public static void getVoteInfoObject(String voteId, OnGetVoteInfoObjectResult onResult) {
		GetVoteInfoObjectTask task = new GetVoteInfoObjectTask(onResult);
		task.executeOnExecutor(executor, voteId);
	}

	public static void getVoteItem(String voteId, long itemId, OnVoteInfoResult onVoteResult) {
		VoteItemTask task = new VoteItemTask(onVoteResult, voteId);
		// AsyncTask params share one type, so voteId goes through the constructor while itemId is
		// the single Long param.
		task.executeOnExecutor(executor, itemId);
	}

	public static VoteAttrDao getAttrInfo(String attrId, String attrName, String cacheExtra, int expireTime) {
		// Unlike every other method here, this returns its result directly on the calling thread
		// rather than through a task and callback.
		return VoteSdkManager.getInstance().getVoteService().getVoteAttrDao(attrId, attrName, cacheExtra, false, expireTime);
	}
	
	public static void getCollectionInfo(String voteId, OnFavoriteInfoResult onResult) {
		GetFavoriteInfoTask getFavoriteInfoTask = new GetFavoriteInfoTask(onResult);
		getFavoriteInfoTask.executeOnExecutor(executor, voteId);
	}
	
	public static void doCollect(String voteId, String dentryid, String title, String content, OnFavoriteInfoResult onResult) {
		DoCollectTask doCollectTask = new DoCollectTask(onResult);
		// The array order is voteId, title, dentryid, content; DoCollectTask reads it purely by
		// index, so changing this order means changing those reads too.
		doCollectTask.executeOnExecutor(executor, voteId, title, dentryid, content);
	}
	
	public static void cancelCollect(long favId, OnFavoriteInfoResult onResult) {
	    CancelCollectTask cancelCollectTask = new CancelCollectTask(onResult);
	    // The callback receives a null FavoriteInfo; only the boolean reports whether the cancel
	    // worked.
	    cancelCollectTask.executeOnExecutor(executor, favId);
	}
	
	public interface OnGetVoteItemListResult {
		public void onGetVoteItemList(VoteItemList voteItemList, DaoException e);
	}
	
	public interface OnDoVoteResult {
		public void onDoVoteResult(VoteItemList voteItemList, DaoException e);
	}

	/**
	 * A failure that is not a DaoException yields a null list and a null exception, so callers
	 * must null-check the list and not only the exception.
	 */
	public interface OnVoteResult {
		public void onResult(List<VoteInfo> voteInfos, DaoException e);
	}

	public interface OnVoteInfoResult {
		/**
		 * Both VoteInfoTask and VoteItemTask report through this, each passing a JSON string
		 * despite the parameter name.
		 */
		public void onResult(String voteInfos, DaoException e);
	}

	public interface OnGetVoteInfoObjectResult {
		public void onGetResult(VoteInfo voteInfo, DaoException e);
	}

	public interface OnFavoriteInfoResult {
		/**
		 * isActionSuc means different things per task: always true for a lookup, the favorite
		 * state after collecting, and the cancel result after cancelling.
		 */
		public void onFavoriteInfo(FavoriteInfo favoriteInfo, boolean isActionSuc);
	}
	

	static class VoteTask extends AsyncTask<Integer, Integer, List<VoteInfo>>{
		private OnVoteResult onResult;
		/**
		 * Set in doInBackground on a worker thread and read in onPostExecute; AsyncTask makes
		 * writes from the background step visible to the post-execute step.
		 */
		private DaoException e;

		public VoteTask(OnVoteResult onResult) {
			super();
			this.onResult = onResult;
		}

		@Override
		protected List<VoteInfo> doInBackground(Integer... params) {
			List<VoteInfo> list = null;
			try {
				// Any other param count skips the request and returns null with no exception
				// recorded.
				if (params != null && params.length == 2) {
					list = VoteSdkManager.getInstance().getVoteService().getVoteInfoList(params[0], params[1]);
				}
			} catch (Exception e) {
				// Only DaoException is kept for the callback; other exceptions are logged and
				// reported as a null result.
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<VoteInfo> result) {
			super.onPostExecute(result);
			if (onResult != null) {
				// Runs on the UI thread, so the callback may update views directly.
				onResult.onResult(result, e);
			}
		}
	}

	/**
	 * Same flow as VoteTask, differing only in which SDK list method it calls.
	 */
	static class GetUsersVoteListTask extends AsyncTask<Integer, Integer, List<VoteInfo>>{
		private OnVoteResult onResult;
		private DaoException e;

		public GetUsersVoteListTask(OnVoteResult onResult) {
			super();
			this.onResult = onResult;
		}

		@Override
		protected List<VoteInfo> doInBackground(Integer... params) {
			List<VoteInfo> list = null;
			try {
				if (params != null && params.length == 2) {
					list = VoteSdkManager.getInstance().getVoteService().getUsersVoteInfoList(params[0], params[1]);
				}
			} catch (Exception e) {
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<VoteInfo> result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}
	}
	
	static class DoVoteTask extends AsyncTask<Void,Void,VoteItemList>{
		private String voteId;
		private List<Long> voteItemIds;
		private OnDoVoteResult onDoVoteResult;
		private DaoException e;
		
		public DoVoteTask(String voteId, List<Long> voteItemIds,
				OnDoVoteResult onDoVoteResult) {
			super();
			this.voteId = voteId;
			this.voteItemIds = voteItemIds;
			this.onDoVoteResult = onDoVoteResult;
		}

		@Override
		protected VoteItemList doInBackground(Void... params) {
			VoteItemList voteResList = null;
			try {
				// No param-count guard is needed because both inputs come from constructor fields.
				voteResList = VoteSdkManager.getInstance().getVoteService().doVote(this.voteId, this.voteItemIds);
			} catch (Exception e) {
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			
			return voteResList;
		}
		
		@Override
		protected void onPostExecute(VoteItemList voteResList) {
			super.onPostExecute(voteResList);
			if (onDoVoteResult != null) {
				onDoVoteResult.onDoVoteResult(voteResList, e);
			}
		}
	}
	
	static class GetVoteItemListTask extends AsyncTask<Void, Void, VoteItemList> {
		private String mVoteId;
		private int mOffset;
		private String mAttrId;
		private String mAttrName;
		private OnGetVoteItemListResult mOnResult;
		private DaoException mE;

		public GetVoteItemListTask(String voteId, int offset, String attrId, String attrName, OnGetVoteItemListResult onResult) {
			super();
			mVoteId = voteId;
			mOffset = offset;
			mAttrId = attrId;
			mAttrName = attrName;
			mOnResult = onResult;
		}

		@Override
		protected VoteItemList doInBackground(Void... params) {
			VoteItemList voteItemList = null;
			try {
				// Uses the same fixed page size of 10 as the vote-list tasks; the attribute id and
				// name are forwarded unchanged to filter the items.
				voteItemList = VoteSdkManager.getInstance().getVoteService().getVoteItemList(mVoteId, true, mOffset, 10,
						mAttrId, mAttrName, null);
			} catch (Exception e) {
				if (e instanceof DaoException) {
					mE = (DaoException) e;
				}
				e.printStackTrace();
			}
			return voteItemList;
		}
		
		@Override
		protected void onPostExecute(VoteItemList voteItemList) {
			super.onPostExecute(voteItemList);
			if (mOnResult != null) {
				mOnResult.onGetVoteItemList(voteItemList, mE);
			}
		}
	}

	static class VoteInfoTask extends AsyncTask<String, Integer, String>{
		private OnVoteInfoResult onResult;
		private DaoException e;

		public VoteInfoTask(OnVoteInfoResult onResult) {
			super();
			this.onResult = onResult;
		}

		@Override
		protected String doInBackground(String... params) {
			String ret = null;
			try {
				if (params != null && params.length == 1) {
					// Returns the JSON text as the SDK gives it, without parsing.
					ret = VoteSdkManager.getInstance().getVoteService().getVoteInfoJson(params[0]);
				}
			} catch (Exception e) {
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			return ret;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}
	}

	static class VoteItemTask extends AsyncTask<Long, Integer, String>{
		private String voteId;
		private OnVoteInfoResult onResult;
		private DaoException e;

		public VoteItemTask(OnVoteInfoResult onResult, String voteId) {
			super();
			this.onResult = onResult;
			this.voteId = voteId;
		}

		@Override
		protected String doInBackground(Long... params) {
			String ret = null;
			try {
				if (params != null && params.length == 1) {
					// voteId comes from the field and the item id from the single execute param.
					ret = VoteSdkManager.getInstance().getVoteService().getVoteItemJson(voteId, params[0]);
				}
			} catch (Exception e) {
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			return ret;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onResult(result, e);
			}
		}
	}

	static class GetVoteInfoObjectTask extends AsyncTask<String, Integer, VoteInfo>{
		private OnGetVoteInfoObjectResult onResult;
		private DaoException e;

		public GetVoteInfoObjectTask(OnGetVoteInfoObjectResult onResult) {
			super();
			this.onResult = onResult;
		}

		@Override
		protected VoteInfo doInBackground(String... params) {
			VoteInfo ret = null;
			try {
				if (params != null && params.length == 1) {
					// Same guard and error handling as VoteInfoTask, but yields a VoteInfo object.
					ret = VoteSdkManager.getInstance().getVoteService().getVoteInfo(params[0]);
				}
			} catch (Exception e) {
				if (e instanceof DaoException) {
					this.e = (DaoException)e;
				}
				e.printStackTrace();
			}
			return ret;
		}
		@Override
		protected void onPostExecute(VoteInfo result) {
			super.onPostExecute(result);
			if (onResult != null) {
				onResult.onGetResult(result, e);
			}
		}
	}

	static class GetFavoriteInfoTask extends AsyncTask<String, Void, FavoriteInfo>{
		private OnFavoriteInfoResult result;

		public GetFavoriteInfoTask(OnFavoriteInfoResult result) {
			super();
			this.result = result;
		}

		@Override
		protected FavoriteInfo doInBackground(String... params) {
			FavoriteInfo ret = null;
			if (params != null && params.length == 1) {
				// No try/catch here, unlike the vote tasks, so no exception is captured or
				// forwarded to the callback.
				ret = CollectUtils.getFavoriteInfo("com.nd.social.vote", params[0]);
			}
			return ret;
		}

		@Override
		protected void onPostExecute(FavoriteInfo result) {
			super.onPostExecute(result);
			if (this.result != null) {
				// Passes true even when result is null, for example when the param count was
				// wrong, so callers judge success by the FavoriteInfo itself.
				this.result.onFavoriteInfo(result, true);
			}
		}

	}
	
    static class DoCollectTask extends AsyncTask<String, Void, FavoriteInfo>{
        private OnFavoriteInfoResult result;

        public DoCollectTask(OnFavoriteInfoResult result) {
            super();
            this.result = result;
        }

        @Override
        protected FavoriteInfo doInBackground(String... params) {
            FavoriteInfo ret = null;
            if (params != null && params.length == 4) {
            	Context context = AppFactory.instance().getApplicationContext();
            	// An empty default leaves the share URL empty, and the placeholder substitution
            	// below is skipped.
            	String voteDetailShareUrl = PropertySp.getInstance(context).getString("voteDetailShareUrl", "");
            	if (!TextUtils.isEmpty(voteDetailShareUrl)) {
            		String orgName = UCManager.getInstance().getOrgName();
            		String language = ClientResourceUtils.getMafAcceptLanguage();
            		// Fills the stored template: a template ending in "/${voteid}" with voteId
            		// "42" becomes one ending in "/42"; the org name and accept-language fill
            		// their placeholders the same way.
            		voteDetailShareUrl = voteDetailShareUrl.replace("${orgname}", orgName).replace("${voteid}", params[0]).replace("${language}", language);
            	}
				ret = CollectUtils.doFavorite("com.nd.social.vote", params[0], AppFactory.instance().getApplicationContext().getString(R.string.vote_text_vote),
						"vote_res/vote_default_icon.png", "cmp://com.nd.social.vote/VoteDetail?voteId=" + params[0], voteDetailShareUrl,
						params[1], params[2], R.drawable.vote_local_image_default, params[3]);
			}
			return ret;
		}

		@Override
		protected void onPostExecute(FavoriteInfo result) {
			super.onPostExecute(result);
			if (this.result != null) {
			    // Counts as success only when a FavoriteInfo came back and reports the item as
			    // favorited; a null result or wrong param count gives false.
			    boolean isActionSuc = result != null && result.isFavorite();
				this.result.onFavoriteInfo(result, isActionSuc);
			}
		}
	}
	
    static class CancelCollectTask extends AsyncTask<Long, Void, Boolean>{
        private OnFavoriteInfoResult result;

        public CancelCollectTask(OnFavoriteInfoResult result) {
            super();
            this.result = result;
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            // Stays null when the param count is not one.
            Boolean ret = null;
            if (params != null && params.length == 1) {
                ret = CollectUtils.cancelFavorite(params[0]);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (this.result != null) {
                // A null result, from a wrong param count or no answer, is reported as failure.
                this.result.onFavoriteInfo(null, result != null && result);
            }
        }
    }
}
