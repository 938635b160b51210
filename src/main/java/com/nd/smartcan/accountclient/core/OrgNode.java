/*
 * Jackson-mapped org node that keeps only node_name; any other JSON property is ignored.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织中的节点（部门）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNode {
    @JsonProperty("node_name")
    private String nodeName;

    public String getNodeName() {
        return nodeName;
    }
}
