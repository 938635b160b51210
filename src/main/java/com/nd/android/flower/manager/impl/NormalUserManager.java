/*
 * Organization user source backed by the organization SDK. The count comes straight from the org
 * manager. Each page is read within the current user's organization and converted into account
 * User objects. Every OrgException becomes a DaoException with code 0 and the SDK's message.
 */
package com.nd.android.flower.manager.impl;

import com.nd.android.flower.manager.IFlowerUserManger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前用户所在组织的成员（组织架构 SDK）
 */
public final class NormalUserManager implements IFlowerUserManger {

    private static final NormalUserManager INSTANCE = new NormalUserManager();

    private NormalUserManager() {
    }

    public static NormalUserManager getInstance() {
        return INSTANCE;
    }

    @Override
    public int getUserAmount() throws DaoException {
        try {
            // The SDK's count is narrowed to int.
            return (int) Org.getIOrgManager().getUserAmount(0);
        } catch (OrgException e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    @Override
    public List<User> getUsers(int from, int count) throws DaoException {
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        // With no current user, or a user without an organization, the call fails before any SDK
        // request.
        Organization organization = current == null ? null : current.getUser().getOrganization();
        if (organization == null) {
            throw new DaoException(0, "current user has no organization");
        }
        List<User> users = new ArrayList<User>();
        try {
            // from and count pass straight through as the window, so paging matches the caller's
            // offset and size.
            for (UserInfo info : Org.getIOrgManager().getUserInfosWithinOrgNode(organization.getOrgId(), 0, from, count, true, false)) {
                User user = new User();
                user.setUid(info.getUid());
                user.setNickName(info.getNickName());
                // The fields that User has no setters for here travel in orgExInfo under
                // real_name, org_id and node_id.
                Map<String, Object> orgExInfo = new HashMap<String, Object>();
                orgExInfo.put("real_name", info.getRealName());
                orgExInfo.put("org_id", info.getOrgId());
                orgExInfo.put("node_id", info.getNodeId());
                user.setOrgExInfo(orgExInfo);
                users.add(user);
            }
        } catch (OrgException e) {
            throw new DaoException(0, e.getMessage());
        }
        return users;
    }
}
