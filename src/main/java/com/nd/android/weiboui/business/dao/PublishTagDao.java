/*
 * Stores two lists of user groups as JSON strings in shared preferences, one under a permission
 * key and one under a forbid key, with the isAllowed flag picking which. updateCache serializes a
 * list and writes it. getCache reads the string back and parses it through readValue with the
 * shared static ObjectMapper. getCache returns null when reading or parsing fails.
 */
package com.nd.android.weiboui.business.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

public class PublishTagDao {

	/**
	 * One mapper is shared by every instance, because readValue is static.
	 */
	private static ObjectMapper objectMapper = new ObjectMapper();

	public void updateCache(List<List<User>> usersList, boolean isAllowed) {
		try {
			if(isAllowed) {
				WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(),
				        "microblog_visibility_permission", true, JsonUtils.list2jsonStr(usersList));
			} else {
				WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(), 
						"microblog_visibility_forbid", true, JsonUtils.list2jsonStr(usersList));				
			}

		}  catch (IOException e) {
			
			e.printStackTrace();
		}
	}

	public List<List<User>> getCache(boolean isAllowed) {

		String strJson = null;
		try {
			if(isAllowed) {
				strJson = WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(),
				        "microblog_visibility_permission", true);
				// The anonymous TypeReference subclass keeps the nested generic type, so Jackson
				// builds List<List<User>> rather than lists of maps.
				return readValue(strJson, new TypeReference<List<List<User>>>() {
				});				
			} else {
				strJson = WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(),
				        "microblog_visibility_forbid", true);
				return readValue(strJson, new TypeReference<List<List<User>>>() {
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when reading the preference throws, because readValue already turns any
		// parse failure into null.
		return null;

	
	}

	/**
	 * 将JSON字符串转化为指定类型的对象，失败时返回null
	 */
	private static <T> T readValue(String content, TypeReference<T> valueTypeRef) {
		T t = null;
		try {
			t = objectMapper.readValue(content, valueTypeRef);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

}
