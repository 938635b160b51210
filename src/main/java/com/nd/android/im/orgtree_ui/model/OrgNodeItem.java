package com.nd.android.im.orgtree_ui.model;

/**
 * 组织架构树读取的组织或节点（由 {@link TreeNode2} 实现）
 */
public interface OrgNodeItem {

    long getNodeId();

    /**
     * @return 所属组织；组织本身为其自己的 id
     */
    long getOrgId();

    String getName();

    void setName(String name);

    /**
     * @return 是组织（而非组织内的节点）
     */
    boolean isOrg();

    int getUserCount();

    void setUserCount(int userCount);
}
