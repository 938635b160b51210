/*
 * Organization bound from JSON by snake_case names with unknown properties ignored. It is
 * read-only to callers except userAmount, which OrgManager overwrites after a sync with the number
 * of synced users, replacing the server's user_amount. orgRelation holds its positions in the
 * parent org tree.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 组织
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgInfo {

    @JsonProperty("org_id")
    private long orgId;
    @JsonProperty("org_name")
    private String orgName;
    @JsonProperty("org_name_pinyin")
    private String orgNamePinyin;
    @JsonProperty("org_code")
    private String orgCode;
    @JsonProperty("node_type")
    private int nodeType;
    @JsonProperty("person_join_type")
    private int personJoinType;
    @JsonProperty("parent_org_id")
    private long parentOrgId;
    @JsonProperty("org_relation")
    private List<OrgRelation> orgRelation;
    @JsonProperty("user_amount")
    private int userAmount;

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgNamePinyin() {
        return orgNamePinyin;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getNodeType() {
        return nodeType;
    }

    public int getPersonJoinType() {
        return personJoinType;
    }

    public long getParentOrgId() {
        return parentOrgId;
    }

    public List<OrgRelation> getOrgRelation() {
        return orgRelation;
    }

    /**
     * @return 组织内的人数（同步后由本地数据算出）
     */
    public int getUserAmount() {
        return userAmount;
    }

    /**
     * Package-private so only SDK code changes it; sync sets it to the size of the synced user
     * list.
     */
    void setUserAmount(int userAmount) {
        this.userAmount = userAmount;
    }
}
