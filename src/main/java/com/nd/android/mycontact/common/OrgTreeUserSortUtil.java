/*
 * Sorts organization-tree users and department nodes in place, using three comparators that are
 * each wrapped by a static method that skips a null list. Normal user order compares the
 * "org.real_name_full" property and falls back to the nickname's full form. Search order puts
 * shorter names first, then breaks ties by short form, full form and the name itself. Department
 * nodes are ordered by their names converted to pinyin without tones.
 */
package com.nd.android.mycontact.common;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class OrgTreeUserSortUtil {

	//搜索排序
	public static void sortOrgTreeUserInSearch(List<User> userList) {
		// Collections.sort is stable, so users that compare as equal keep the order they arrived
		// in.
		if (userList != null)
			Collections.sort(userList, new SortOrgTreeUserInSearch());
	}

	//常规排序
	public static void sortOrgTreeUserInNormal(List<User> ouList) {
		if (ouList != null)
			Collections.sort(ouList, new SortOrgTreeUserInNormal());
	}

	//常规排序
	public static void sortOrgNodeInNormal(List<OrgNode> ouList) {
		if (ouList != null)
			Collections.sort(ouList, new SortOrgNodeInNormal());
	}


	/**
	 * 两个组织架构人员比较
	 * 按照用户真实姓名全拼比较
	 * 若无真实姓名，则按用户昵称全拼比较
	 */
	static class SortOrgTreeUserInNormal implements Comparator<User> {
		@Override
		public int compare(User user1, User user2) {
			if (user1 == null || user2 == null)
				return 0;

			String name1 = "";
			String name2 = "";
			Map<String, Object> map1 = user1.getAdditionalProperties();
			Map<String, Object> map2 = user2.getAdditionalProperties();

			// String.valueOf turns a key that is present with a null value into the text "null",
			// which is not empty, so the nickname fallback below is not taken for that user.
			if (map1 != null && map1.containsKey("org.real_name_full")) {
				name1 = String.valueOf(map1.get("org.real_name_full"));
			}
			if (map2 != null && map2.containsKey("org.real_name_full")) {
				name2 = String.valueOf(map2.get("org.real_name_full"));
			}

			// A non-empty real name wins; otherwise the nickname's full form is used, e.g. a user
			// without "org.real_name_full" whose nickname full form is "lisi" sorts under "lisi".
			if (TextUtils.isEmpty(name1)) 
				name1 = user1.getNickNameFull();
			if (TextUtils.isEmpty(name2))
				name2 = user2.getNickNameFull();
			// If the nickname is also null, the user sorts after named users; two such users compare as equal.
			if (name1 == null || name2 == null)
				return name1 == null ? (name2 == null ? 0 : 1) : -1;
			// String.compareTo orders by UTF-16 code units, so uppercase sorts before lowercase
			// ("Zhang" comes before "li").
			return name1.compareTo(name2);
		}
	}


	/**
	 * 两个组织架构人员比较
	 * 按照用户真实姓名长度比较
	 * 若无真实姓名，则按用户昵称长度比较
	 * 长度相同时，依次比较简拼、全拼、姓名
	 */
	static class SortOrgTreeUserInSearch implements Comparator<User> {
		@Override
		public int compare(User user1, User user2) {
			if (user1 == null || user2 == null)
				return 0;

			String name1 = "";
			String name1short = "";
			String name1full = "";
			String name2 = "";	
			String name2short = "";
			String name2full = "";
			int result = 0;
			Map<String, Object> map1 = user1.getAdditionalProperties();
			Map<String, Object> map2 = user2.getAdditionalProperties();

			// Real-name values are used only when all three keys exist; if any key is missing or
			// "org.real_name" is empty, all three values come from the nickname, so length and
			// tie-breaks use one source.
			if (map1 != null && map1.containsKey("org.real_name")
					&& map1.containsKey("org.real_name_short")
					&& map1.containsKey("org.real_name_full")) {

				name1 = String.valueOf(map1.get("org.real_name"));
				name1short = String.valueOf(map1.get("org.real_name_short"));
				name1full = String.valueOf(map1.get("org.real_name_full"));
			}
			if (TextUtils.isEmpty(name1)) {
				name1 = user1.getNickName();
				name1short = user1.getNickNameShort();
				name1full = user1.getNickNameFull();
			}

			if (map2 != null && map2.containsKey("org.real_name")
					&& map2.containsKey("org.real_name_short")
					&& map2.containsKey("org.real_name_full")) {

				name2 = String.valueOf(map2.get("org.real_name"));
				name2short = String.valueOf(map2.get("org.real_name_short"));
				name2full = String.valueOf(map2.get("org.real_name_full"));
			}
			if (TextUtils.isEmpty(name2)) {
				name2 = user2.getNickName();
				name2short = user2.getNickNameShort();
				name2full = user2.getNickNameFull();
			}

			// Shorter names come first: "张三" (length 2) against "欧阳明" (length 3) gives -1. If
			// either resolved name is null, the result stays 0 and every later step is skipped.
			if (name1 != null && name2 != null) {
				if (name1.length() > name2.length()) {
					result = 1;
				} else if (name1.length() < name2.length()) {
					result = -1;
				} else {
					result = 0;
				}
			}
			// A length tie falls through to short form, then full form, then the name itself, and
			// each step runs only while the result is still 0.
			if (result == 0 && name1 != null && name2 != null) {
				result = name1short.compareTo(name2short);
			}
			if (result == 0 && name1 != null && name2 != null) {
				result = name1full.compareTo(name2full);
			}
			if (result == 0 && name1 != null && name2 != null) {
				result = name1.compareTo(name2);
			}
			return result;
		}
	}
	/**
	 * 两个组织架构部门比较
	 * 按照中文拼音
	 */
	static class SortOrgNodeInNormal implements Comparator<OrgNode> {
		
		@Override
		public int compare(OrgNode node1, OrgNode node2) {
			if (node1 == null || node2 == null)
				return 0;
			
			String name1 = node1.getNodeName();
			String name2 = node2.getNodeName();
			
			int result = 0;
			// If either node name is null or empty, the two nodes compare as equal.
			if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
				// Syllables are joined with no separator and no tone marks, so a name such as
				// "财务部" compares as "caiwubu".
				String pinyin1 = PinyinHelper.convertToPinyinString(name1, "", PinyinFormat.WITHOUT_TONE);
				String pinyin2 = PinyinHelper.convertToPinyinString(name2, "", PinyinFormat.WITHOUT_TONE);
				result = pinyin1.compareTo(pinyin2);				
			}
	
			return result;
		}
	
	}

	
}
