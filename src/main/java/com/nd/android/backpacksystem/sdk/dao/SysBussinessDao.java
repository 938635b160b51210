/*
 * REST access to system business entries using URL templates whose ${...} placeholders are paired
 * with a map of values passed to get, returning the items of the fetched list.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class SysBussinessDao extends LoggableRestDao<SysBusiness> {

    public String url;

    @Override
    protected String getResourceUri() {
        // The default template is built once and kept; setUrl replaces it, and an empty or null
        // value restores the default on the next call.
        if (TextUtils.isEmpty(url)) {
            url = BackpackSdkConfig.getEnvironmentUrl() + "/c/sysbusinesses?updatetime=${updatetime}&$offset=${offset}&$limit=${limit}";
        }
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public List<SysBusiness> getSysBusinessList(int offset , int limit) throws DaoException {
        String uri = BackpackSdkConfig.getEnvironmentUrl() + "/m/sysbusinesses?$offset=${offset}&$limit=${limit}";
        // Map keys must match the placeholder names in the template, e.g. offset 20 and limit 10
        // for the third page of ten.
        HashMap<String, Object> hp = new HashMap<String, Object>();
        hp.put("offset",offset);
        hp.put("limit",limit);
        SysBuniessList list = get(uri, hp, SysBuniessList.class);

        return list.getItems();
    }

    @Deprecated
    public List<SysBusiness> getSysBusinessList(long updateTime , int offset , int limit) throws DaoException {
        String uri = BackpackSdkConfig.getEnvironmentUrl() + "/c/sysbusinesses?updatetime=${updatetime}&$offset=${offset}&$limit=${limit}";
        HashMap<String, Object> hp = new HashMap<String, Object>();
        hp.put("updatetime", updateTime);
        hp.put("offset",offset);
        hp.put("limit",limit);
        SysBuniessList list = get(uri, hp, SysBuniessList.class);

        return list.getItems();
    }
}
