/*
 * Cached data-source definition whose API is exactly the roles URL given at construction, with
 * expireTime (default 600) applied each time the definition is built.
 */
package com.nd.android.appbox.dao;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

public class AppRolesDao extends CacheDao<Object> {

	private String mRolesUrl;
	private int expireTime=600;
	
	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	public AppRolesDao(String rolesUrl) {
		super();
		mRolesUrl = rolesUrl;
	}

	@Override
	protected String getResourceUri() {
		return mRolesUrl;
	}
	
	@Override
	protected DataSourceDefine getDefaultDetailDefine() {
		DataSourceDefine dataSourceDefine = super.getDefaultListDefine()
				.withApi(getResourceUri());
		dataSourceDefine.setExpire(expireTime);
		return dataSourceDefine;
	}
}
