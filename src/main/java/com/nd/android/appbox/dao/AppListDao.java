/*
 * Builds the cached data-source definition for an app list, whose API is the AppManager base URL
 * plus "applists/Android" with an optional role code and an optional caller-supplied cache key as
 * query parameters. The expire value is read each time the definition is built, so setExpireTime
 * affects only later builds.
 */
package com.nd.android.appbox.dao;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppList;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppListDao extends CacheDao<AppList> {
	private int expireTime=600;
	public interface CacheExtraKey {
		String getCacheExtraKey();
	}
	
	private final CacheExtraKey mCacheExtraKey;
	private String mRole;
	
	public AppListDao(@Nullable CacheExtraKey pCacheExtraKey,String role){
		super();
		this.mCacheExtraKey = pCacheExtraKey;
		this.mRole=role;
	}
	
	public int getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		DataSourceDefine dataSourceDefine = super.getDefaultListDefine()
				.withApi(getApiWithCacheExtraKey());
		dataSourceDefine.setExpire(expireTime);
		return dataSourceDefine;
	}

	@Override
	protected String getResourceUri() {
		return null;
	}
	
	@NonNull
	private String getApiWithCacheExtraKey() {
		
		// Example: role "t" and key "k" give "...applists/Android?code=t&cache_key=k"; no role
		// gives "...?cache_key=k"; neither gives a URL with no query.
		String api=AppManager.getInstance().getBaseUrl() + "applists/Android";
		if(!TextUtils.isEmpty(mRole))
		{
			api=api+"?code="+mRole;
		}
		if(!TextUtils.isEmpty(getCacheExtraKey()))
		{
			if(!api.contains("?"))
			{
				api=api+"?cache_key=";
			}
			else {
				if(api.endsWith("?"))
				{
					api=api+"cache_key=";
				}
				else {
					api=api+"&cache_key=";
				}
			}
			api += getCacheExtraKey();
		}
		return api;
	}

	@NonNull
	private String getCacheExtraKey() {
		String key = "";
		if (mCacheExtraKey != null && mCacheExtraKey.getCacheExtraKey()!=null) {
			// Percent-encodes the key for the query; a null provider or null key yields an empty
			// string, which omits cache_key entirely.
			key = Uri.encode(mCacheExtraKey.getCacheExtraKey(), "utf-8");
		}
		return key;
	}
	@Override
	protected boolean isLanguageSensitive() {
		return true;
	}
}
