/*
 * Immutable org id and name, built afresh by User.getOrganization from org_exinfo on every call.
 */
package com.nd.smartcan.accountclient.core;

/**
 * 用户所在组织
 */
public class Organization {

    private final long mOrgId;
    private final String mOrgName;

    public Organization(long orgId, String orgName) {
        mOrgId = orgId;
        mOrgName = orgName;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public String getOrgName() {
        return mOrgName;
    }
}
