/*
 * Virtual-organization user source that reads pages from the user center REST endpoint. Both the
 * count and a page of users come from that same request. ResourceException is wrapped as
 * DaoException, so callers deal with one failure type.
 */
package com.nd.android.flower.manager.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.flower.manager.IFlowerUserManger;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户所在虚拟组织的成员：用户中心 ${uc_host}/v0.93/vorgs/{v_org_name}/users?$offset=&$limit=，
 * 回应 {"count":..,"items":[用户]}
 */
public final class InventedUserManager implements IFlowerUserManger {

    private static final InventedUserManager INSTANCE = new InventedUserManager();

    private InventedUserManager() {
    }

    public static InventedUserManager getInstance() {
        return INSTANCE;
    }

    @Override
    public int getUserAmount() throws DaoException {
        // A page with limit 0 is requested only for its count field.
        return page(0, 0).count;
    }

    @Override
    public List<User> getUsers(int from, int count) throws DaoException {
        return page(from, count).items;
    }

    /**
     * The URL joins the uc_host environment value, the current virtual org name and the offset and
     * limit. For example, offset 20 and limit 10 end the URL with users?$offset=20&$limit=10.
     */
    private static VOrgUsers page(int offset, int limit) throws DaoException {
        try {
            return new ClientResource(AppFactory.instance().getEnvironment("uc_host", "") + "/v0.93/vorgs/"
                    + VORGManager.getInstance().getVORGName() + "/users?$offset=" + offset + "&$limit=" + limit).get(VOrgUsers.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Unknown response fields are ignored. items starts empty, so a response without items gives
     * an empty list rather than null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class VOrgUsers {
        @JsonProperty("count")
        int count;
        @JsonProperty("items")
        List<User> items = new ArrayList<User>();
    }
}
