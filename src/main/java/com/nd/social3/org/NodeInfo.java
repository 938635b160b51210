/*
 * Department node bound from JSON, with unknown properties ignored. parentId links nodes into a
 * tree within the org, and OrgManager walks that link to build paths and to place users under
 * nodes.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织内的节点（部门）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfo {

    @JsonProperty("node_id")
    private long nodeId;
    @JsonProperty("node_name")
    private String nodeName;
    @JsonProperty("org_id")
    private long orgId;
    /** 上级节点 id，组织下的第一层节点为 0 */
    @JsonProperty("parent_id")
    private long parentId;

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getParentId() {
        return parentId;
    }
}
