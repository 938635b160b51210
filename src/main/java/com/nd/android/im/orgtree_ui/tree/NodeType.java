/*
 * Maps organization tree node kinds to integer codes and back; unknown codes resolve to none.
 */
package com.nd.android.im.orgtree_ui.tree;

import com.nd.sdp.imapp.fix.Hack;

public enum NodeType {
	user(1), //用户
	node(2), //组织机构
	none(3); //无
	
	private int mValue;
	NodeType(int value){
		mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int getValue() {
		return mValue;
	}
	
	/**
	 * Linear scan over values(); for example getType(2) returns node and getType(5) returns none.
	 */
	public static NodeType getType(int value){
		NodeType[] types = NodeType.values();
		for (NodeType nodeType : types) {
			if (nodeType.getValue() == value) {
				return nodeType;
			}
		}
		return none;
	}
}
