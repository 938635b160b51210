/*
 * Runs backpack, flower and user lookups off the main thread and hands each result to a
 * caller-supplied listener. Each public entry method builds an AsyncTask subclass with the
 * application context, packs its arguments into a Long or String array, and starts it on one
 * shared cached thread pool. doInBackground reads those array positions and calls the SDK.
 * onPostExecute delivers the result on the main thread and then drops the listener, so each
 * listener fires at most once. Most failures are caught: the exception is stored in the task, and
 * the listener gets -1, a null result or an empty name.
 */
package com.nd.android.flower.service;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerService{
	
	
	/**
	 * Opcodes placed at params[0] of FlowerTask to choose its branch; the send branch also reads a
	 * count from params[2].
	 */
	private static final long FLOWER_AMOUNT = 1;
	private static final long FLOWER_LEFT = 2;
	private static final long FLOWER_SEND = 3;
	
	
	/**
	 * A cached pool adds threads as needed, so these tasks can run in parallel rather than one
	 * after another as in AsyncTask's default serial executor.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	
	
	public static void getFlowerAmount(Context ctx, int itemType, long uid,OnFlowerResultListener listener){
		// Only the application context is kept, so a running task does not hold on to the caller's
		// Activity.
		FlowerTask task = new FlowerTask(ctx.getApplicationContext(),itemType,listener);
		// params[0] is the opcode and params[1] is the uid whose flower amount is queried.
		task.executeOnExecutor(executor, new Long[]{FLOWER_AMOUNT, uid});
	}
	
	
	public static void getFlowerLeft(Context ctx,int itemType,OnFlowerResultListener listener){
		// If reading the current uid throws, the exception is printed and the listener gets -1.
		try {
			// The uid comes from the global setting, not from the caller, so this always counts
			// the signed-in user's flowers.
			final long uid = GlobalSetting.getCurrentUserUid();
			FlowerTask task = new FlowerTask(ctx.getApplicationContext(),itemType,listener);
			task.executeOnExecutor(executor, new Long[]{FLOWER_LEFT, uid});
		} catch (Exception e) {
			e.printStackTrace();
			if (listener!=null) {
				listener.onResult(-1, null);
			}
		}
		
	}
	
	
	public static void getFlowerValidCount(Context ctx,int itemType,long uid,OnFlowerValidCountResultListener listener){
		FlowerValidCountTask task = new FlowerValidCountTask(ctx.getApplicationContext(),itemType, uid,listener);
		// The array is empty because the item type and uid travel in the constructor.
		task.executeOnExecutor(executor, new Long[]{});
	}
	
	
	public static void getNickName(long uid,OnNickNameCallBack callBack){
		NickNameTask task = new NickNameTask(callBack);
		task.executeOnExecutor(executor, new Long[]{uid});
	}
	
	
	public static void sendFlower2(Context ctx,int itemType,long uid, int count,OnSendFlowerResultListener listener){
		sendFlower2(ctx, itemType, uid, count, "", listener);
	}
	
	
	public static void sendFlower2(Context ctx,int itemType,long uid, int count,String extend,OnSendFlowerResultListener listener){
		FlowerSendTask task = new FlowerSendTask(ctx.getApplicationContext(),itemType, extend,listener);
		// params[0] is the receiver uid and params[1] is the count, widened to long here and
		// narrowed back with intValue in the task.
		task.executeOnExecutor(executor, new Long[]{uid,(long) count});
	}
	
	
	public static void setFlowerMsg(Context cxt,String asktype,String content,String voiceCont,OnMsgSetCallBack callBack){
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(cxt.getApplicationContext(),callBack);
		// asktype picks the task branch; the set types need exactly three elements, otherwise no
		// branch matches and the callback receives null.
		task.executeOnExecutor(executor, new String[]{asktype,content,voiceCont});
	}
	
	
	public static void getAskMsg(Context cxt,long uid,OnMsgSetCallBack callBack){
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(cxt.getApplicationContext(),callBack);
		// The uid travels as a string; if it parses to 0 or less, the task substitutes the current
		// user's uid.
		task.executeOnExecutor(executor, new String[]{ASK_GET_TYPE,String.valueOf(uid)});
	}
	
	public static void getThankMsg(Context ctx,OnMsgSetCallBack callBack){
		FlowerMsgSetAskTask task = new FlowerMsgSetAskTask(ctx.getApplicationContext(),callBack);
		task.executeOnExecutor(executor, new String[]{FlowerService.THANK_GET_TYPE});
	}
	
	/**
	 * Keys read from params[0] of FlowerMsgSetAskTask to choose which message call runs.
	 */
	public static final String ASK_SET_TYPE= "ask_set_type";
	public static final String ASK_GET_TYPE= "ask_get_type";
	public static final String THANK_GET_TYPE= "thank_get_type";
	public static final String THANK_SET_TYPE = "thank_set_type";
	
	
	
	/**
	 * A result of -1 means failure; the exception is non-null only when the SDK threw a
	 * DaoException.
	 */
	public interface OnFlowerResultListener{
		void onResult(int result,DaoException e);
	}
	
	public interface OnFlowerValidCountResultListener{
		void onResult(FlowerValidCountInfo info,DaoException e);
	}
	
	public interface OnSendFlowerResultListener{
		void onResult(SendFlowerResult result,DaoException e);
	}
	
	public interface OnMsgSetCallBack{
		void onResult(FlowerMsgSet askMessage ,DaoException e);
	}
	
	public interface OnNickNameCallBack{
		void onResult(String nickName);
	}
	
	public interface OnItemTypeCallBack{
		void onResult(int itemType,DaoException e);
	}
	
	
	
	private FlowerService(){
		
	}
	
	static class FlowerTask extends AsyncTask<Long, Integer, Integer>{

		private Context context;
		private int itemType;
		private OnFlowerResultListener listener;
		private DaoException exception;
		
		public FlowerTask(Context ctx, int itemType,OnFlowerResultListener listener){
			this.context = ctx;
			this.itemType = itemType;
			this.listener = listener;
		}
		

		@Override
		protected Integer doInBackground(Long... params) {
			int count = -1;
			try {
				// An item type of 0 or less means the default: it is resolved from the context on
				// the worker thread and kept in the field.
				if (itemType<=0) {
					itemType = ConstDefine.getFlowerItemType(context);
				}
				long m = params[0];
				if (m==FLOWER_AMOUNT) {
					count = BackpackManager.getInstance().getFlowerService().getFlowerAmount(itemType,params[1]);
				}else if (m==FLOWER_LEFT) {
					// Starting at 0 rather than -1 means an empty or null item list reports 0
					// flowers instead of a failure.
					count=0;
					// Offset 0 with a page size of Integer.MAX_VALUE fetches every item in one
					// call, and their amounts are summed; for example, items holding 3 and 2 give
					// 5.
					List<Item> itemlist =BackpackManager.getInstance().getItemService().getItemList(itemType, 0, Integer.MAX_VALUE);
					if (itemlist!=null&& itemlist.size()>0) {
						for(Item i:itemlist){
							count+=i.getAmount();
						}
					}
				}else if (m==FLOWER_SEND) {
					// This branch needs a third array element, the number of flowers to send.
					final int num = params[2].intValue();
					count = BackpackManager.getInstance().getFlowerService().sendFlower(itemType,params[1],num);
				}
			} catch (DaoException e) {
				e.printStackTrace();
				// Resetting to -1 matters because count may already be 0 when the item list call
				// throws.
				count = -1;
				this.exception = e;
			}
			return count;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (listener!=null) {
				listener.onResult(result,exception);
			}
			// Clearing the reference stops the task from keeping the caller's listener alive once
			// it has been notified.
			listener = null;
			super.onPostExecute(result);
		}
		
		
	}
	
	static class FlowerValidCountTask extends AsyncTask<Long, Long, FlowerValidCountInfo>{

		private Context context;
		private OnFlowerValidCountResultListener listener;
		private int itemType;
		private long uid;
		private DaoException exception;
		
		public FlowerValidCountTask(Context ctx, int itemType,long uid,OnFlowerValidCountResultListener listener){
			this.context = ctx;
			this.listener = listener;
			this.itemType=itemType;
			this.uid = uid;
		}
		
		@Override
		protected FlowerValidCountInfo doInBackground(Long... params) {
			FlowerValidCountInfo info = null;
			
			try {
				if (itemType<=0) {
					itemType = ConstDefine.getFlowerItemType(context);
				}
				info = BackpackManager.getInstance().getFlowerService().getFlowerValidCount(itemType, uid);
			} catch (DaoException e) {
				// The exception is stored but not printed; info stays null, so the listener sees a
				// null result together with the exception.
				this.exception = e;
			}
			
			return info;
		}

		@Override
		protected void onPostExecute(FlowerValidCountInfo result) {
			if (listener!=null) {
				listener.onResult(result, exception);
			}
			
			listener = null;
			
			super.onPostExecute(result);
		}
		
		
	}
	
	
	static class FlowerSendTask extends AsyncTask<Long, Integer, SendFlowerResult>{
		private Context context;
		private OnSendFlowerResultListener listener;
		private int itemType;
		private String mExtend;
		private DaoException exception;
		public FlowerSendTask(Context ctx, int itemType,String extend,OnSendFlowerResultListener listener){
			this.context = ctx;
			this.itemType=itemType;
			this.mExtend = extend;
			this.listener = listener;
		}
		
		@Override
		protected SendFlowerResult doInBackground(Long... params) {
			// The result is never null: status keeps its default 0 when the SDK returns null or
			// has no gamification part, and becomes -1 on a DaoException.
			SendFlowerResult result = new SendFlowerResult();
			try {
				if (itemType<=0) {
					itemType = ConstDefine.getFlowerItemType(context);
				}
				final int i = params[1].intValue();
				// params[0] is the receiver uid; the fourth argument is always an empty string,
				// and only the extend text varies by caller.
				final FlowerSendResult r = BackpackManager.getInstance().getFlowerService().sendFlower2NoGami(itemType,params[0], i,"",mExtend);
				if (r!=null) {
					result.msg=r.getMessage();
					result.isBirth=r.isBirth();
					result.dayReceiveLimit = r.getDayReceiveLimit();
					if (r.getGamification()!=null) {
						result.status =r.getGamification().getStatus();
					}
				}
				
			} catch (DaoException e) {
				e.printStackTrace();
				result.status = -1;
				this.exception = e;
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(SendFlowerResult result) {
			super.onPostExecute(result);
			
			if (listener!=null) {
				listener.onResult(result,exception);
			}
			listener = null;
		}
		
	}
	
	
	/**
	 * A plain holder copied from the SDK's FlowerSendResult; msg and dayReceiveLimit keep their
	 * defaults when the send threw.
	 */
	public static class SendFlowerResult{
		public int status;
		public boolean isBirth;
		public int dayReceiveLimit;
		public String msg;
	}
	
	
	static class NickNameTask extends AsyncTask<Long, Integer, String>{
		private OnNickNameCallBack callBack;
		
		public NickNameTask(OnNickNameCallBack callBack){
			this.callBack = callBack;
		}
		

		@Override
		protected String doInBackground(Long... params) {
			String name = "";
			try {
				// Any exception here, including runtime ones, is swallowed, so the callback then
				// receives an empty string.
				User user = UCManager.getInstance().getUserById(params[0],"");
				name = UserHelper.getUserDisplayName(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			return name;
		}

		@Override
		protected void onPostExecute(String result) {
			if (callBack!=null) {
				callBack.onResult(result);
			}
			callBack = null;
			super.onPostExecute(result);
		}
		
	}
	
	
	static class FlowerMsgSetAskTask extends AsyncTask<String, Integer, FlowerMsgSet>{
		
		private DaoException e;
		private Context context;
		private OnMsgSetCallBack callBack;
		
		public FlowerMsgSetAskTask(Context cxt,OnMsgSetCallBack callBack){
			this.context = cxt;
			this.callBack = callBack;
		}
		

		@Override
		protected FlowerMsgSet doInBackground(String... params) {
			FlowerMsgSet res =null;
			try {
				// Bad input returns a null result with no exception, so the callback cannot tell
				// it apart from an empty server reply.
				if (params==null||params.length<=0) {
					return res ;
				}
				String type = params[0];
				if (TextUtils.isEmpty(type)) {
					return res ;
				}
				String resStr = "";
				// Each set or get type also checks the argument count; THANK_GET_TYPE alone
				// accepts any length.
				if (type.equals(ASK_SET_TYPE) && params.length==3) {
					resStr = BackpackManager.getInstance().getFlowerService().setAskMessage(ConstDefine.getFlowerItemType(context),params[1],params[2]);
				}else if (type.equals(ASK_GET_TYPE) && params.length==2) {
					long uid = parseLong(params[1]);
					if (uid<=0) {
						uid = GlobalSetting.getCurrentUserUid();
					}
					resStr = BackpackManager.getInstance().getFlowerService().getAskMessage(ConstDefine.getFlowerItemType(context),uid);
				}else if (type.equals(THANK_SET_TYPE) && params.length==3) {
					resStr = BackpackManager.getInstance().getFlowerService().setThanksMessage(ConstDefine.getFlowerItemType(context),params[1],params[2]);
				}
				else if (type.equals(THANK_GET_TYPE)) {
					resStr = BackpackManager.getInstance().getFlowerService().getThanksMessage(ConstDefine.getFlowerItemType(context));
				}
				// If no branch matched, resStr is still empty, and parseMsgSet turns that into
				// null.
				res = parseMsgSet(resStr);
			} catch (DaoException e) {
				this.e = e;
				e.printStackTrace();
			}
			return res;
		}


		@Override
		protected void onPostExecute(FlowerMsgSet result) {
			super.onPostExecute(result);
			if (callBack!=null) {
				callBack.onResult(result,e);
			}
			callBack = null;
		}
		
	}
	
	
	
	
	/**
	 * Returns 0 for null or non-numeric input instead of throwing; for example, "42" gives 42 and
	 * "abc" gives 0.
	 */
	public static long parseLong(String str){
		long res = 0;
		try {
			res = Long.parseLong(str);
		} catch (Exception e) {
			
		}
		return res;
	}
	
	/**
	 * A non-empty "message" wins and yields a text message of type 0. Otherwise "voice_message"
	 * must itself hold a JSON object string, whose dentryId, md5, size and duration fill a type 1
	 * message. If both are empty, or either JSON string fails to parse, the method returns null.
	 */
	public static FlowerMsgSet parseMsgSet(String resStr){
		FlowerMsgSet res = null;
		if (TextUtils.isEmpty(resStr)) {
			return res;
		}
		res = new FlowerMsgSet();
		try {
			JSONObject json = new JSONObject(resStr);
			String message = json.optString("message","");
			String voiceMsg = json.optString("voice_message","");
			if (!TextUtils.isEmpty(message)) {
				// 0: text message
				res.setMsgType(0);
				res.setMsgText(message);
			}else if (!TextUtils.isEmpty(voiceMsg)) {
				// 1: voice message
				res.setMsgType(1);
				// voice_message is parsed a second time; a value that is not a JSON object throws
				// here, and the catch below makes the whole result null.
				JSONObject json2 = new JSONObject(voiceMsg);
				res.setMsgText(json2.optString("dentryId"));
				res.setMd5(json2.optString("md5"));
				res.setSize(json2.optLong("size"));
				res.setDuration(json2.optLong("duration"));
			}else {
				res = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			res = null;
		}
		return res;
		
	}
	
	
	/**
	 * Exposes the same pool so other code can queue work alongside these tasks.
	 */
	public static Executor getThreadPool(){
		return executor;
	}
	
	

	
	
	/**
	 * Synchronous: reads the locally stored send record for the pair (current user, to) on the
	 * caller's thread. It returns false when there is no record or when anything throws.
	 */
	public static boolean isSendFlower(long to){
		boolean isSend = false;
		try {
			FlowerSendStatusDao dao = new FlowerSendStatusDao();
			final long uid = GlobalSetting.getCurrentUserUid();
			FlowerSendStatus status = dao.getData(uid, to);
			if (status!=null) {
				isSend = status.isSend();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSend;
	}
	
	
	public static void getUser(long uid,GetUserCallBack callBack){
		GetUserTask task = new GetUserTask(callBack);
		// The uid is passed as a single varargs element, which the task reads as params[0].
		task.executeOnExecutor(executor, uid);
	}
	
	
	
	public interface GetUserCallBack{
		void result(User user);
	}
	
	
	static class GetUserTask extends AsyncTask<Long, Integer, User>{
		private GetUserCallBack callBack;
		

		public GetUserTask(GetUserCallBack callBack) {
			super();
			this.callBack = callBack;
		}

		@Override
		protected User doInBackground(Long... params) {
			User user = null;
			try {
				// Only a DaoException is caught here; on that failure the callback receives null.
				user = UCManager.getInstance().getUserById(params[0].longValue(), null);
			} catch (DaoException e) {
				e.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			if (callBack!=null) {
				callBack.result(result);
			}
			callBack = null;
		}
		
	}
	
	

}
