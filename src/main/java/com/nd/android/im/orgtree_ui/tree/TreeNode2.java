/*
 * Generic tree node holding an id, a payload, a parent link and an owned child list, plus the
 * expansion, type, count and checked fields read by TreeManager.
 */
package com.nd.android.im.orgtree_ui.tree;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 以下参数说明 按相应层级设置，如某节点为员工节点，则type, count , checked仅对根节点进行设置，对非根无意义
 */
public class TreeNode2<T> {
	private long id;
	private String name;
	
	private TreeNode2 parent;
	private T data;
	
	/**
	 * Created once in the constructor and never replaced; setChildren copies into it.
	 */
	private List<TreeNode2> children;
	
	private boolean expanded;
	
	private NodeType type; //节点类型
	private int count; //人员个数，此数据仅对节点树有意义
	private boolean checked; //标识此分支是否被选中 ,此数据仅对节点树有意义

	public TreeNode2 () {
		children = new ArrayList<>();
		expanded = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public boolean isExpanded () {
		return expanded;
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public TreeNode2 getParent() {
		return parent;
	}
	
	public T getData() {
		return data;
	}
	
	public void setData(T data) {
		this.data = data;
	}
	
	/**
	 * Counted by walking parent links: a node with no parent has depth 0, a child of it depth 1,
	 * and its children depth 2.
	 */
	public int getDepth() {
		return parent == null ? 0 : parent.getDepth() + 1;
	}
	
	public void setParent(TreeNode2 parent) {
		this.parent = parent;
	}
	
	/**
	 * Copies the entries rather than keeping the caller's list, so later changes to that list are
	 * not seen; the children's parent links are not set here.
	 */
	public void setChildren(List<TreeNode2> children) {
		this.children.clear();
		this.children.addAll(children);
	}
	
	public List<TreeNode2> getChildren () {
		return children;
	}
	
	public NodeType getType() {
		return type;
	}

	public void setType(NodeType type) {
		this.type = type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
