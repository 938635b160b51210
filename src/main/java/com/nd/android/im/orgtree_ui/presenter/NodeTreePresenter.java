/*
 * Loads an organization tree on background threads, expands nodes on demand and runs node or
 * organization searches, passing each result to an OrgTreeView on the main thread. loadMore builds
 * a fresh TreeManager holding the root's children and stores it in orgTree. selectChild,
 * selectNode, getParentId, getChildIds and getPathNames all read orgTree, so they need a loadMore
 * result to have arrived first. Search results are cached in nodeMap, which getNode reads.
 * useUcSource is fixed at construction and chooses the search backend; it also stops per-node
 * child info from loading. release cancels the work and drops the view.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.im.orgtree_ui.model.NodeData;
import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.android.im.orgtree_ui.presenter2.OrgTreePresenter;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.tree.TreeNode2;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于获取根节点与子节点,以及搜索节点
 *
 */
public class NodeTreePresenter implements OrgTreePresenter {
    /**
     * 组织结构Api
     */
    private IOrgManager orgManager = Org.getIOrgManager();
    /**
     * Subscription of the root load started by loadMore; each new loadMore and release
     * unsubscribes it.
     */
    private Subscription rootSubscription;
    /**
     * 加载节点Sub
     */
    private Subscription subNodeSubscription;
    /**
     * 搜索节点Sub
     */
    private Subscription searchSubscription;
    /**
     * 生命周期绑定View
     */
    private OrgTreeView view;
    /**
     * 指定数据来源于Uc
     */
    private boolean useUcSource;
    /**
     * 内部维护一个组织树
     */
    private TreeManager orgTree;
    /**
     * 缓存Node对象
     */
    private Map<Long, OrgItem> nodeMap = Collections.synchronizedMap(new HashMap<Long, OrgItem>());
    /**
     * 构造函数
     *
     * @param orgTreeView OrgTreeView
     */
    public NodeTreePresenter(OrgTreeView orgTreeView) {
        view = orgTreeView;
        // Read once here, so a later change in the view's searching state does not switch the data
        // source.
        useUcSource = view.isSearching();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void release() {
        // The view is nulled last because cancelSearch still calls view.onComplete; after release,
        // any method that touches the view would throw.
        if (rootSubscription != null)
            rootSubscription.unsubscribe();
        if (subNodeSubscription != null)
            subNodeSubscription.unsubscribe();
        cancelSearch();
        view = null;
    } 
    /**
     * 沿路径逐级加载并展开节点
     * SubscribeThread
     *
     * @param pathNodeIds 路径上的节点Id
     * @return Pair<TreeManager, Integer> 组织树和位置
     */
    private Pair<TreeManager, Integer> buildPathTree(List<Long> pathNodeIds) throws Exception {
        // Each id on the path has its children loaded with parentId 0. Only id 0 then counts as
        // root in loadChildNodes, and only it gets public org infos. loadMore passes just [0], so
        // the tree holds the root's children, no toggle runs, and the position returned is 0.
        TreeManager tree = new TreeManager(false);
        int stateIndex = 0;
        for(long nodeId : pathNodeIds){
            List<TreeNode2> treeNode2s = loadChildNodes(nodeId, 0);
            // Unlike selectChild, which passes the node's visible index, this call passes -1.
            tree.loadChildren(nodeId, treeNode2s, -1);
            if(nodeId != 0){
                // A non-root id is expanded at its visible index. If it is not visible, the loop
                // stops and -1 is returned as the position.
                stateIndex = tree.indexOfNode(nodeId);
                if(stateIndex == -1)
                    break;
                tree.toggle(stateIndex);
            }
        }
        return Pair.create(tree, stateIndex);
    }
    /**
     * 尝试从本地KV获取名称
     *
     * @param id Long
     * @param name String
     * @return String
     */
    private String resolveNodeName(long id, String name) {
        // The view's keyword names the KV provider, and the node id in decimal is the key; node
        // 42, for example, is looked up under "42". A non-empty stored value replaces the given
        // name, otherwise the given name is kept. This runs on the io thread.
        String key = view.getKeyword();
        if(!TextUtils.isEmpty(key)) {
            IKvDataProvider mDp = AppFactory.instance().getDataCenter().getKvProvider(key);
            if (mDp != null) {
                String tName = mDp.getString(id + "");
                if (!TextUtils.isEmpty(tName))
                    name = tName;
            }
        }
        return name;
    }
    /**
     * 加载指定节点下的子节点
     *
     * @param nodeId Long
     * @param parentId Long
     * @return List
     * @exception Exception
     */
    private List<TreeNode2> loadChildNodes(long nodeId, long parentId) throws Exception {
        List<TreeNode2> treeNodeList = new ArrayList<>();
        List<NodeData> resultNodes = new ArrayList<>();
        // A node counts as root when its id equals parentId. selectChild(5, 5) loads the public
        // infos of 5 plus node infos for (0, 5), while selectChild(7, 5) loads only node infos for
        // (7, 5). Any exception reaches the caller's onError.
        boolean isRoot = nodeId ==  parentId;
        // 加载子组织公开信息
        if(isRoot){
            resultNodes.addAll(OrgTreeUtils.getChildOrgPublicInfos(nodeId));
        }
        // 加载子节点
        if (!useUcSource && parentId != 0) {
            // Child node infos are skipped for the UC source and whenever parentId is 0, which is
            // always the case in buildPathTree.
            resultNodes.addAll(OrgTreeUtils.getChildOrgNodeInfos(isRoot ? 0 : nodeId, parentId));
        }
        // 转换为TreeNode
        treeNodeList.addAll(toTreeNodes(resultNodes));
        return treeNodeList;
    }
    /**
     * 转换为TreeNode
     *
     * @param nodeData List
     * @return List
     */
    private List<TreeNode2> toTreeNodes(List<NodeData> nodeData) {
        List<TreeNode2> treeNodeList = new ArrayList<>();
        // A null or empty input gives an empty list.
        if (nodeData != null && nodeData.size() != 0) {
            TreeNode2 treeNode;
            for (NodeData tree : nodeData) {
                treeNode = new TreeNode2<>();
                treeNode.setExpanded(false);
                treeNode.setType(NodeType.node);
                treeNode.setId(tree.getId());
                treeNode.setChecked(tree.isSelectable());

                OrgItem orgItem = new OrgItem();
                // OrgItem slots hold NodeData values under other names: node id in timestamp,
                // parent id in id, subtitle in description, email in title, position in avatar,
                // code in color, member count in depth, phone in subtitle. Readers must use these
                // slots, and these items are not put in nodeMap.
                orgItem.setTimestamp(tree.getId());
                orgItem.setName(resolveNodeName(tree.getId(), tree.getName()));
                orgItem.setId(tree.getParentId());
                orgItem.setDescription(tree.getSubtitle());

                orgItem.setTitle(tree.getEmail());
                orgItem.setAvatar(tree.getPosition());
                orgItem.setColor(tree.getCode());
                orgItem.setDepth(tree.getMemberCount());
                orgItem.setSubtitle(tree.getPhone());

                treeNode.setData(orgItem);
                treeNodeList.add(treeNode);
            }
        }
        return treeNodeList;
    }
    /**
     * 搜索子节点
     *
     * @param keyword String
     * @return List<OrgItem>
     * @exception OrgException, DaoException
     */
    private List<OrgItem> searchChildNodes(String keyword, int offset, int count) throws OrgException, DaoException {
        // Searches under node 0, paged by offset and count.
        List<NodeInfo> searchRes = orgManager.searchChildNodeTrees(0, keyword, true, offset, count);
        List<OrgItem> searchItems = new ArrayList<>();
        OrgItem treeItem;
        for (NodeInfo nodeInfo : searchRes) {
            treeItem = new OrgItem();
            // Here timestamp holds the node id and id holds the org id.
            treeItem.setNode(nodeInfo);
            treeItem.setTimestamp(nodeInfo.getNodeId());
            treeItem.setId(nodeInfo.getOrgId());
            treeItem.setName(resolveNodeName(nodeInfo.getNodeId(), nodeInfo.getNodeName()));
            searchItems.add(treeItem);
            // Keyed by node id, so a repeated id overwrites the earlier item. nodeMap is never
            // cleared, so entries build up across searches.
            nodeMap.put(nodeInfo.getNodeId(), treeItem);
        }
        return searchItems;
    }
    /**
     * 查询Inst内的Org
     *
     * @param keyword String
     * @return List<OrgItem>
     */
    private List<OrgItem> searchOrgsInInst(String keyword) throws NdUcSdkException {
        // This path ignores paging; search's start and count only reach showNodes.
        List<com.nd.uc.account.bean.Org> orgs = NdUc.getIOrgManager().searchOrgWithinInst(keyword, "", null);
        List<OrgItem> searchItems = new ArrayList<>();
        OrgItem treeItem;
        for (com.nd.uc.account.bean.Org org : orgs) {
            treeItem = new OrgItem();
            // The org id fills both timestamp and id, and the node type is stored in description
            // as a decimal string.
            treeItem.setTimestamp(org.getOrgId());
            treeItem.setDepth(org.getPersonJoinType());
            treeItem.setDescription(String.valueOf(org.getNodeType()));
            treeItem.setSubtitle(org.getOrgCode());
            treeItem.setId(org.getOrgId());
            treeItem.setColor(org.getAreaCodeLevelTwo());
            treeItem.setAvatar(org.getAreaCodeLevelOne());
            treeItem.setTitle(org.getTypeName());
            treeItem.setName(resolveNodeName(org.getOrgId(), org.getOrgName()));
            searchItems.add(treeItem);
            // Org ids share nodeMap with the node ids from searchChildNodes, so equal ids
            // overwrite each other.
            nodeMap.put(org.getOrgId(), treeItem);
        }
        return searchItems;
    }
    @Override
    public void search(final String keyword, final int start, final int count) {
        // cancelSearch also calls view.onComplete, so the view sees the old search end before it
        // is emptied for the new one.
        cancelSearch();
        view.showEmpty();
        // The query runs on the io thread and results arrive on the main thread. onError calls
        // onComplete itself, because onCompleted does not run after an error.
        searchSubscription  = Observable.create(new Observable.OnSubscribe<List<OrgItem>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<OrgItem>> subscriber) {
                    try {
                        List<OrgItem> list = useUcSource ? searchOrgsInInst(keyword) :
                                searchChildNodes(keyword, start, count);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
            .onTerminateDetach()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<OrgItem>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(List<OrgItem> items) {
                    handleItems(items);
                }
                @Override
                public void onCompleted() {
                    view.onComplete();
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.showSaveError(e);
                    view.onComplete();
                }
                private void handleItems(List<OrgItem> items) {
                    // start and count are passed back so the view can place this page.
                    view.showNodes(items, start, count);
                }
            });
    }
    @Override
    public void cancelSearch() {
        // The field is not nulled, so a repeat unsubscribe does nothing. onComplete is sent even
        // when no search was running.
        if(searchSubscription != null)
            searchSubscription.unsubscribe();
        view.onComplete();
    }
    @Override
    public OrgItem getNode(long nodeId) {
        // Only items cached by a search are found; any other id gives null.
        return nodeMap.get(nodeId);
    }
    @Override
    public long getParentId(long nodeId) {
        // Returns 0 when the node is unknown or has no parent, so those cases cannot be told
        // apart.
        long parentId = 0;
        TreeNode2 treeNode = orgTree.getNode(nodeId);
        if(treeNode != null){
            TreeNode2 parentNode = treeNode.getParent();
            if(parentNode != null)
                parentId =  parentNode.getId();
        }
        return parentId;
    }
    @Override
    public List<Long> getChildIds(long curId) {
        List<Long> childIds = new ArrayList<>();
        TreeNode2 node = orgTree.getNode(curId);
        if(node != null){
            // The raw child list is cast unchecked to TreeNode2 elements.
            for(TreeNode2 treeNode : (List<TreeNode2>) node.getChildren()){
                childIds.add(treeNode.getId());
            }
        }
        return childIds;
    }
    @Override
    public List<String> getPathNames(int position) {
        // The position is a visible-row index. The walk goes upward and stops at the id-0 node
        // without naming it, so names come leaf first: for root→A→B, B's row gives [B, A]. Nodes
        // whose data is not an OrgItem are skipped.
        VisibleNode visibleNode = orgTree.getVisibleNode(position);
        List<String> pathNames = new ArrayList<>();
        TreeNode2 treeNode2 = visibleNode.getNode();
        while(treeNode2 != null && treeNode2.getId() != 0){
            Object obj = treeNode2.getData();
            if(obj instanceof OrgItem){
                pathNames.add(((OrgItem) obj).getName());
            }
            treeNode2 = treeNode2.getParent();
        }
        return pathNames;
    }
    @Override
    public void selectNode(long id) {
        // Toggles a node that is already in the tree without loading anything, then reads the
        // expanded state at the same index to choose showCount or setSelectedCount.
        int index = orgTree.indexOfNode(id);
        if (index == -1) {
            Logger.e("loadSubNode", "error " + id);
        } else {
            orgTree.toggle(index);
            VisibleNode vNode = orgTree.getVisibleNodes().get(index);
            if (vNode.isExpanded()) {
                view.showCount(index);
            } else {
                view.setSelectedCount(index);
            }
        }
    }
    @Override
    public void loadMore() {
        // Any earlier root load is cancelled first, so only the newest result replaces orgTree.
        if (rootSubscription != null)
            rootSubscription.unsubscribe();
        view.showLoading();
        rootSubscription = Observable.create(new Observable.OnSubscribe<Pair<TreeManager,Integer>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<TreeManager,Integer>> subscriber) {
                try {
                    List<Long> pathIds = new ArrayList<>();
                    pathIds.add(0L);
                    Pair<TreeManager, Integer> pair = buildPathTree(pathIds);
                    subscriber.onNext(pair);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
        .onTerminateDetach()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Pair<TreeManager, Integer>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNext(Pair<TreeManager, Integer> pair) {
                handleResult(pair);
            }
            @Override
            public void onCompleted() {
                view.hideLoading();
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showError(e);
                view.hideLoading();
            }
            private void handleResult(Pair<TreeManager, Integer> pair) {
                // Swapping in the new tree drops every expansion made through selectChild.
                NodeTreePresenter.this.orgTree = pair.first;
                view.showFilter(orgTree, pair.second);
            }
        });
    }
    @Override
    public void selectChild(final long nodeId, final long parentId) {
        if (subNodeSubscription != null)
            subNodeSubscription.unsubscribe();
        // The index is taken from the current tree and looked up again when the children arrive;
        // an unknown id only logs and loads nothing.
        final int index = orgTree.indexOfNode(nodeId);
        if (index == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
        } else {
            view.showLoading();
            subNodeSubscription = Observable.create(new Observable.OnSubscribe<List<TreeNode2>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super List<TreeNode2>> subscriber) {
                    try {
                        // Runs on the io thread; see loadChildNodes for which sources are used for
                        // the given pair of ids.
                        List<TreeNode2> list = loadChildNodes(nodeId, parentId);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            })
            .onTerminateDetach()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TreeNode2>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(List<TreeNode2> childs) {
                    handleChildren(childs);
                }
                @Override
                public void onCompleted() {
                    view.hideLoading();
                }
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.showSearchError(e);
                    view.hideLoading();
                }
                private void handleChildren(List<TreeNode2> childs) {
                    // loadMore may have replaced orgTree while the children were loading, so the
                    // index is looked up in the current tree.
                    int curIndex = orgTree.indexOfNode(nodeId);
                    if (curIndex == -1) {
                        Logger.e("loadSubNode", "error " + nodeId);
                        return;
                    }
                    // The children are attached at the node's current index, then the node is
                    // toggled, and the view refreshes the span of rows that starts there with one
                    // row per loaded child.
                    orgTree.loadChildren(nodeId, childs, curIndex);
                    orgTree.toggle(curIndex);
                    view.showRange(curIndex, childs.size());
                }
            });
        }
    }
}
