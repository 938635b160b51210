/*
 * Node with pinyin name and type from JSON, plus userAmount and nodePath. OrgManager's sync
 * overwrites both with values computed from the synced nodes and users, and the package-private
 * setters keep callers from changing them.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 组织内的节点及其人数和路径
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNodeInfo extends NodeInfo {

    @JsonProperty("node_name_pinyin")
    private String nodeNamePinyin;
    /** 节点类型，组织本身为 "ORG" */
    @JsonProperty("node_type")
    private String nodeType;
    @JsonProperty("user_amount")
    private int userAmount;
    /**
     * Not read from JSON; only sync sets it.
     */
    private String nodePath;

    public String getNodeNamePinyin() {
        return nodeNamePinyin;
    }

    public String getNodeType() {
        return nodeType;
    }

    /**
     * @return 节点下（含子节点）的人数，同步后由本地数据算出
     */
    public int getUserAmount() {
        return userAmount;
    }

    void setUserAmount(int userAmount) {
        this.userAmount = userAmount;
    }

    /**
     * @return 从组织起到上级节点的 id 路径，逗号分隔并以逗号结尾，如 "10,11,"
     */
    public String getNodePath() {
        return nodePath;
    }

    void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }
}
