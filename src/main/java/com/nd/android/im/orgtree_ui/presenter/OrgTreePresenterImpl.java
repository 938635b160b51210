/*
 * Presents an organization tree and its users to a UserListView, fetching data on an RxJava io
 * thread and delivering results on the Android main thread. setSelection loads the top level,
 * optionally expanding the path to a chosen node, or loads the orgs matching tag lists.
 * setSelectionWithLevel loads the children of the node at a visible position, and setNodeState
 * toggles a node. The TreeManager in treeData is the shared state: these loads fill it, partly on
 * the io thread, and the view reads it through showFilter and showRange. search and createMenu run
 * separate requests, and dismiss cancels all work and drops the view.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;

import com.nd.android.im.orgtree_ui.OrgTreeConfig;
import com.nd.android.im.orgtree_ui.model.Action;
import com.nd.android.im.orgtree_ui.model.OrgNodeItem;
import com.nd.android.im.orgtree_ui.model.UserItem;
import com.nd.android.im.orgtree_ui.model.action.PageAction;
import com.nd.android.im.orgtree_ui.presenter2.UserListPresenter;
import com.nd.android.im.orgtree_ui.presenter2.UserListPresenter.UserListView;
import com.nd.android.im.orgtree_ui.tree.NodeType;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.android.im.orgtree_ui.tree.TreeNode2;
import com.nd.android.im.orgtree_ui.tree.VisibleNode;
import com.nd.android.im.orgtree_ui.util.ConvertUtil;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.OrgRelation;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*******************************************************************************
 * This class provides methods to interact with the org tree view.
 *
 * @see UserListPresenter
 */
public class OrgTreePresenterImpl implements UserListPresenter {

    private static final String TAG = OrgTreePresenterImpl.class.getSimpleName();
    /**
     * Receives every result and error on the main thread; dismiss sets it to null after cancelling
     * the pending requests.
     */
    private UserListView view;
    /**
     * True only when setEditable was passed true and OrgTreeConfig.showCurrentUserOrg() allows it;
     * when true, a load from node 0 adds the current user's org as an extra entry and as
     * treeData's root, and isWithinLimit can stop the org query.
     */
    private boolean showCurrentUserOrg;
    /**
     * Set by setMultiSelect; when true, setSelection starts from the current user's org instead of
     * node 0, loadChildren skips the global child-org query, and search stays within that org.
     */
    private boolean currentOrgOnly;
    private boolean showByTree;
    /**
     * Holds the loaded tree and its visible rows; written by the io-thread path walk in
     * setSelection and by the main-thread subscribers, and read by setNodeState, getNodeNames and
     * getParentId.
     */
    private TreeManager treeData = new TreeManager();
    /**
     * One subscription per kind of request, so a newer request or unsubscribeAll can cancel the
     * pending one; subNodeSubscription belongs to setSelection and subUserSubscription to
     * setSelectionWithLevel.
     */
    private Subscription subNodeSubscription;
    private Subscription subUserSubscription;
    private Subscription menuSubscription;
    private Subscription searchSubscription;
    private Subscription treeSubscription;

    /**
     * Used only by search, which calls its user search methods directly rather than through
     * OrgTreeUtils.
     */
    private IOrgManager orgManager = Org.getIOrgManager();

    public OrgTreePresenterImpl(UserListView view) {
        this.view = view;
        // Read once here, so later config changes do not reach this presenter.
        showByTree = OrgTreeConfig.showByTree();
    }

    /**
     * 从某个子节点开始载入中下层子节点
     *
     * @param startNodeId  from which node to start loading its children
     * @param currentOrgId current organization id
     * @param currentLevel position of the expanded node, or -1
     */
    private List<TreeNode2> loadChildren(long startNodeId, long currentOrgId,
                                         int currentLevel) throws Exception {
        // Builds the rows shown under startNodeId: the direct users first, sorted, then the child
        // org entries, each wrapped in a TreeNode2 with users expanded and org entries collapsed.
        // For example, setSelection with currentOrgOnly off calls loadChildren(0, 0, -1): no
        // users, because currentOrgId is 0, and only the child orgs of node 0 plus, with
        // showCurrentUserOrg on, the current user's org.
        List<TreeNode2> nodeList = new ArrayList<>();

        // Starting at the org itself marks the root case, which decides whether users are listed
        // and which parent id the node query below uses.
        boolean isRootNode = startNodeId == currentOrgId;

        // Users need a known org; the root org's own users appear only if
        // OrgTreeConfig.isRootUserVisible() allows it.
        if (currentOrgId != 0 &&
                (!isRootNode || OrgTreeConfig.isRootUserVisible())) {
            List<UserInfo> childrenUsers = OrgTreeUtils.getAllChildrenUser(currentOrgId, startNodeId);
            OrgTreeUtils.sortOrgTreeUserInNormal(childrenUsers);
            for (UserInfo user : childrenUsers) {
                TreeNode2 treeNode = new TreeNode2<>();
                treeNode.setExpanded(true);
                treeNode.setType(NodeType.user);
                treeNode.setId(user.getUid());
                treeNode.setData(new UserItem(user));
                nodeList.add(treeNode);
            }
        }

        // child orgs are only queried for the root node and when not within the limit
        List<OrgNodeItem> nodes = new ArrayList<OrgNodeItem>();
        // currentOrgOnly blocks this branch, so in that mode org entries come only from the node
        // query below.
        if (isRootNode && !isWithinLimit(currentLevel) && !currentOrgOnly) {
            nodes.addAll(OrgTreeUtils.getChildOrgInfos(startNodeId));
            // The current user's org is appended only at node 0, and a second TreeNode2,
            // unexpanded and checked, sharing the same OrgNodeItem becomes treeData's root;
            // setSelection later finds the list entry by comparing data references, and the tagged
            // load reuses this root.
            if (showCurrentUserOrg && startNodeId == 0) {
                OrgNodeItem currentOrgNode = OrgTreeUtils.getCurrentOrgInfo();
                nodes.add(currentOrgNode);

                TreeNode2 myOrgTreeNode = new TreeNode2<OrgNodeItem>();
                myOrgTreeNode.setExpanded(false);
                myOrgTreeNode.setType(NodeType.node);
                myOrgTreeNode.setId(currentOrgNode.getNodeId());
                myOrgTreeNode.setData(currentOrgNode);
                myOrgTreeNode.setChecked(true);
                myOrgTreeNode.setName(currentOrgNode.getName());

                treeData.setRoot(myOrgTreeNode);
            }
        }
        // Node-level children of the org; the root case passes 0 as the parent id, while any other
        // start node passes itself.
        if (currentOrgId != 0) {
            nodes.addAll(OrgTreeUtils.getChildOrgNodeInfos(isRootNode ? 0 : startNodeId, currentOrgId));
        }
        nodeList.addAll(toItems(nodes));

        return nodeList;
    }

    /**
     * True only when currentLevel is a real position (0 or more), showCurrentUserOrg is on and
     * treeData.getLastIndex() is not above currentLevel; for example, with a last index of 5,
     * currentLevel 5 or 7 is within the limit, 4 is not, and -1 never is.
     */
    private boolean isWithinLimit(int currentLevel) {
        return treeData != null &&
                currentLevel >= 0 &&
                showCurrentUserOrg &&
                treeData.getLastIndex() <= currentLevel;
    }

    /**
     * 是否显示当前人员所在组织
     */
    @Override
    public void setEditable(boolean show) {
        // Both the argument and OrgTreeConfig.showCurrentUserOrg() must be true, and treeData is
        // given the same value.
        showCurrentUserOrg = show && OrgTreeConfig.showCurrentUserOrg();
        treeData.setMyOrgEnabled(showCurrentUserOrg);
    }

    /**
     * 是否只显示当前人员所在组织
     */
    @Override
    public void setMultiSelect(boolean show) {
        // Read on the io thread when a load or search runs, so a change reaches only requests made
        // after it.
        currentOrgOnly = show;
    }

    /**
     * 根据标签加载用户
     */
    private List<TreeNode2> loadUsersByTags(List<Long> tagType0List,
                                            List<Long> tagType1List,
                                            List<Long> tagType2List,
                                            long currentOrgId) throws Exception {

        // Builds the same user rows as loadChildren, but for every user in currentOrgId that
        // matches the tag lists, sorted the same way.
        List<TreeNode2> nodeList = new ArrayList<>();
        List<UserInfo> userInfoList = OrgTreeUtils.getUsersByTags(currentOrgId, tagType0List, tagType1List, tagType2List);
        OrgTreeUtils.sortOrgTreeUserInNormal(userInfoList);

        for (UserInfo user : userInfoList) {
            TreeNode2 treeNode = new TreeNode2<>();
            treeNode.setExpanded(true);
            treeNode.setType(NodeType.user);
            treeNode.setId(user.getUid());
            treeNode.setData(new UserItem(user));
            nodeList.add(treeNode);
        }
        return nodeList;
    }

    /**
     * Each org matching the tags gets its user count from its own getOrgAmountByTags call, so the
     * number of queries grows with the number of orgs; the counts then reach the rows through
     * toItems.
     */
    private List<TreeNode2> loadOrgsByTags(List<Long> tagType0List,
                                           List<Long> tagType1List,
                                           List<Long> tagType2List) throws Exception {
        List<TreeNode2> rootOrgs;
        List<OrgNodeItem> nodeList = new ArrayList<OrgNodeItem>(ConvertUtil
                .convertFromOrgInfoList(OrgTreeUtils.getOrgsByTags(tagType0List, tagType1List, tagType2List)));
        for (OrgNodeItem item : nodeList) {
            int totalCount = OrgTreeUtils.getOrgAmountByTags(item.getOrgId(), tagType0List, tagType1List, tagType2List);
            item.setUserCount(totalCount);
        }
        rootOrgs = toItems(nodeList);
        return rootOrgs;
    }

    /**
     * Wraps each OrgNodeItem in a collapsed node row, checked only when the item is an org; a null
     * or empty list gives a new, empty list.
     */
    private List<TreeNode2> toItems(List<OrgNodeItem> nodeList) {
        List<TreeNode2> itemList = new ArrayList<>();
        if (nodeList == null || nodeList.size() == 0) {
            return itemList;
        }
        for (OrgNodeItem node : nodeList) {
            TreeNode2 item = new TreeNode2<OrgNodeItem>();
            item.setExpanded(false);
            item.setType(NodeType.node);
            item.setId(node.getNodeId());
            item.setData(node);
            item.setChecked(node.isOrg());
            item.setName(node.getName());
            // The tree sums the counts of its orgs for the page's user amount.
            item.setCount(node.getUserCount());
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Returns the ids to expand in path order, ending with nodeId or with its org id. The org's
     * relation path is prefixed either to the node's own path plus its id, for a non-org node, or
     * to the org id. The pieces are joined with no separator added, so each stored path must end
     * with a comma; for instance, relation path "1,5," and org id 9 give "1,5,9" and the list [1,
     * 5, 9].
     */
    private List<Long> getOrgNodePathIds(long nodeId) {
        List<Long> orgIdList = new ArrayList<Long>();
        StringBuilder path2 = new StringBuilder();
        long orgId = nodeId;
        try {
            // If this lookup throws, nodeId itself is used as the org id and no node path is
            // added.
            OrgNodeInfo node = OrgTreeUtils.getNodeInfo(0, nodeId);
            orgId = node.getOrgId();
            // For an "ORG" node the org id alone ends the path, so path2 stays empty.
            if (!"ORG".equals(node.getNodeType())) {
                path2.append(node.getNodePath()).append(nodeId);
            }
        } catch (OrgException e) {
            Logger.i(TAG, "this is not OrgNode.");
        }

        StringBuilder path1 = new StringBuilder();
        try {
            List<OrgRelation> relations = OrgTreeUtils.getOrgInfo(orgId, true).getOrgRelation();
            // Without any relation the result stays empty, even when path2 was filled.
            if (!CollectionUtils.isEmpty(relations)) {
                OrgRelation relation = relations.get(0);
                if (relation != null && !TextUtils.isEmpty(relation.getNodePath())) {
                    path1.append(relation.getNodePath());
                }

                if (path2.length() > 0) {
                    // append the org node path ids.
                    path1.append(path2);
                } else {
                    path1.append(orgId);
                }
            }
        } catch (OrgException e) {
            // A failed org lookup gives an empty list, so setSelection expands nothing.
            Logger.w(TAG, e.getMessage());
            return orgIdList;
        }
        String path = path1.toString();
        if (!TextUtils.isEmpty(path)) {
            // The path is comma-separated ids. Every segment must parse as a long; a
            // NumberFormatException escapes to the caller, and in setSelection it ends in onError.
            String[] ids = path.split(",");
            for (String id : ids) {
                orgIdList.add(Long.parseLong(id));
            }
        }

        return orgIdList;
    }

    /**
     * there are two default entry points to the administration orgTree;
     * one is showing only current user's org; another is showing the whole org-tree.
     *
     * @param selectedNodeId node whose path is expanded, 0 for none
     */
    @Override
    public void setSelection(final List<Long> tagType0List,
                         final List<Long> tagType1List,
                         final List<Long> tagType2List,
                         final long selectedNodeId) {

        // Only one top-level load runs at a time: a newer call cancels the older one before it can
        // deliver.
        if (subNodeSubscription != null) {
            subNodeSubscription.unsubscribe();
        }

        view.hideLoading();
        subNodeSubscription = rx.Observable.create(
                new rx.Observable.OnSubscribe<Pair<List<TreeNode2>, Integer>>() {

                    @Override
                    public void call(Subscriber<? super Pair<List<TreeNode2>, Integer>> subscriber) {
                        try {
                            // Untagged load: the top level for node 0, or for the current user's
                            // org when currentOrgOnly is set, with an optional expanded path.
                            if (CollectionUtils.isEmpty(tagType0List) &&
                                    CollectionUtils.isEmpty(tagType1List) &&
                                    CollectionUtils.isEmpty(tagType2List)) {
                                long currentOrgId = currentOrgOnly ? OrgTreeUtils.getCurrentOrgId() : 0;
                                List<TreeNode2> result = loadChildren(currentOrgId, currentOrgId, -1);

                                // expand the specified node
                                int expandedptr = -1;
                                // The path walk descends one level per id: the first id must match
                                // an org entry in the top list, each later id an org entry among
                                // the children just loaded, and the walk stops at the first id not
                                // found. Each match's children are inserted right after it in
                                // result, so expandedptr ends at the flat index of the deepest
                                // expanded node; e.g. for path [1, 5] with 1 at index 2, 1's rows
                                // start at index 3, and 5's index is found by indexOf among them.
                                if (selectedNodeId > 0) {
                                    List<Long> nodeIdList = getOrgNodePathIds(selectedNodeId);
                                    if (treeData == null) {
                                        treeData = new TreeManager(showCurrentUserOrg);
                                    }
                                    // add the root node.
                                    treeData.loadChildren(0, result, -1);
                                    // children starts as the top level; each match replaces it
                                    // with that match's newly loaded children.
                                    List<TreeNode2> children = result;
                                    for (long nodeId : nodeIdList) {
                                        boolean find = false;
                                        for (TreeNode2 node : children) {
                                            if (node.getType() == NodeType.node) {
                                                long id = node.getId();
                                                if (id == nodeId) {
                                                    // this node is found, and then insert its children into it.
                                                    expandedptr = result.indexOf(node);
                                                    long orgId = ((OrgNodeItem) node.getData()).getOrgId();
                                                    // The matched node's own org id is passed as
                                                    // currentOrgId, so its users and child nodes come
                                                    // from that org.
                                                    children = loadChildren(id, orgId, -1);
                                                    find = true;
                                                    result.addAll(expandedptr + 1, children);
                                                    // The same children go into treeData under the
                                                    // matched node at expandedptr, mirroring the
                                                    // insertion into result.
                                                    treeData.loadChildren(id, children, expandedptr);
                                                    // set the expand pointer
                                                    treeData.toggle(expandedptr);
                                                    break;
                                                }
                                            }
                                        }
                                        if (!find) {
                                            break;
                                        }
                                    }
                                }

                                // Count ids are gathered before the rows are emitted: org entries
                                // go into ids, and non-org entries are grouped by their org id in
                                // idsMap, because their counts are requested per org.
                                boolean showUserCount = OrgTreeConfig.isShowUserCount();
                                List<Long> ids = new ArrayList<>();
                                Map<Long, List<Long>> idsMap = new HashMap<>();
                                if (showUserCount) {
                                    for (TreeNode2 item : result) {
                                        Object obj = item.getData();
                                        if (obj instanceof OrgNodeItem) {
                                            OrgNodeItem node = (OrgNodeItem) obj;
                                            if (node.isOrg()) {
                                                ids.add(node.getNodeId());
                                            } else {
                                                long parentOrgId = node.getOrgId();
                                                if (idsMap.containsKey(parentOrgId)) {
                                                    List<Long> cIds = idsMap.get(parentOrgId);
                                                    cIds.add(node.getNodeId());
                                                } else {
                                                    List<Long> cIds = new ArrayList<>();
                                                    cIds.add(node.getNodeId());
                                                    idsMap.put(parentOrgId, cIds);
                                                }
                                            }
                                        }
                                    }
                                }

                                // The rows reach the main thread before any count query runs; the
                                // counts below are written into the same OrgNodeItem objects
                                // afterwards with no second onNext, and the view's next signal is
                                // onComplete.
                                subscriber.onNext(Pair.create(result, expandedptr));

                                if (showUserCount) {
                                    Map<Long, Integer> userCountMap = new HashMap<>();
                                    if (!ids.isEmpty()) {
                                        userCountMap.putAll(OrgTreeUtils.getCountsOfUserWithOrg(ids));
                                    }

                                    // One count query for each org in idsMap; a null or empty
                                    // answer adds nothing.
                                    if (!idsMap.isEmpty()) {
                                        Set<Map.Entry<Long, List<Long>>> entries = idsMap.entrySet();
                                        for (Map.Entry<Long, List<Long>> entry : entries) {
                                            Map<Long, Integer> tempMap =
                                                    OrgTreeUtils.getCountsOfUserWithOrgNode(entry.getKey(), entry.getValue());
                                            if (tempMap != null && !tempMap.isEmpty()) {
                                                userCountMap.putAll(tempMap);
                                            }
                                        }
                                    }

                                    if (!userCountMap.isEmpty()) {
                                        // treeData's root, if any, is the my-org node; the only
                                        // setRoot call in this class is in loadChildren, and its
                                        // data object identifies the matching entry.
                                        TreeNode2 myOrgNode = treeData.getRoot();
                                        for (TreeNode2 item : result) {
                                            Object obj = item.getData();
                                            // the current user's org entry, the group whose first child is
                                            // treeData's my-org node, takes the count of that child
                                            if (showCurrentUserOrg && myOrgNode != null) {
                                                List<TreeNode2> subNodes = item.getChildren();
                                                if (!CollectionUtils.isEmpty(subNodes)
                                                        && subNodes.get(0).getData() == myOrgNode.getData()) {
                                                    obj = subNodes.get(0).getData();
                                                }
                                            }

                                            if (obj instanceof OrgNodeItem) {
                                                OrgNodeItem node = (OrgNodeItem) obj;
                                                long nodeId = node.getNodeId();
                                                // Rows whose id got no count keep the count they
                                                // already had.
                                                if (userCountMap.containsKey(nodeId)) {
                                                    node.setUserCount(userCountMap.get(nodeId));
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Tagged load: the orgs matching the tags, with per-org counts and
                                // no path expansion.
                                List<TreeNode2> result = loadOrgsByTags(tagType0List,tagType1List,tagType2List);
                                // treeData's root comes from earlier state, since the only setRoot
                                // call in this class is in loadChildren at node 0 with
                                // showCurrentUserOrg on. When present it is renamed with the
                                // orgtree_my_org_name string, if that is not empty, and appended
                                // last.
                                if (showCurrentUserOrg && treeData != null) {
                                    TreeNode2 node = treeData.getRoot();
                                    if (node != null) {
                                        String title = AppContextUtils.getContext().getString(R.string.orgtree_my_org_name);
                                        if (!TextUtils.isEmpty(title)) {
                                            Object obj = node.getData();
                                            if (obj instanceof OrgNodeItem) {
                                                ((OrgNodeItem)obj).setName(title);
                                            }
                                        }
                                        result.add(node);
                                    }
                                }

                                // A tagged result expands nothing, so 0 is passed as the position.
                                subscriber.onNext(Pair.create(result, 0));
                            }

                            subscriber.onCompleted();
                        } catch (Exception e) {
                            // Any exception from the loaders ends the stream here; onError then
                            // shows the error and the empty state.
                            subscriber.onError(e);
                        }
                    }
                })
                .onTerminateDetach()
                //订阅在非主线程
                .subscribeOn(Schedulers.io())
                        //观察在主线程，这里可以操作UI线程元素
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<List<TreeNode2>, Integer>>() {

                              @Override
                              public void onNext(Pair<List<TreeNode2>, Integer> result) {
                                  handleResult(result);
                              }

                              @Override
                              public void onCompleted() {
                                  view.onComplete();
                              }

                              @Override
                              public void onError(Throwable e) {
                                  Logger.w("loadSubNode", "error " + Log.getStackTraceString(e));
                                  view.showError(e);
                                  view.showEmpty();
                              }

                              private void handleResult(Pair<List<TreeNode2>, Integer> result) {
                                  // showEmpty is called on every result before the tree is
                                  // updated.
                                  view.showEmpty();

                                  // The tagged load and the plain load without a selected node add
                                  // the root here; for a plain load with selectedNodeId set, the
                                  // background task has already added the root and the expanded
                                  // path to treeData, and adding it again would duplicate it.
                                  if (selectedNodeId == 0 || !CollectionUtils.isEmpty(tagType0List)
                                          || !CollectionUtils.isEmpty(tagType1List)
                                          || !CollectionUtils.isEmpty(tagType2List)) {
                                      treeData.loadChildren(0, result.first, -1);
                                  }

                                  // The page figure, taken from treeData.getCheckedCount(), is
                                  // shown only when the third tag list is not empty.
                                  if (!CollectionUtils.isEmpty(tagType2List)) {
                                      view.showPage(treeData.getCheckedCount());
                                  }

                                  // result.second is the position passed to the view: the deepest
                                  // expanded node, -1 when none was expanded, or 0 for a tagged
                                  // load.
                                  view.showFilter(treeData, result.second);
                              }
                          }
                );
    }

    @Override
    public void setSelectionWithLevel(final List<Long> tagType0List,
                            final List<Long> tagType1List,
                            final List<Long> tagType2List,
                            final long nodeId,
                            final long currentOrgId,
                            final int currentLevel) {
        // -1 means the node has no visible row, so nothing is loaded and no view method is called,
        // not even hideLoading.
        if (currentLevel == -1) {
            Logger.e("loadSubNode", "error " + nodeId);
            return;
        }
        view.hideLoading();
        subUserSubscription = rx.Observable.create(
                new rx.Observable.OnSubscribe<List<TreeNode2>>() {

                    @Override
                    public void call(Subscriber<? super List<TreeNode2>> subscriber) {
                        try {
                            // With tags and outside the limit, the users matching the tags become
                            // the node's children and no counts are fetched; within the limit, or
                            // without tags, the normal child load runs.
                            if (!CollectionUtils.isEmpty(tagType0List) ||
                                    !CollectionUtils.isEmpty(tagType1List) ||
                                    !CollectionUtils.isEmpty(tagType2List)) {
                               if (!isWithinLimit(currentLevel)) {
                                   List<TreeNode2> result = loadUsersByTags(tagType0List, tagType1List, tagType2List, currentOrgId);
                                   subscriber.onNext(result);
                                   subscriber.onCompleted();
                                   return;
                               }
                            }

                            List<TreeNode2> result = loadChildren(nodeId, currentOrgId, currentLevel);
                            // The first emission carries the rows; the subscriber inserts and
                            // expands them under the node.
                            subscriber.onNext(result);

                            boolean showUserCount = OrgTreeConfig.isShowUserCount();
                            // Without counts the stream ends after one emission, so handleChildren
                            // never reaches its second branch and view.onComplete is not called.
                            if (!showUserCount) {
                                subscriber.onCompleted();
                                return;
                            }

                            // Org entries are counted through getCountsOfUserWithOrg; all other
                            // entries are collected in idsOrg.
                            List<Long> ids = new ArrayList<>();
                            List<Long> idsOrg = new ArrayList<>();
                            for (TreeNode2 item : result) {
                                Object obj = item.getData();
                                if (obj instanceof OrgNodeItem) {
                                    OrgNodeItem node = (OrgNodeItem) obj;
                                    if (node.isOrg()) {
                                        ids.add(node.getNodeId());
                                    } else {
                                        idsOrg.add(node.getNodeId());
                                    }
                                }
                            }

                            Map<Long, Integer> userCountMap = new HashMap<>();
                            if (!ids.isEmpty()) {
                                Map<Long, Integer> tempMap = OrgTreeUtils.getCountsOfUserWithOrg(ids);
                                userCountMap.putAll(tempMap);
                            }
                            if (!idsOrg.isEmpty()) {
                                // Every non-org node here is counted against currentOrgId in a
                                // single call, unlike setSelection, which groups nodes by their own
                                // org id.
                                Map<Long, Integer> tempMap = OrgTreeUtils.getCountsOfUserWithOrgNode(currentOrgId, idsOrg);
                                if (tempMap != null && !tempMap.isEmpty()) {
                                    userCountMap.putAll(tempMap);
                                }
                            }

                            // A second emission of the same list, now with counts, happens only
                            // when some count came back; the subscriber takes it as the signal to
                            // call view.onComplete.
                            if (!userCountMap.isEmpty()) {
                                for (TreeNode2 item : result) {
                                    Object obj = item.getData();
                                    if (obj instanceof OrgNodeItem) {
                                        OrgNodeItem node = (OrgNodeItem) obj;
                                        long cNodeId = node.getNodeId();
                                        if (userCountMap.containsKey(cNodeId)) {
                                            node.setUserCount(userCountMap.get(cNodeId));
                                        }
                                    }
                                }

                                subscriber.onNext(result);
                            }
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .onTerminateDetach()
                        //订阅在非主线程
                .subscribeOn(Schedulers.io())
                        //观察在主线程，这里可以操作UI线程元素
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TreeNode2>>() {

                    // Counts onNext calls: the first carries the children to insert, and a second
                    // only marks completion.
                    private int callCount;

                    @Override
                    public void onNext(List<TreeNode2> result) {
                        handleChildren(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w(TAG, e.getMessage());
                        view.showLoadError(e);
                        view.showEmpty();
                    }

                    private void handleChildren(List<TreeNode2> result) {
                        // The node at currentLevel receives the rows and is toggled, and the view
                        // gets the range starting there and its size, e.g. showRange(3, 4) for
                        // four rows under the node at position 3.
                        if (callCount == 0) {
                            treeData.loadChildren(nodeId, result, currentLevel);
                            treeData.toggle(currentLevel);
                            view.showEmpty();
                            view.showRange(currentLevel, result.size());
                        } else {
                            view.onComplete();
                        }
                        callCount++;
                    }
                }
                );
    }

    @Override
    public void setNodeState(long nodeId, int position) {
        if (position == -1) {
            // no visible position for this node, so just drop this operation.
            Logger.e("loadSubNode", "error " + nodeId);
            return;
        }

        // The node is toggled first, so the visible node read next reflects its new state: a node
        // that is now expanded shows counts, and a collapsed one shows the selected count.
        treeData.toggle(position);
        // whether show toolbar or selection count
        VisibleNode currentNode = treeData.getVisibleNodes().get(position);
        if (currentNode.isExpanded()) {
            view.showCount(position);
        } else {
            view.showSelectedCount(position);
        }
    }

    @Override
    public void search(final String keyword, final int start, final int rows, final boolean cacheFirst) {
        // reset cancels any search still running and calls view.finishView before the new one
        // starts.
        reset();

        view.showLoading();
        searchSubscription = rx.Observable.create(
                new rx.Observable.OnSubscribe<List<UserInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<UserInfo>> subscriber) {
                        try {
                            List<UserInfo> userList = null;
                            // With currentOrgOnly the search is limited to the current user's org
                            // and a null answer becomes an empty list; otherwise
                            // searchChildUserInfo's list is passed on as returned.
                            if (currentOrgOnly) {
                                userList = new ArrayList<>();
                                List<UserInfo> userInfoList = orgManager.searchUserInfosWithinOrg(OrgTreeUtils
                                        .getCurrentOrgId(), 0, keyword, start, rows, true, true, cacheFirst);
                                if (userInfoList != null && !userInfoList.isEmpty()) {
                                    userList.addAll(userInfoList);
                                }
                            } else {
                                userList = orgManager.searchChildUserInfo(0, keyword, true, start, rows, cacheFirst);
                            }
                            subscriber.onNext(userList);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .onTerminateDetach()
                        //订阅在非主线程
                .subscribeOn(Schedulers.io())
                        //观察在主线程，这里可以操作UI线程元素
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserInfo>>() {

                    @Override
                    public void onNext(List<UserInfo> userList) {
                        handleUsers(userList);
                    }

                    @Override
                    public void onCompleted() {
                        // finishView closes both a successful and a failed search.
                        view.finishView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w(TAG, e.getMessage());
                        view.showSaveError(e);
                        view.finishView();
                    }

                    private void handleUsers(List<UserInfo> userList) {
                        // start and rows are passed back with the list exactly as given to search.
                        view.showUsers(userList, start, rows);
                    }
                });
    }

    @Override
    public void reset() {
        // Also called by search and unsubscribeAll; finishView runs even when no search was
        // pending.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        view.finishView();
    }

    /**
     * Resolves a drawable resource by name in the app's own package; Resources.getIdentifier
     * returns 0 when no such drawable exists, as with an empty icon name.
     */
    private int getDrawableId(Context context, String resName) {
        return context.getResources().getIdentifier(
                resName, "drawable", context.getPackageName());
    }

    @Override
    public void createMenu(final Context context, final Menu menu) {

        String kvKey = "com.nd.social.im.GetOrgTreeFunction";
        final List<IKvDataProvider> providers = AppFactory.instance().getDataCenter().queryKvProviderByFilter(kvKey);
        // With no provider registered under this key, the method returns before touching
        // menuSubscription.
        if (providers == null || providers.size() == 0) {
            return;
        }
        if (menuSubscription != null) {
            menuSubscription.unsubscribe();
        }
        menuSubscription = rx.Observable.create(
                new rx.Observable.OnSubscribe<List<Action>>() {

                    @Override
                    public void call(Subscriber<? super List<Action>> subscriber) {
                        final List<Action> result = new ArrayList<>();
                        String itemKey = "OrgTreeFunction";
                        // Priorities start at 1000 and rise by one for every entry that parses as
                        // JSON, whether or not it becomes an action; with three parsed entries
                        // where the second lacks a url, the actions get 1000 and 1002. Empty
                        // entries and JSON that fails to parse do not advance it.
                        int titlePriority = 1000;
                        for (IKvDataProvider provider : providers) {
                            String item = provider.getString(itemKey);
                            if (TextUtils.isEmpty(item)) {
                                continue;
                            }
                            try {
                                JSONObject json = new JSONObject(item);
                                String url = json.optString("url");
                                String icon = json.optString("icon");
                                String title = json.optString("title");

                                ++titlePriority;
                                // An entry becomes an action only with a url and a title and when
                                // AppFactory reports the url available; optString gives an empty
                                // string for a missing key.
                                if (!TextUtils.isEmpty(url) &&
                                        !TextUtils.isEmpty(title) &&
                                        AppFactory.instance().urlAvailable(url)) {
                                    int iconId = getDrawableId(context, icon);
                                    // the action gets the priority from before the increment
                                    result.add(new PageAction(title, iconId, url, titlePriority - 1));
                                }
                            } catch (Exception e) {
                                // A bad entry is logged and skipped, so the remaining providers
                                // are still read.
                                Logger.w(TAG, e.getMessage());
                            }
                        }

                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                })
                .onTerminateDetach()
                        //订阅在非主线程
                .subscribeOn(Schedulers.io())
                        //观察在主线程，这里可以操作UI线程元素
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Action>>() {

                              @Override
                              public void onNext(List<Action> items) {
                                  handleItems(items);
                              }

                              @Override
                              public void onCompleted() {

                              }

                              @Override
                              public void onError(Throwable e) {
                                  // Errors are only logged; the menu is left as it was.
                                  Logger.w(TAG, e.getMessage());
                              }

                              private void handleItems(List<Action> items) {
                                  view.showMenu(menu, items);
                              }
                          }
                );
    }

    @Override
    public void dismiss() {
        // Unsubscribing must come first: reset inside it calls view.finishView, and after
        // this no pending callback can reach the cleared view.
        unsubscribeAll();
        view = null;
    }

    @Override
    public List<String> getNodeNames(long nodeId) {
        // Returns the ids, as strings, of the direct children of nodeId that are users; org
        // children are left out, and an unknown node gives an empty list.
        List<String> users = new ArrayList<>();
        if (treeData != null) {
            TreeNode2 targetNode = treeData.getNode(nodeId);
            if (targetNode == null) {
                return users;
            }
            List<TreeNode2> nodes = targetNode.getChildren();
            for (TreeNode2 node : nodes) {
                if (node.getType() == NodeType.user) {
                    users.add("" + node.getId());
                }
            }
        }
        return users;
    }

    @Override
    public long getParentId(long nodeId) {
        // -1 when treeData has no node with this id; otherwise the id of its parent.
        TreeNode2 node = treeData.getNode(nodeId);
        return node == null ? -1 : node.getParent().getId();
    }

    /**
     * searchSubscription is released through reset, which also calls view.finishView.
     */
    public void unsubscribeAll() {
        // Each pending request is cancelled if one was made; reset then cancels the search and
        // calls view.finishView.
        if (subNodeSubscription != null) {
            subNodeSubscription.unsubscribe();
        }

        if (subUserSubscription != null) {
            subUserSubscription.unsubscribe();
        }

        if (menuSubscription != null) {
            menuSubscription.unsubscribe();
        }

        if (treeSubscription != null) {
            treeSubscription.unsubscribe();
        }

        reset();
    }
}
