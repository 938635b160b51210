/*
 * Keeps a tree of TreeNode2 objects indexed by id alongside a flat list of VisibleNode rows for
 * display. loadChildren attaches fetched children to a parent, and a load for root id 0 rebuilds
 * the rows from the top-level nodes. toggle then expands or collapses a row by inserting its
 * children or removing the deeper rows that follow it. lastIndex is shifted whenever rows change
 * before it.
 */
package com.nd.android.im.orgtree_ui.tree;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeManager {
	private static final String TAG = TreeManager.class.getSimpleName();
	private TreeNode2 root;

	/**
	 * Every node registered so far, by id; the root is stored under 0.
	 */
	private Map<Long, TreeNode2> nodesById = new HashMap<Long , TreeNode2>();
	private List<VisibleNode> visibleNodes = new ArrayList<VisibleNode>();
	
	/**
	 * Position in visibleNodes of the last row added by a root load, kept in step by expand and
	 * collapse.
	 */
	private int lastIndex;
	private boolean myOrgEnabled;
	
	public TreeManager(boolean myOrgEnabled) {
		this.myOrgEnabled=myOrgEnabled;
		initRoot();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public TreeManager() {
		this(false);
	}
	
	private void initRoot() {
		TreeNode2 treeNode2 = new TreeNode2<Object>();
		treeNode2 .setId(0L);
		nodesById.put(0L, treeNode2);
	}
	
	/**
	 * A parentPosition of zero or more takes the parent from that row. A negative value means a
	 * top-level load; with myOrgEnabled, the last item of dataLst is then moved under a new group
	 * node appended in its place.
	 */
	public void loadChildren (long parentId, List<TreeNode2> dataLst, int parentPosition) {
		TreeNode2 parent = null ;
		
		if (parentPosition >= 0) {
			VisibleNode visibleNode = visibleNodes.get(parentPosition);
			if(visibleNode != null) {
				parent = visibleNode.getNode();
			}
		} else {
			int size = dataLst.size();
			if(myOrgEnabled && size>0){
				// wrap the last node under a "my organization" group node
				TreeNode2 lastTreeNode = dataLst.remove(size-1);
				List<TreeNode2> node2List = new ArrayList<TreeNode2>();
				node2List.add(lastTreeNode);
		
				TreeNode2 myOrgNode = new TreeNode2();
				myOrgNode.setExpanded(true);
				com.nd.android.im.orgtree_ui.model.TreeNode2 groupData = new com.nd.android.im.orgtree_ui.model.TreeNode2(1234L, AppContextUtils.getContext().getString(R.string.orgtree_my_org_name), 1234L, 0, true);
		
				lastTreeNode.setParent(myOrgNode);
				myOrgNode.setId(groupData.getId());
				myOrgNode.setChildren(node2List);
				myOrgNode.setType(NodeType.node);
				myOrgNode.setData(groupData);
				
				dataLst.add(myOrgNode);
			}
		}
		
		// When no usable row was given, parentId must already be registered.
		if (parent == null) {
			parent = nodesById.get(parentId);
		}
		
		parent.setExpanded(true);
		parent.setChildren(dataLst);
		
		// A root load resets both the rows and the id map; the children were already attached to
		// the previous root object above.
		if(parentId == 0L) {
			visibleNodes.clear();
			nodesById.clear();
			initRoot();
		}
		for (TreeNode2 n : dataLst) {
			n.setParent(parent);
			long key = n.getId();
			if (!nodesById.containsKey(key)) {
				nodesById.put(key, n);
			}
			if(parentId == 0L) {
				visibleNodes.add(wrapNode(n));
			}
		}
		// With three top-level nodes lastIndex becomes 2; with none it becomes -1.
		if(parentId == 0L) {
			lastIndex = visibleNodes.size()-1;
		}

	}
	
	private void collapse(int parentPosition) {
		VisibleNode parentNode = visibleNodes.get(parentPosition);
		int parentDepth = parentNode.getDepth();
		int nodeCount = 0;
		
		// removed nodes shift the following ones into the same position
		for (int i=parentPosition+1;i<visibleNodes.size();) {
			VisibleNode n = visibleNodes.get(i);
			if (n.getDepth() <= parentDepth) {
				break;
			}
			visibleNodes.remove(n);
			nodeCount++;
		}
		parentNode.setExpanded(false);
		if(parentPosition  < lastIndex) {
			lastIndex = lastIndex - nodeCount;
		}
	}
	
	private VisibleNode wrapNode(TreeNode2 node) {
		return new VisibleNode<Object>(false, node);
	}
	
	/**
	 * Inserts only direct children, each as a collapsed row, right after the parent in list order.
	 */
	private void expand(int parentPosition) {
		VisibleNode parentNode = visibleNodes.get(parentPosition);
		List<TreeNode2> children = parentNode.getNode().getChildren();
		int insertAt = parentPosition + 1;
		for (TreeNode2 n : children) {
			visibleNodes.add(insertAt, wrapNode(n));
			insertAt ++;
		}
		parentNode.setExpanded(true);
		if(parentPosition < lastIndex) {
			lastIndex = 	lastIndex + children.size(); 
		}
	}
	
	public int getLastIndex() {
		return lastIndex;
	}

	/**
	 * Decides by the row's own expanded flag, not the TreeNode2 flag.
	 */
	public void toggle(int position) {
		VisibleNode node = visibleNodes.get(position);
		if(node != null) {
			if (node.isExpanded()) {
				collapse(position);
			} else {
				expand(position);
			}
		}
	}
	
   
	public List<VisibleNode> getVisibleNodes() {
		return visibleNodes;
	}

	public TreeNode2 getNode(long id){
		return nodesById.get(id);
	}
	
	public VisibleNode getVisibleNode(int index) {
		VisibleNode node = null;
		if(index<visibleNodes.size()){
	        node = visibleNodes.get(index);
		}
		return node;
	}
	
	public int indexOfNode(long id) {
		int count = visibleNodes.size();
		int index = -1;
		for(int i=0; i<count; i++) {
			if(visibleNodes.get(i).getId() == id){
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Sums the count field of each checked node in the id map, so nodes not yet loaded contribute
	 * nothing.
	 */
	public int getCheckedCount() {
		int count = 0;
		for (Map.Entry<Long, TreeNode2> entry : nodesById.entrySet()) {
			if ( entry!=null && entry.getValue()!=null && entry.getValue().isChecked()) {
				count += entry.getValue().getCount();
			}
		}
		return count;
	}

	public TreeNode2 getRoot() {
		return root;
	}

	public void setRoot(TreeNode2 root) {
		this.root = root;
	}

	public void setMyOrgEnabled(boolean myOrgEnabled) {
		this.myOrgEnabled = myOrgEnabled;
	}

	
	
}
