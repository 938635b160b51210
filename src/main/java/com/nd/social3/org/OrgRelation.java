/*
 * Read-only bean for one org_relation entry of OrgInfo, bound from JSON with unknown properties
 * ignored.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织在上级组织树中的位置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgRelation {

    /** 上级节点 id 的路径，逗号分隔并以逗号结尾，如 "1,5," */
    @JsonProperty("node_path")
    private String nodePath;

    public String getNodePath() {
        return nodePath;
    }
}
