/*
 * Backs an expandable list of visibility choices for a post. Group rows come from two string
 * arrays, and only groups 3 and 4 have children: the recently used user sets plus one trailing
 * "choose from contacts" row. The chosen group and child are held in two fields; choosing any
 * other group clears the child choice. updateTag appends a user set, trims it to TAGNUM and saves
 * both groups through PublishTagDao, while restoreFromCache reads them back. The Standed methods
 * translate between group position and permission type, and getChooseUserData returns the user set
 * of the chosen child.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.dao.PublishTagDao;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布微博页面的ListView的适配器
 */
public class VisibilityAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Starts at 0, the first group; getGroupView compares it with each group position, and other
	 * methods compare it with the two group constants.
	 */
	private int mCurrentChoosePosition;// 記錄當前可見性列表選中的第一層item
	/**
	 * CHILD_NOCHOOSE (-1) means no stored tag row is chosen; setCurrentChoosePosition resets it to
	 * that for any group other than 3 or 4.
	 */
	private int mCurrentChildChoosePosition = CHILD_NOCHOOSE;//記錄當前可見性列表選中的第二層item

	/**
	 * Each inner list is one recently used set of users, oldest first; updateTag caps the outer
	 * list at TAGNUM and restoreFromCache may replace the list object itself.
	 */
	private List<List<User>> mVisibleTags = new ArrayList<List<User>>();// 可见分组
	private List<List<User>> mInVisibleTags = new ArrayList<List<User>>();// 不可见分组

	private PublishTagDao mPublichTagDao = new PublishTagDao();

	private static final int CHILD_NOCHOOSE = -1;
	private static final int GOURP_ITEM_PERSON_NAME_MAX_COUNT = 10;// 二级列表上姓名显示的个数

	/**
	 * Group indexes of the only two groups with children; getChoosePermissionStanded maps them to
	 * permission types 3 and 4.
	 */
	public static final int GROUP_POSITION_VISIBILITY = 3;
	public static final int GROUP_POSITION_INVISIBILITY = 4;
	public static final int TAGNUM = 3;//最近使用标签数目

	public static final String TAG = VisibilityAdapter.class.getName();

	private String[] mVisibilityTextArray;// 一级列表可见性描述字符串数组

	private String[] mVisibilityDescriTextArray;// 一级列表可见性提示字符串

	/**
	 * Both arrays are read once. getGroupCount uses the length of the first, and getGroupView
	 * indexes the second with the same position, so the description array must be at least as
	 * long.
	 */
	public VisibilityAdapter(Context context) {
		super();
		this.mContext = context;
		mVisibilityTextArray = mContext.getResources().getStringArray(
				R.array.weibo_visibility_type);
		mVisibilityDescriTextArray = mContext.getResources().getStringArray(
				R.array.weibo_visibility_descri);
	}

	/**
	 * The child choice survives only when the new group is a tag group; e.g. moving to group 1 and
	 * then back to group 3 leaves the child at -1 until setCurrentChildChoosePosttion is called.
	 */
	public void setCurrentChoosePosition(int position) {
		mCurrentChoosePosition = position;
		if (position != GROUP_POSITION_VISIBILITY && position != GROUP_POSITION_INVISIBILITY) {
			mCurrentChildChoosePosition = CHILD_NOCHOOSE;
		}
	}

	public int getCurrentChoosePosition() {
		return mCurrentChoosePosition;
	}

	public void setCurrentChildChoosePosttion(int posttion) {
		this.mCurrentChildChoosePosition = posttion;
	}

	@Override
	public int getGroupCount() {

		return mVisibilityTextArray.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// All groups other than 3 and 4 return 0 children and so cannot expand.
		switch (groupPosition) {
		case GROUP_POSITION_VISIBILITY:
			// The extra child is the contacts row that getChildView inflates for the last
			// position; e.g. two stored sets give three children, and child 2 is that row.
			count = mVisibleTags.size() + 1; 		// 多出一个
			break;
		case GROUP_POSITION_INVISIBILITY:
			count = mInVisibleTags.size()+1;// 多出一个
			break;
		default:
			break;
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A recycled group view is reused as is; the radio icon and both texts are set on every
		// call, so nothing from an earlier position stays behind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.weibo_view_item_visibility, null);
		}
		TextView typeTV = (TextView) convertView.findViewById(R.id.tv_type);
		TextView descriTV = (TextView) convertView.findViewById(R.id.tv_descri);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);
		ImageView viewline = (ImageView) convertView.findViewById(R.id.view_line);

		if (groupPosition == mCurrentChoosePosition) {
			imageView.setImageResource(R.drawable.general_radiobutton_icon_pressed);
		} else {
			imageView.setImageResource(R.drawable.general_radiobutton_icon_normal);
		}

		typeTV.setText(mVisibilityTextArray[groupPosition]);
		descriTV.setText(mVisibilityDescriTextArray[groupPosition]);

		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		switch (groupPosition) {
		case GROUP_POSITION_VISIBILITY:
		case GROUP_POSITION_INVISIBILITY:
			// The contacts row is used when the group holds no stored sets or this is the last
			// child. It is inflated fresh each time because convertView may hold either layout.
			if ((getChildrenCount(groupPosition)==1)||isLastChild) {	
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.weibo_view_item_visibility_from_contacts,
						null);
			} else {  
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.weibo_view_item_visibility_child,
						null);
				TextView typeTV = (TextView) convertView.findViewById(R.id.tv_type);
				ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_visibility_choose);
			
				// A tag row shows as chosen only when both its group and its index match the
				// stored choice.
				if (groupPosition == mCurrentChoosePosition && childPosition == mCurrentChildChoosePosition) {
					imageView.setImageResource(R.drawable.general_radiobutton_icon_pressed);
				} else {
					imageView.setImageResource(R.drawable.general_radiobutton_icon_normal);
				}

				if (groupPosition == GROUP_POSITION_VISIBILITY) {
					// childPosition is below the number of stored sets here, since the last index
					// went to the branch above.
					typeTV.setText(getUsersStringFromList(mVisibleTags
							.get(childPosition)));
				} else {
					typeTV.setText(getUsersStringFromList(mInVisibleTags
							.get(childPosition)));
				}
				
			}
		default:
			break;
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {

		return true;
	}

	@Override
	public boolean isEmpty() {

		return false;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {

		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {

		return 0;
	}

	/**
	 * 添加最近使用标签组时，更新分组
	 * 
	 * @param users
	 *            选中的用户
	 * @param visibility
	 *            标签组的可见分组
	 */
	public void updateTag(List<User> users, boolean visibility) {
		// A null list is ignored, leaving both groups and the cache unchanged.
		if (users == null) {
			return;
		}

		if (visibility) {
			// The newest set goes at the end and index 0 is dropped once the size passes TAGNUM;
			// e.g. adding a fourth set to three removes the oldest and leaves three.
			mVisibleTags.add(users);
			if (mVisibleTags.size() > TAGNUM) {
				mVisibleTags.remove(0);   //目前只记录3条数据
			}

		} else {
			mInVisibleTags.add(users);
			if (mInVisibleTags.size() > TAGNUM) {
				mInVisibleTags.remove(0);  //目前只记录3条数据
			}

		}

		// The list is notified first, then updateCache writes both groups, not only the one that
		// changed.
		notifyDataSetChanged();
		
		updateCache();
		
	}

	public void restoreFromCache() {

		long t1 = System.currentTimeMillis();
		// true reads the visible-group cache and false the hidden-group cache, matching the flags
		// updateCache writes with.
		List<List<User>> PermissionCache = mPublichTagDao.getCache(true);
		List<List<User>> forbidCache = mPublichTagDao.getCache(false);

		// A null cache keeps the current in-memory list. A non-null one replaces the list object,
		// so later updateTag calls add to the list the DAO returned.
		if (PermissionCache != null) {
			mVisibleTags = PermissionCache;
		}

		if (forbidCache != null) {
			mInVisibleTags = forbidCache;
		}

		long t2 = System.currentTimeMillis();
		Logger.i(TAG, "取缓存的时间为:" + (t2 - t1) + "毫秒");
		notifyDataSetChanged();
	}

	/**
	 * 跟新缓存
	 */
	private void updateCache() {

		long t1 = System.currentTimeMillis();
		mPublichTagDao.updateCache(mVisibleTags, true);
		mPublichTagDao.updateCache(mInVisibleTags, false);
		long t2 = System.currentTimeMillis();
		Logger.i(TAG, "存缓存的时间为:" + (t2 - t1) + "毫秒");
	}

	/**
	 * 
	 * 将users(用户集合,列表形式)转化为以","为分隔符的字符串
	 */
	public String getUsersStringFromList(List<User> users) {
		// A null or empty list yields an empty string.
		if (users == null || users.size() == 0)
			return "";

		StringBuilder descri = new StringBuilder();

		int i = 0;

		// i counts users seen. When it passes GOURP_ITEM_PERSON_NAME_MAX_COUNT (10), "..." is
		// appended in place of the 11th name and the loop stops.
		for (User user : users) {
			i++;
			if (i > GOURP_ITEM_PERSON_NAME_MAX_COUNT) {
				descri.append("...");
				break;
			}

			String userName = UserHelper.getUserDisplayName(user);
			descri.append(userName);
			descri.append(",");
		}

		// The trailing comma is cut only when the loop did not truncate. For example, names A, B,
		// C give "A,B,C", while 12 users give ten names, each followed by a comma, and then "...".
		if (i <= GOURP_ITEM_PERSON_NAME_MAX_COUNT) {

			descri = new StringBuilder(descri.toString().substring(0,
					descri.toString().length() - 1)); // 去掉最后一个","
		}

		return descri.toString();
	}

	/**
	 * 判断所选可见分组的子项是否为“从联系人选择”部分
	 */
	public boolean emptyChoose() {
		// True when a tag group is chosen but holds no stored sets, so its only child is the
		// contacts row.
		if ((mCurrentChoosePosition == GROUP_POSITION_VISIBILITY || 
				mCurrentChoosePosition == GROUP_POSITION_INVISIBILITY) &&
				getChildrenCount(mCurrentChoosePosition)==1) {
			return true;
		}
		return false;

	}

	/**
	 * Group positions 0 to 4 map to the same permission type numbers, and any other position
	 * yields 0.
	 */
	public int getChoosePermissionStanded() {  
		int standed = 0;
		switch (mCurrentChoosePosition) {
		case 0:				//公开		
			break;
		case 1:
			standed = 1;	//朋友
			break;
		case 2:
			standed = 2;	//保密
			break;
		case GROUP_POSITION_VISIBILITY:
			standed = 3;	//部分可见
			break;
		case GROUP_POSITION_INVISIBILITY:
			standed = 4;	//不给看
			break;
		}
		return standed;
	}

	/**
	 * 根据权限的type设置当前选中的一级列表项
	 * @param standed 权限的type
	 */
	public void setChoosePermissionStanded(int standed) {
		
		// Unknown types fall back to 0, the first group. setCurrentChoosePosition then clears the
		// child choice unless the type is 3 or 4.
		int type = 0;
		
		switch (standed) {
		case 0:	// 公开
			type = 0;
			break;
		case 1:
			type = 1;	// 朋友
			break;
		case 2:
			type = 2;	// 保密
			break;
		case 3:
			type = GROUP_POSITION_VISIBILITY;
			break;
		case 4:
			type = GROUP_POSITION_INVISIBILITY;
			break;	
		}
		
		setCurrentChoosePosition(type);
	}
	
	
	/**
	 * 根据当前已选择的标签分组的item判断在显示部分可见或不给看列表时，默认选中的第一项应为“从联系人选择”还是具体的某个标签
	 * @param userData 用户选择的数据
	 * @return 返回默认选中位置
	 */
	public int matchChildPosition(List<User> userData) {
		
		if (userData == null || userData.size()==0) {
			return 0;		//从联系人选择不需要匹配,默认为选中首项
		}
		
		// Compares against each stored tag by display string, so two lists with the same first
		// ten names match. Returns the matching tag index, or the "from contacts" row otherwise.
		List<List<User>> tags = (mCurrentChoosePosition == GROUP_POSITION_VISIBILITY) ? mVisibleTags : mInVisibleTags;
		String target = getUsersStringFromList(userData);
		for (int i = 0; i < tags.size(); i++) {
			if (target.equals(getUsersStringFromList(tags.get(i)))) {
				return i;
			}
		}
		// tags.size() is the index of the contacts row, one past the last stored set, because
		// getChildrenCount adds that one row.
		return tags.size();
		
	}

	/**
	 * 用于返回具体的权限数据
	 */
	public List<User> getChooseUserData() {

		List<User> users = null;
		
		// Only groups 3 and 4 yield a list; every other group returns null.
		switch (mCurrentChoosePosition) {
		case GROUP_POSITION_VISIBILITY:
			// Expects mCurrentChildChoosePosition to hold a stored set index here, as set through
			// setCurrentChildChoosePosttion.
			users = mVisibleTags.get(mCurrentChildChoosePosition);
			break;
		case GROUP_POSITION_INVISIBILITY:
			users = mInVisibleTags.get(mCurrentChildChoosePosition);
			break;
		default:
			break;
		}
		
		return users;
	}

}
