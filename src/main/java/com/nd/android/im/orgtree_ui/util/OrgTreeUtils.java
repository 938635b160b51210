/*
 * Wraps the organization service's paged queries and a few Android helpers used by the org-tree
 * screens. Most list methods call the org manager page by page (50 or 100 entries per call) on the
 * calling thread and gather every page into one list or map. Some of them then sort the result by
 * name pinyin and convert it to TreeNode2 through ConvertUtil. Tag-based queries go through
 * getOrgTagManager, which works only when the shared org manager also implements the tag
 * interface. The other static methods cover user display names, layout direction, dp conversion,
 * keyboard hiding, network checks and toasts, and none of them keeps state between calls.
 */
package com.nd.android.im.orgtree_ui.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.text.TextUtilsCompat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.model.TreeNode2;
import com.nd.android.im.orgtree_ui.cache.LoaderRegistry;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通讯录辅助类
 */
public final class OrgTreeUtils {

	/**
	 * These values match what TextUtilsCompat.getLayoutDirectionFromLocale returns, so callers can
	 * compare getLayoutDirection against them.
	 */
	public static final int RTL = 1;
	public static final int LTR = 0;

	public OrgTreeUtils()
	{
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static OrgInfo getOrgInfo(long orgId, boolean includeSumUserAmount) throws OrgException {
		return Org.getIOrgManager().getOrgInfo(orgId, includeSumUserAmount);
	}

	public static OrgNodeInfo getNodeInfo(long orId, long nodeId) throws OrgException {
		return Org.getIOrgManager().getOrgNodeInfo(orId, nodeId);
	}

	/**
	 * 获取某节点树下所有节点的用户数。
	 * @param nodeId 节点ID
	 */
	public static Map<Long, Integer> getAllChildNodeUserCount(long nodeId) throws Exception {
		IOrgManager orgManager = Org.getIOrgManager();
		Map<Long, Integer> resultInfos = new HashMap<>();
		int start = 0;
		int num = 50;
		Map<Long, Integer> nodesInfos = null;
		// The loop fetches 50 counts per call and merges them. A null page, or one shorter than
		// 50, ends it: for 120 child nodes the calls use start 0, 50 and 100 and stop after the
		// 20-entry page. If a node id appears on two pages, the later count wins.
		while (true) {
			nodesInfos = orgManager.getChildNodesUserAmount(nodeId, start, num);
			if (nodesInfos == null) {
				break;
			}
			resultInfos.putAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Splits ids into chunks of at most 100 per service call and merges the maps. For 250 ids the
	 * loop requests [0,100) and [100,200), and the tail call covers [200,250). For exactly 200 ids
	 * the loop stops at i=100 because 200 < 200 fails, and the tail takes [100,200). With 100 or
	 * fewer ids, the service's own map is returned unchanged.
	 */
	public static Map<Long, Integer> getCountsOfUserWithOrg(List<Long> ids) throws com.nd.social3.org.OrgException {
		Map<Long, Integer> counts;
		int maxSize = 100;
		int len = ids.size();
		if (len > maxSize) {
			counts = new HashMap<>();
			int i = 0;
			for (; i + maxSize < len; i += maxSize) {
				List<Long> subIds = ids.subList(i, i + maxSize);
				counts.putAll(Org.getIOrgManager().getCountsOfUserWithinOrg(subIds, true));
			}
			List<Long> subIds = ids.subList(i, len);
			counts.putAll(Org.getIOrgManager().getCountsOfUserWithinOrg(subIds, true));
		} else {
			counts = Org.getIOrgManager().getCountsOfUserWithinOrg(ids, true);
		}
		return counts;
	}

	/**
	 * Uses the same 100-id chunking as getCountsOfUserWithOrg, but every chunk is queried with
	 * getCountsOfUserWithinOrgNode inside orgId.
	 */
	public static Map<Long, Integer> getCountsOfUserWithOrgNode(long orgId, List<Long> ids) throws com.nd.social3.org.OrgException {
		Map<Long, Integer> counts;
		int maxSize = 100;
		int len = ids.size();
		if (len > maxSize) {
			counts   = new HashMap<>();
			int i = 0;
			for (; i + maxSize < len; i += maxSize) {
				List<Long> subIds = ids.subList(i, i + maxSize);
				counts.putAll(Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, subIds, true));
			}
			List<Long> subIds = ids.subList(i, len);
			counts.putAll(Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, subIds, true));
		} else {
			counts = Org.getIOrgManager().getCountsOfUserWithinOrgNode(orgId, ids, true);
		}
		return counts;
	}

	public static List<UserInfo> getAllChildrenUser(long orgId, long nodeId) throws Exception {
		long newParentNodeId;
		IOrgManager orgManager = Org.getIOrgManager();
		List<UserInfo> resultInfos = new ArrayList<>();
		List<UserInfo> nodesInfos = null;
		int start = 0;
		int num = 50;
		// When nodeId equals orgId, the query passes parent node 0 instead of the id itself; any
		// other nodeId is passed as given.
		if (orgId == nodeId) {
			newParentNodeId = 0L;
		} else {
			newParentNodeId = nodeId;
		}
		// Pages users 50 at a time with the same flags on every call; a null page or one shorter
		// than 50 ends the loop.
		while (true) {
			nodesInfos = orgManager.getUserInfosWithinOrgNode(orgId, newParentNodeId, start, num, false, true);
			if (nodesInfos == null) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Sums per-node user counts over the tagged nodes of orgIds. With includeChildren set, the
	 * nodes come from getOrgNodesByTags and each is counted with getOrgUserAmountByTags; otherwise
	 * getOrgNodeList supplies them and getOrgUserAmount counts each. One service call is made per
	 * node, and a node listed twice is counted twice.
	 */
	public static int getUserAmountByTags(List<Long> orgIds, List<Long> tagIds, boolean includeChildren) throws Exception {
		int sum = 0;
		List<OrgNodeInfo> notUseNodeList = null;
		List<NodeInfo> nodeList = null;
		IOrgTagManager orgTagManager = getOrgTagManager();
		if (includeChildren) {
			notUseNodeList = getAllChildrenNodeWithTags(orgIds, tagIds);
			if (notUseNodeList != null) {
				for (OrgNodeInfo OrgNodeInfo : notUseNodeList) {
					sum += orgTagManager.getOrgUserAmountByTags(tagIds, OrgNodeInfo.getNodeId());
				}
			}
		} else {
			nodeList = getNodeInfosWithTags(orgIds, tagIds);
			if (nodeList != null) {
				for (NodeInfo NodeInfo : nodeList) {
					sum += orgTagManager.getOrgUserAmount(tagIds, NodeInfo.getNodeId());
				}
			}
		}
		return sum;
	}

	/**
	 * Counts for a single node; throws OrgException when the org manager has no tag support.
	 */
	public static int getUserAmountByTags(List<Long> tagIds, long nodeId) throws com.nd.social3.org.OrgException {
		IOrgTagManager orgTagManager = getOrgTagManager();
		return orgTagManager.getOrgUserAmountByTags(tagIds, nodeId);
	}

	/**
	 * Fetches child orgs 100 per page without user or child amounts, and stops on a null, empty or
	 * short page. It then sorts by org name pinyin before conversion.
	 */
	public static List<TreeNode2> getChildOrgInfos(long orgId) throws OrgException {
		boolean bIncludeSumUserAmount = false;
		boolean bIncludeChildAmount = false;
		List<OrgInfo> resultInfos = new ArrayList<>();
		List<OrgInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = Org.getIOrgManager().getChildOrgInfos(orgId, start, num, bIncludeSumUserAmount, bIncludeChildAmount);
			if (nodesInfos == null || nodesInfos.size() == 0) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		// 数据进行排序
		sortOrgTreeOrgInNormal(resultInfos);
		// 数据格式转换
		return ConvertUtil.convertFromOrgInfoList(resultInfos);
	}

	/**
	 * Reads public child-org data through the NdUc account SDK rather than Org, using the same
	 * 100-per-page loop, and sorts by name pinyin inline.
	 */
	public static List<TreeNode2> getChildOrgPublicInfos(long orgId) throws OrgException, NdUcSdkException {
		List<com.nd.uc.account.bean.Org> resultInfos = new ArrayList<>();
		List<com.nd.uc.account.bean.Org> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = NdUc.getIOrgManager().getChildOrgPublicInfos(orgId, start, num, null);
			if (CollectionUtils.isEmpty(nodesInfos)) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		// 数据进行排序
		if (!CollectionUtils.isEmpty(resultInfos)) {
			Collections.sort(resultInfos, new Comparator<com.nd.uc.account.bean.Org>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public int compare(com.nd.uc.account.bean.Org lhs, com.nd.uc.account.bean.Org rhs) {
					// Returns 0 when either org or either pinyin is null, so such entries compare
					// equal to any other. compareTo orders by UTF-16 code units, so "Zhang" sorts
					// before "li".
					int result = 0;
					if (null != lhs && null != rhs) {
						String strPic1 = lhs.getOrgNamePinyin();
						String strPic2 = rhs.getOrgNamePinyin();
						if (null != strPic1 && null != strPic2) {
							result = strPic1.compareTo(strPic2);
						}
					}
					return result;
				}
			});
		}
		return ConvertUtil.convertFromOrgPublicInfoList(resultInfos);
	}

	public static TreeNode2 getCurrentOrgInfo() throws OrgException
	{
		// Any exception while reading the current org id yields null. An OrgException from
		// getOrgInfo still propagates, and an unknown org also gives null.
		long orgId = 0;
		try {
			orgId = getCurrentOrgId();
		} catch (Exception e) {
			return null;
		}
		OrgInfo org = Org.getIOrgManager().getOrgInfo(orgId, false);
		if(org != null)
		{
			return new TreeNode2(org.getOrgId(), org.getOrgName(), org.getOrgId(), org.getUserAmount(), Boolean.TRUE);
		}
		return null;
	}

	public static long getCurrentOrgId() throws AccountException, DaoException {
		// The chain has no null checks, so a missing user or organization surfaces as an
		// exception, which getCurrentOrgInfo turns into null.
		return UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization().getOrgId();
	}

	/**
	 * The parameter order (nodeId, orgId) is the reverse of getChildOrgNodeInfosWithinOrg, which
	 * takes orgId first.
	 */
	public static List<TreeNode2> getChildOrgNodeInfos(long nodeId, long orgId) throws OrgException {
		List<OrgNodeInfo> resultInfos = new ArrayList<>();
		List<OrgNodeInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = Org.getIOrgManager().getChildOrgNodeInfosWithinOrg(orgId, nodeId, start, num, false, false);
			if (nodesInfos == null || nodesInfos.size() == 0) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		// 数据进行排序
		sortOrgTreeNodeInNormal(resultInfos);
		// 数据格式转换
		return ConvertUtil.convertFromOrgNodeInfoList(resultInfos);
	}

	/**
	 * Makes one batched lookup without paging. An OrgException is printed and an empty converted
	 * list is returned, so callers can't tell a failure from no matches.
	 */
	public static List<TreeNode2> getOrgInfos(List<Long> orgIds) {
		List<OrgInfo> temResultInfos = new ArrayList<>();
		try
		{
			temResultInfos.addAll(Org.getIOrgManager().getOrgInfosByOrgIds(orgIds, false));
		} catch (OrgException e)
		{
			e.printStackTrace();
		}
		return ConvertUtil.convertFromOrgInfoList(temResultInfos);
	}

	/**
	 * Makes one batched lookup of nodeIds within orgId. On OrgException it prints the trace and
	 * converts an empty list.
	 */
	public static List<TreeNode2> getOrgNodeInfos(List<Long> nodeIds, long orgId) {
		List<OrgNodeInfo> temResultInfos = new ArrayList<>();
		try
		{
			temResultInfos.addAll(Org.getIOrgManager().getOrgNodeInfosByIds(orgId, nodeIds, false));
		} catch (OrgException e)
		{
			e.printStackTrace();
		}
		return ConvertUtil.convertFromOrgNodeInfoList(temResultInfos);
	}

	/**
	 * Collects the nodes carrying tagIds under orgIds, 100 per page. getUserAmountByTags uses this
	 * list when includeChildren is set.
	 */
	public static List<OrgNodeInfo> getAllChildrenNodeWithTags(List<Long> orgIds, List<Long> tagIds) throws Exception {
		IOrgTagManager orgTagManager = getOrgTagManager();
		List<OrgNodeInfo> resultInfos = new ArrayList<>();
		List<OrgNodeInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = orgTagManager.getOrgNodesByTags(orgIds, tagIds, start, num);
			if (nodesInfos == null || nodesInfos.size() == 0) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Collects node entries through getOrgNodeList, 100 per page. getUserAmountByTags uses this
	 * list when includeChildren is false.
	 */
	public static List<NodeInfo> getNodeInfosWithTags(List<Long> orgIds, List<Long> tagIds) throws Exception {
		IOrgTagManager orgTagManager = getOrgTagManager();
		List<NodeInfo> resultInfos = new ArrayList<>();
		List<NodeInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = orgTagManager.getOrgNodeList(orgIds, tagIds, start, num);
			if (nodesInfos == null || nodesInfos.size() == 0) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Forwards iOutOrgIds unchanged with every 100-org page; a null, empty or short page ends the
	 * loop.
	 */
	public static List<OrgInfo> getOrgsByTags(List<Long> iOrgIds, List<Long> iTagIds, List<Long> iOutOrgIds) throws Exception {
		IOrgTagManager orgTagManager = getOrgTagManager();
		List<OrgInfo> resultInfos = new ArrayList<>();
		List<OrgInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			nodesInfos = orgTagManager.getOrgsByTags(iOrgIds, iTagIds, iOutOrgIds, start, num);
			if (nodesInfos == null || nodesInfos.size() == 0) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	public static int getOrgAmountByTags(long orgId, List<Long> iTagIds, List<Long> iOutOrgIds, List<Long> iTempOutOrgIds) throws OrgException {
		IOrgTagManager orgTagManager = getOrgTagManager();
		return orgTagManager.getOrgAmountByTags(orgId, iTagIds, iOutOrgIds, iTempOutOrgIds);
	}

	// 查找所有子节点
	public static List<NodeInfo> getAllChildrenNode(long nodeId) throws Exception {
		// Pages child nodes 50 at a time; unlike getAllChildrenNodeInfo, it does not load anything
		// through LoaderRegistry.
		IOrgManager orgManager = Org.getIOrgManager();
		List<NodeInfo> resultInfos = new ArrayList<>();
		List<NodeInfo> nodesInfos = null;
		int start = 0;
		int num = 50;
		while (true) {
			nodesInfos = orgManager.getChildNodes(nodeId, start, num);
			if (nodesInfos == null) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Checks the tag capability itself and returns 0 instead of throwing when it is absent, so a
	 * real count of 0 looks the same as no tag support.
	 */
	public static int getUserCountWithTagByNodeId(List<Long> tagIds, long nodeId) throws Exception {
		IOrgManager orgManager = Org.getIOrgManager();
		IOrgTagManager orgTagManager = null;
		if (orgManager instanceof IOrgTagManager) {
			orgTagManager = (IOrgTagManager) orgManager;
		}
		return orgTagManager == null ? 0 : orgTagManager.getOrgUserAmount(tagIds, nodeId);
	}

	public static List<UserInfo> getUsersByTags(long nodeId, List<Long> iOrgIds, List<Long> iTagIds, List<Long> iOutOrgIds) throws Exception {
		IOrgTagManager orgTagManager = getOrgTagManager();
		List<UserInfo> resultInfos = new ArrayList<>();
		List<UserInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			// The same nodeId and org and tag filters go with every 100-user page; only a null or
			// short page stops the loop.
			nodesInfos = orgTagManager.getUsersByTags(nodeId, iOrgIds, iTagIds, iOutOrgIds, start, num);
			if (nodesInfos == null) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	public static List<UserInfo> getAllChildrenUserWithTags(List<Long> tagIds, long nodeId, boolean includeDepartmentUser) throws Exception {
		IOrgTagManager orgTagManager = getOrgTagManager();
		List<UserInfo> resultInfos = new ArrayList<>();
		List<UserInfo> nodesInfos = null;
		int start = 0;
		int num = 100;
		while (true) {
			// includeDepartmentUser picks getUserListByTags and otherwise getUserList, and the
			// same choice holds for every page.
			if (includeDepartmentUser) {
				nodesInfos = orgTagManager.getUserListByTags(tagIds, nodeId, start, num);
			} else {
				nodesInfos = orgTagManager.getUserList(tagIds, nodeId, start, num);
			}
			if (nodesInfos == null) {
				break;
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	public static List<NodeInfo> getAllChildrenNodeInfo(long nodeId) throws Exception {
		IOrgManager orgManager = Org.getIOrgManager();
		List<NodeInfo> resultInfos = new ArrayList<>();
		List<NodeInfo> nodesInfos = null;
		int start = 0;
		int num = 50;
		while (true) {
			nodesInfos = orgManager.getChildNodes(nodeId, start, num);
			if (nodesInfos == null) {
				break;
			}
			// Before keeping each page, loads every child node synchronously through the loader
			// registered for Map.class, keyed by the node id as a decimal string. A failure is
			// printed and skipped, so one bad node doesn't stop the paging.
			for (NodeInfo nodeInfo : nodesInfos) {
				try {
					LoaderRegistry.getInstance().getLoader(Map.class).loadSync(nodeInfo.getNodeId() + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			resultInfos.addAll(nodesInfos);
			if (nodesInfos.size() < num) {
				break;
			}
			start += num;
		}
		return resultInfos;
	}

	/**
	 * Sorts the list in place with the pinyin comparator; a null list is left alone.
	 */
	public static void sortOrgTreeUserInNormal(List<UserInfo> orgUserInfos) {
		if (orgUserInfos != null) {
			Collections.sort(orgUserInfos, new SortOrgTreeUserInNormal());
		}
	}

	public static void sortOrgTreeOrgInNormal(List<OrgInfo> orgOrgInfos) {
		if (orgOrgInfos != null) {
			Collections.sort(orgOrgInfos, new SortOrgTreeOrgInNormal());
		}
	}

	public static void sortOrgTreeNodeInNormal(List<OrgNodeInfo> orgNodeInfos) {
		if (orgNodeInfos != null) {
			Collections.sort(orgNodeInfos, new SortOrgTreeNodeInNormal());
		}
	}

	/**
	 * 获取当前系统语言
	 */
	public static String getCurrSysLanguage() {
		return ClientResourceUtils.getAppMafAcceptLanguage();
	}

	/**
	 * 获取阅读方向
	 *
	 * @return {@link #LTR}: 从左到右 ; {@link #RTL}: 从右到左
	 */
	public static int getLayoutDirection() {
		// Builds a Locale whose language is the accept-language string and returns RTL for a
		// right-to-left language such as Arabic, or LTR otherwise.
		return TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(getCurrSysLanguage()));
	}

	public static String getOrgTreeConfigName() {
		return "A02";
	}

	/**
	 * Compares by real-name pinyin, falling back to nickname pinyin when that is empty. A user
	 * whose key is still null sorts after the others; two such users compare as equal.
	 */
	private static class SortOrgTreeUserInNormal implements Comparator<UserInfo> {

		private SortOrgTreeUserInNormal() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int compare(UserInfo lhs, UserInfo rhs) {
			if (lhs != null && rhs != null) {
				String strPic1 = lhs.getRealNamePinyin();
				String strPic2 = rhs.getRealNamePinyin();
				if (TextUtils.isEmpty(strPic1)) {
					strPic1 = lhs.getNickNamePinyin();
				}

				if (TextUtils.isEmpty(strPic2)) {
					strPic2 = rhs.getNickNamePinyin();
				}

				if (null != strPic1 && null != strPic2) {
					return strPic1.compareTo(strPic2);
				}
				if (null != strPic1 || null != strPic2) {
					// A user with no key ends up after one that has a key: a null key on lhs
					// returns 1.
					return null == strPic1 ? 1 : -1;
				}
			}
			return 0;
		}

	}

	private static class SortOrgTreeOrgInNormal implements Comparator<OrgInfo> {

		private SortOrgTreeOrgInNormal() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int compare(OrgInfo lhs, OrgInfo rhs) {
			// Returns 0 when either org or either pinyin is null, so such orgs compare equal to
			// any other. Collections.sort is stable, so equal orgs keep their input order.
			int result = 0;
			if (null != lhs && null != rhs) {
				String strPic1 = lhs.getOrgNamePinyin();
				String strPic2 = rhs.getOrgNamePinyin();
				if (null != strPic1 && null != strPic2) {
					result = strPic1.compareTo(strPic2);
				}
			}
			return result;
		}

	}

	private static class SortOrgTreeNodeInNormal implements Comparator<OrgNodeInfo> {

		private SortOrgTreeNodeInNormal() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public int compare(OrgNodeInfo lhs, OrgNodeInfo rhs) {
			// Works like the org comparator but uses node name pinyin; null nodes or null pinyin
			// compare as equal.
			int result = 0;
			if (null != lhs && null != rhs) {
				String strPic1 = lhs.getNodeNamePinyin();
				String strPic2 = rhs.getNodeNamePinyin();
				if (null != strPic1 && null != strPic2) {
					result = strPic1.compareTo(strPic2);
				}
			}
			return result;
		}

	}

	/**
	 * dp转成pixels
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static String getUsrName(UserInfo currentUserInfo){
		// Picks the first usable name in a fixed order. Real name applies when the language starts
		// with "zh", and real-name pinyin applies for other languages, but only if the config asks
		// for real names. Then comes the nickname, then the org user code when org codes are
		// visible, and finally the uid. Null, blank and the literal text "null" all count as
		// missing. A null user returns null.
		String userName = null;
		if(currentUserInfo == null){
			return userName;
		}
		if(OrgTreeConfig.isOrgUserNameNeedRealName()) {
			if (OrgTreeUtils.getCurrSysLanguage().startsWith("zh")) {
				userName = currentUserInfo.getRealName();
			} else {
				userName = currentUserInfo.getRealNamePinyin();
			}
		}else{
			userName = "";
		}
		if (userName == null || (userName.trim()).equals("") || (userName.trim()).equals("null")) {
			// 设置为昵称
			userName = currentUserInfo.getNickName();
		}
		// 组织配置可见性为是
		if (OrgTreeConfig.isOrgCodeVisible()) {
			// 真实名称\拼音、昵称为空的情况
			if (userName == null || (userName.trim()).equals("") || (userName.trim()).equals("null")) {
				//组织编号不为空的情况，则设置为组织编号，否则取uid
				userName = currentUserInfo.getOrgUserCode();
			}
		}
		if (userName == null || (userName.trim()).equals("") || (userName.trim()).equals("null")) {
			userName = "" + currentUserInfo.getUid();
		}
		return userName;
	}

	/**
	 * 隐藏输入法
	 *
	 * @param act
	 */
	public static void hideSoftInput(Context act) {
		try {
			// Any failure, such as a context that doesn't resolve to an Activity, is caught and
			// printed.
			Activity activity = StyleUtils.contextThemeWrapperToActivity(act);
			InputMethodManager m = (InputMethodManager) act
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Acts only when the window's soft input mode is not exactly SOFT_INPUT_STATE_HIDDEN
			// and a view has focus. HIDE_NOT_ALWAYS leaves a keyboard that was force-shown open.
			if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (activity.getCurrentFocus() != null)
					m.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isWiFiActive(Context inContext) {
		// Uses the application context for the system service. The network counts only if its type
		// name equals "WIFI" ignoring case and it is connected.
		ConnectivityManager connMgr = (ConnectivityManager) inContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
			if (activeInfo != null) {
				String typeName = activeInfo.getTypeName();
				boolean isWifi = typeName.equalsIgnoreCase("WIFI");
				boolean isConnected = activeInfo.isConnected();

				return (isWifi && isConnected);
			}
		}
		return false;
	}


	/**
	 * 系统提示
	 *
	 * @param context
	 * @param resId
	 */
	public static void display(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context.getApplicationContext(), resId,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断网络是否可用
	 *
	 * @param context
	 */
	public static boolean isNetworkAvaiable(Context context) {
		// A null context or no active network gives false. Otherwise the method reports
		// isAvailable, which is not the same as an established connection.
		if (context == null) {
			return false;
		}
		// 验证网络是否可用
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		}
		return networkInfo.isAvailable();
	}

	public static long getLong(String number) {
		// Returns -1 for null or unparseable input; a genuine "-1" input looks the same to the
		// caller.
		long id = -1;
		try {
			id = Long.parseLong(number, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	private static IOrgTagManager getOrgTagManager() throws OrgException {
		// The tag API is the same object as the org manager, cast when it implements
		// IOrgTagManager. Otherwise OrgException is thrown, which every tag helper that relies on
		// this method passes on.
		IOrgManager manager = Org.getIOrgManager();
		if (manager instanceof IOrgTagManager) {
			return (IOrgTagManager) manager;
		}
		throw new OrgException("getIOrgTagManager fail");
	}
}
