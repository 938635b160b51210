/*
 * Read-only accessors for a node's identity, parent link, selectability, contact details and
 * member count.
 */
package com.nd.android.im.orgtree_ui.model;

/**
 * 选择节点页读取的节点数据（由 {@link TreeNode2} 实现）
 */
public interface NodeData {

    long getId();

    String getName();

    long getParentId();

    boolean isSelectable();

    String getSubtitle();

    String getEmail();

    String getPosition();

    String getCode();

    int getMemberCount();

    String getPhone();
}
