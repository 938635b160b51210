/*
 * Read-only organization record filled by Jackson from user-center JSON. Each field is bound to
 * its snake_case key through @JsonProperty, and keys the class does not know are skipped. The
 * getters only hand the values back: there are no setters and no checks.
 */
package com.nd.uc.account.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户中心中组织的公开信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Org {

    /**
     * A key missing from the JSON leaves the numeric fields at 0 and the string fields null.
     */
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
    @JsonProperty("type_name")
    private String typeName;
    @JsonProperty("area_code_level_one")
    private String areaCodeLevelOne;
    @JsonProperty("area_code_level_two")
    private String areaCodeLevelTwo;
    @JsonProperty("person_join_type")
    private int personJoinType;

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

    public String getTypeName() {
        return typeName;
    }

    public String getAreaCodeLevelOne() {
        return areaCodeLevelOne;
    }

    public String getAreaCodeLevelTwo() {
        return areaCodeLevelTwo;
    }

    public int getPersonJoinType() {
        return personJoinType;
    }
}
