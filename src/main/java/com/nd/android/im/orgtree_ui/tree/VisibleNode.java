/*
 * Display row wrapping a TreeNode2 with its own expanded flag, independent of the node's; id,
 * depth and type are read through to the node.
 */
package com.nd.android.im.orgtree_ui.tree;

import com.nd.sdp.imapp.fix.Hack;

public class VisibleNode<T> {
	private TreeNode2<T> node;
	private boolean expanded;
	
	public VisibleNode (boolean expanded, TreeNode2<T> node) {
		this.expanded = expanded;
		this.node = node;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public boolean isExpanded() {
		return expanded;
	}
	
	public long getId() {
		return node.getId();
	}
	
	public int getDepth() {
		return node.getDepth();
	}
	
	public TreeNode2<T> getNode() {
		return node;
	}
	
	/**
	 * Reports the wrapped node's flag, which loadChildren sets, not this row's.
	 */
	public boolean isNodeExpanded() {
		return node.isExpanded();
	}
	
	public NodeType getType () {
		return node.getType();
	}
}
