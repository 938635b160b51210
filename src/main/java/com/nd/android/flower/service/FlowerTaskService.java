package com.nd.android.flower.service;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.bean.RecommendationList;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.dao.FlowerUserDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.manager.IFlowerUserManger;
import com.nd.android.flower.manager.impl.InventedUserManager;
import com.nd.android.flower.manager.impl.NormalUserManager;
import com.nd.android.flower.utils.UserUtils;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @category 鲜花列表，只负责提取数据
 *
 */
public class FlowerTaskService {
	private static FlowerTaskService instance;
	private long orgId;
	private FlowerUserDao userDao;
	
	private List<Offset> offsetCache = new ArrayList<Offset>();
	private int currentPos ;
	private static IFlowerUserManger mUsermanger;
	
	/**
	 * The user manager is chosen again on every call, from whether a VORG name is currently set.
	 * It is static, so all callers share the last choice.
	 */
	public static synchronized FlowerTaskService getInstance(){
		if (instance==null) {
			instance = new FlowerTaskService();
		}
		String vOrgName = VORGManager.getInstance().getVORGName();
		if(!TextUtils.isEmpty(vOrgName)){
			mUsermanger = InventedUserManager.getInstance();
		}else{
			mUsermanger = NormalUserManager.getInstance(); 
		}
		return instance;
	}
	private FlowerTaskService(){
		userDao = new FlowerUserDao();
	}
	
	/**
	 * Once instance is cleared, the next getInstance builds a fresh object with an empty cache.
	 */
	public void destroy(){
		offsetCache.clear();
		offsetCache = null;
		userDao = null;
		instance = null;
	}
	
	/**
	 * @category 获取联合操作对象，把智策用户和随机用户合并，最多保留90个
	 * @param ctx
	 * @param forceCur
	 * @param forcePre
	 * @return
	 * @throws DaoException
	 */
	public List<User> getUnitedUserList(Context ctx,boolean forceCur,boolean forcePre) throws DaoException{
		// Strategy users go first, so the 90 cap below drops random users before any strategy
		// user.
		List<User> res = new ArrayList<User>();
		List<User> strategyList = getUserByStrategy(ctx);
		
		if (strategyList!=null) {
			res.addAll(strategyList);
		}
		
		List<User> randomList = fetchRandomUser(forceCur,forcePre);
		if (randomList!=null) {
			//如果智策用户已经在这轮的随机用户中，把他从随机用户中除去
			if (strategyList!=null&&!strategyList.isEmpty()) {
				// For each strategy user, only the first random user with the same uid is removed.
				for (int i = 0; i < strategyList.size(); i++) {
					User su = strategyList.get(i);
					final long sid = su.getUid();
					
					Iterator<User> iterator = randomList.iterator();
					User u = null;
					User ru = null;
					while (iterator.hasNext()) {
						u = iterator.next();
						if (u!=null) {
							if (u.getUid() == sid) {
								ru = u;
								break;
							}
						}
					}
					if (ru!=null) {
						randomList.remove(ru);
					}
				}		
			}
			res.addAll(randomList);
		}
		
		// 91 or more entries are cut to the first 90. subList is a view backed by res.
		if (res.size()>=91) {
			res = res.subList(0, 90);
		}
		
		return res;
	}
	
	
	/**
	 * @category 获取智策数据
	 * @param ctx
	 * @return User list
	 * @throws DaoException 
	 */
	private List<User> getUserByStrategy(Context ctx) throws DaoException{
		// null when there are no recommendations. Uids that are not numeric, or that resolve to no
		// user, are skipped.
		List<User> resList =null;
		int itemType = ConstDefine.getFlowerItemType(ctx);
		RecommendationList list = BackpackManager.getInstance().getFlowerService().getRecommendationList(itemType);
		List<String> strategyList =null;
		if (list!=null) {
			strategyList = list.getUids();
		}
		if (strategyList==null||strategyList.isEmpty()) {
			return resList;
		}
		resList = new ArrayList<User>();
		
		for(String s:strategyList){
			try {
				User u = UserUtils.getUserFromUc(Long.parseLong(s), false);
				if (u!=null) {
					resList.add(u);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		
		return resList;
		
	}
	
	/**
	 * @category 分批获取随机用户
	 * @param forceCur
	 * @param forcePre
	 * @return
	 * @throws DaoException 
	 */
	public List<User>  fetchRandomUser(boolean forceCur,boolean forcePre) throws DaoException{
		// Rebuilds the batch table and starts again from the first batch.
		if (forceCur) {
			offsetCache.clear();
			currentPos = 0;
		}
		fetchUserAllCount();
		List<User> resList =null;
		if (offsetCache!=null&&offsetCache.size()>0) {
			
			if (forcePre) {
				// currentPos points at the next batch. After batch index 1 it is 2, so stepping
				// back fetches index 1 again.
				currentPos--;
			}
			// Also hit on the first call, and after the last batch: order is reshuffled and
			// fetching restarts at index 0.
			if (currentPos<=0||currentPos>=offsetCache.size()) {
				currentPos = 0;
				//重置时重新洗牌
				randomList(offsetCache);
			}
			
			Offset offset = offsetCache.get(currentPos);
			Logger.i("test2", "总共："+offsetCache.size()+",第"+(currentPos+1)+"批,,offset="+offset.from+",数量="+offset.count);
			currentPos++;
			List<User> list = mUsermanger.getUsers(offset.from, offset.count);
			if (list!=null&&list.size()>0) {
				//每次最多返回90个未送过花的用户
				randomList(list);
				resList = new LinkedList<User>();
				final long cuid = GlobalSetting.getCurrentUserUid();
				FlowerSendStatusDao dao = new FlowerSendStatusDao();
				for(User u:list){
					FlowerSendStatus status = dao.getData(cuid, u.getUid());
					// Skips the current user and anyone already sent a flower. Stops at 90.
					if ((status!=null&&status.isSend())||cuid==u.getUid()) {
						continue;
					}
					resList.add(u);
					if (resList.size()==90) {
						break;
					}
				}
				

			}
			
			
			
		}
		
		
		
		return resList;
	}
	
	/**
	 * @throws DaoException 
	 * @category 获取用户总数，并初始化offset缓存
	 */
	private void fetchUserAllCount() throws DaoException {
		// Built once. The table is kept until forceCur clears it.
		if (offsetCache!=null&&offsetCache.size()>0) {
			return;
		}
		int user = mUsermanger.getUserAmount();
		
		
		// Batches of 200, with the remainder added to the last one. 650 users gives (0,200),
		// (200,200), (400,250). 150 gives (0,150), and 0 gives no batches, so fetchRandomUser
		// returns null.
		int part =user/200;
		int left = user%200;
		
		Logger.i("test2", "用户总数:"+user+",分批数："+part+",余数："+left);
		if (part<=0&&left<=0) {
			return;
		}else if (part<=0) {
			offsetCache.add(new Offset(0, left));
			return;
		}
		
		Offset offset = null;
		for (int i = 0; i < part; i++) {

			offset = new Offset();
			offset.from = i*200;
			offset.count = 200;
			if (i==part-1) {
				offset.count+=left;
			}
			if (offsetCache!=null) {
				offsetCache.add(offset);
			}
		}
	
	}
	
	
	private long getOrgId() throws DaoException{
		// Cached once positive. Stays 0 when the current user has no organization.
		if (orgId>0) {
			return orgId;
		}
		if (UCManager.getInstance().getCurrentUser()!=null&&UCManager.getInstance().getCurrentUser().getUser()!=null&&UCManager.getInstance().getCurrentUser().getUser().getOrganization()!=null) {
			orgId = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgId();
		}
		return orgId;
	}
	
	
	 class Offset{
		public int from;
		public int count;
		
		public Offset(){}
		
		public Offset(int from,int count){
			this.from = from;
			this.count = count;
		}
	}	
	
	
	/**
	 * @category 随机打乱列表顺序
	 */
	public void randomList(List<?> list) {
		// Shuffles in place. Null or empty lists are left as they are.
		if (list == null || list.size() <= 0) {
			return;
		}
		Collections.shuffle(list);
	}

}
