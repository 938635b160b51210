/*
 * Keeps one in-memory copy of the current user's organization and answers both IOrgManager and
 * IOrgTagManager queries from it. data() compares the cached copy with the current user's org id
 * and calls sync when it is missing or stale. sync fetches the org, nodes, users, tags and
 * dimensions, indexes nodes by id and fills each node's path and user count. It then publishes the
 * new OrgData through a volatile field and notifies listeners. Queries filter the published lists,
 * walk parent ids with isUnder and slice results with page; only node extra info is fetched live.
 */
package com.nd.social3.org;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 组织管理器：把当前用户所在组织（组织信息、节点、用户、标签）从组织服务
 * ${org_host}/v1/orgs/{org_id}[/nodes|/users|/tags|/tag_dimensions] 同步到本地，查询都在本地数据上进行。
 * 节点的扩展信息按需取自 ${org_host}/v1/nodes/{node_id}/ext。
 */
class OrgManager implements IOrgManager, IOrgTagManager {

    /**
     * Joined to the org_host value and the org id; sync appends the sub-resource suffixes.
     */
    static final String ORG_PATH = "/v1/orgs/";
    static final String NODE_PATH = "/v1/nodes/";

    /**
     * Unknown JSON properties are ignored at the mapper level as well, so extra server fields do
     * not break parsing.
     */
    private final ObjectMapper mMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * Copy-on-write so notifyListeners can iterate while other threads add or remove observers.
     */
    private final List<SyncListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so getStatus sees writes made inside the synchronized sync from any thread.
     */
    private volatile int mStatus = STATUS_NONE;
    /**
     * Replaced whole at the end of a successful sync and not modified by this class afterwards.
     * Readers take one reference and keep using it, so a query sees a single snapshot even if a
     * resync publishes a new one meanwhile.
     */
    private volatile OrgData mData;

    /**
     * 本地的一份组织数据
     */
    private static class OrgData {
        /**
         * Its org id tells which organization this snapshot belongs to; data() compares it with
         * the current user's.
         */
        OrgInfo org;
        List<OrgNodeInfo> nodes;
        List<UserInfo> users;
        List<InstTag> tags;
        List<InstTagDimension> dimensions;
        /**
         * Indexes nodes for the parent walks in path and isUnder; sync fills it completely before
         * either runs.
         */
        Map<Long, OrgNodeInfo> nodeById = new HashMap<>();
    }

    // ---------------------------------- 同步 ----------------------------------

    private static String host() {
        // Empty string when the environment has no org_host entry.
        return AppFactory.instance().getEnvironment("org_host", "");
    }

    private static long currentOrgId() throws OrgException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // With no logged-in user the organization counts as missing, so both cases throw
        // OrgException.
        Organization organization = user == null ? null : user.getUser().getOrganization();
        if (organization == null) {
            throw new OrgException("current user has no organization");
        }
        return organization.getOrgId();
    }

    /**
     * @return 当前用户所在组织的本地数据，还没有或组织已变时先同步
     */
    private OrgData data() throws OrgException {
        // Reads the volatile once so the check and the return use the same snapshot.
        OrgData data = mData;
        // Resyncs when nothing is cached or the user's org has changed. A failing sync throws out
        // of here rather than returning old data. Concurrent callers that all see null each sync
        // in turn, because sync does not skip when another thread has just finished.
        if (data == null || data.org.getOrgId() != currentOrgId()) {
            sync();
            data = mData;
        }
        return data;
    }

    private synchronized void sync() throws OrgException {
        // Set before any request, so getStatus reports SYNCING during the blocking fetches.
        mStatus = STATUS_SYNCING;
        try {
            long orgId = currentOrgId();
            String base = host() + ORG_PATH + orgId;
            OrgData data = new OrgData();
            // The org body is parsed directly, while the four lists come through the items
            // wrapper.
            data.org = mMapper.readValue(get(base), OrgInfo.class);
            data.nodes = items(base + "/nodes", OrgNodeInfo.class);
            data.users = items(base + "/users", UserInfo.class);
            data.tags = items(base + "/tags", InstTag.class);
            data.dimensions = items(base + "/tag_dimensions", InstTagDimension.class);
            // The first loop indexes every node, so the second loop can walk parents whatever
            // order the nodes arrived in.
            for (OrgNodeInfo node : data.nodes) {
                data.nodeById.put(node.getNodeId(), node);
            }
            for (OrgNodeInfo node : data.nodes) {
                // Each count scans all users with a parent walk per user, so a sync costs roughly
                // nodes times users times depth.
                node.setNodePath(path(data, node));
                node.setUserAmount(countUsers(data, node.getNodeId()));
            }
            // The org total counts every synced user, whatever node they sit under.
            data.org.setUserAmount(data.users.size());
            // Published only after every field is filled; a failure anywhere above leaves the
            // previous snapshot in place.
            mData = data;
            mStatus = STATUS_SYNCED;
        } catch (ResourceException | IOException e) {
            mStatus = STATUS_FAILED;
            notifyListeners(false);
            throw new OrgException("sync org failed: " + e.getMessage(), e);
        } catch (OrgException e) {
            mStatus = STATUS_FAILED;
            notifyListeners(false);
            throw e;
        }
        // Runs outside the try, on the syncing thread, while the sync lock is still held.
        notifyListeners(true);
    }

    private void notifyListeners(boolean success) {
        // Calls listeners in registration order; an exception thrown by one skips the rest and
        // propagates to the sync caller.
        for (SyncListener listener : mListeners) {
            if (success) {
                listener.onSuccess();
            } else {
                listener.onError();
            }
        }
    }

    private static String get(String url) throws ResourceException {
        // Blocking GET of the body; callers catch ResourceException and check its status for 404.
        return new ClientResource(url).get();
    }

    /**
     * @return {"items": [...]} 中的列表；服务端没有时为空
     */
    private <T> List<T> items(String url, Class<T> clazz) throws ResourceException, IOException {
        String body;
        try {
            body = get(url);
        } catch (ResourceException e) {
            // A 404 means the org has no such list, for example no tags, and gives an empty list
            // instead of failing the whole sync; other errors propagate.
            if (e.getStatus() == 404) {
                return new ArrayList<>();
            }
            throw e;
        }
        // Only the items array is read; a body without it gives an empty list.
        JsonNode items = mMapper.readTree(body).get("items");
        if (items == null) {
            return new ArrayList<>();
        }
        // Builds List<clazz> as a Jackson type so elements bind to clazz instead of to maps, which
        // the erased generic cannot express.
        JavaType type = mMapper.getTypeFactory().constructCollectionType(List.class, clazz);
        return mMapper.convertValue(items, type);
    }

    // ---------------------------------- 树 ----------------------------------

    /**
     * @return 从组织起到上级节点的路径，如组织 10 下节点 11 的子节点为 "10,11,"
     */
    private static String path(OrgData data, OrgNodeInfo node) {
        StringBuilder path = new StringBuilder();
        // The walk starts at the parent, so the node's own id is not part of its path.
        OrgNodeInfo parent = data.nodeById.get(node.getParentId());
        // Stops at the first parent id that is not a known node, which is 0 for first-level nodes.
        // Each ancestor is prepended, so the farthest comes first. Example: node 12 has parent 11,
        // whose parent is 0, in org 10; the loop adds "11," and the org id then gives "10,11,".
        while (parent != null) {
            path.insert(0, parent.getNodeId() + ",");
            parent = data.nodeById.get(parent.getParentId());
        }
        return path.insert(0, node.getOrgId() + ",").toString();
    }

    /**
     * @param id 0、组织或节点
     * @return 节点 nodeId（0 为组织本身）是否在 id 之下（含本身）
     */
    private static boolean isUnder(OrgData data, long nodeId, long id) {
        // Id 0 or the org's own id covers every user, including those with node id 0 or with a
        // node missing from the map.
        if (id == 0 || id == data.org.getOrgId()) {
            return true;
        }
        // nodeId itself counts, so a user directly in id is under it. Example: node 12 has parent
        // 11, the user is in 12 and id is 11; the walk checks 12, then 11, and returns true.
        OrgNodeInfo node = data.nodeById.get(nodeId);
        while (node != null) {
            if (node.getNodeId() == id) {
                return true;
            }
            node = data.nodeById.get(node.getParentId());
        }
        // Reached when the walk leaves the known nodes without meeting id, for example a user at
        // node 0 checked against any real node.
        return false;
    }

    /**
     * Counts users in the node or any descendant; with the org id or 0 it counts all users.
     */
    private static int countUsers(OrgData data, long id) {
        int count = 0;
        for (UserInfo user : data.users) {
            if (isUnder(data, user.getNodeId(), id)) {
                count++;
            }
        }
        return count;
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        // An offset at or past the end gives an empty list.
        if (offset >= list.size()) {
            return new ArrayList<>();
        }
        // The sum is taken as long so that the Integer.MAX_VALUE limit used by the counting
        // methods cannot overflow. Example: offset 5, limit MAX, size 8 gives subList(5, 8).
        // Copying detaches the result from the source list.
        return new ArrayList<>(list.subList(offset, (int) Math.min(list.size(), (long) offset + limit)));
    }

    private static boolean contains(String text, String keyword) {
        // Case-insensitive substring test with a fixed locale; a null field never matches, and an
        // empty keyword matches every non-null field.
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    // ---------------------------------- IOrgManager ----------------------------------

    @Override
    public OrgInfo getOrgInfo(long orgId, boolean includeSumUserAmount) throws OrgException {
        OrgData data = data();
        // Only the synced organization can be returned; any other id throws OrgException.
        if (data.org.getOrgId() != orgId) {
            throw new OrgException("org not found: " + orgId);
        }
        return data.org;
    }

    @Override
    public List<OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean includeSumUserAmount) throws OrgException {
        OrgData data = data();
        List<OrgInfo> result = new ArrayList<>();
        // Returns at most the one synced org, whatever other ids are asked for.
        if (orgIds.contains(data.org.getOrgId())) {
            result.add(data.org);
        }
        return result;
    }

    @Override
    public List<OrgInfo> getChildOrgInfos(long parentOrgId, int offset, int limit, boolean includeSumUserAmount,
                                          boolean includeChildAmount) throws OrgException {
        OrgData data = data();
        List<OrgInfo> result = new ArrayList<>();
        // The synced org is the only candidate; it is listed when its parent org id matches, and
        // page slices that list of zero or one.
        if (data.org.getParentOrgId() == parentOrgId) {
            result.add(data.org);
        }
        return page(result, offset, limit);
    }

    @Override
    public OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException {
        OrgNodeInfo node = data().nodeById.get(nodeId);
        // orgId 0 skips the org check, so any synced node can be fetched by id alone.
        if (node == null || (orgId != 0 && node.getOrgId() != orgId)) {
            throw new OrgException("node not found: " + nodeId);
        }
        return node;
    }

    @Override
    public List<OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean includeSumUserAmount) throws OrgException {
        List<OrgNodeInfo> result = new ArrayList<>();
        for (OrgNodeInfo node : data().nodes) {
            // The result follows synced node order, not the order of nodeIds, and duplicate ids do
            // not repeat a node.
            if (nodeIds.contains(node.getNodeId()) && (orgId == 0 || node.getOrgId() == orgId)) {
                result.add(node);
            }
        }
        return result;
    }

    @Override
    public List<OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long parentNodeId, int offset, int limit,
                                                           boolean includeSumUserAmount, boolean includeChildAmount) throws OrgException {
        List<OrgNodeInfo> result = new ArrayList<>();
        for (OrgNodeInfo node : data().nodes) {
            // Parent id must match exactly, so first-level nodes need parentNodeId 0, not the org
            // id; getChildNodes, by contrast, maps the org id to 0.
            if (node.getOrgId() == orgId && node.getParentId() == parentNodeId) {
                result.add(node);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException {
        OrgData data = data();
        // First-level nodes store parent 0, so asking for the org's children means matching 0.
        long parentId = nodeId == data.org.getOrgId() ? 0 : nodeId;
        List<NodeInfo> result = new ArrayList<>();
        for (OrgNodeInfo node : data.nodes) {
            if (node.getParentId() == parentId) {
                result.add(node);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit) throws OrgException {
        Map<Long, Integer> result = new LinkedHashMap<>();
        for (NodeInfo node : getChildNodes(nodeId, offset, limit)) {
            // The cast holds because getChildNodes only returns synced OrgNodeInfo objects; the
            // counts include descendants and are fixed at sync time.
            result.put(node.getNodeId(), ((OrgNodeInfo) node).getUserAmount());
        }
        return result;
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean includeChildren) throws OrgException {
        OrgData data = data();
        Map<Long, Integer> result = new HashMap<>();
        if (orgIds.contains(data.org.getOrgId())) {
            // The value is the total set at sync, which is all synced users.
            result.put(data.org.getOrgId(), data.org.getUserAmount());
        }
        return result;
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean includeChildren) throws OrgException {
        Map<Long, Integer> result = new HashMap<>();
        // Values are the stored node totals, which count the users of descendants too.
        for (OrgNodeInfo node : getOrgNodeInfosByIds(orgId, nodeIds, includeChildren)) {
            result.put(node.getNodeId(), node.getUserAmount());
        }
        return result;
    }

    @Override
    public List<UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean includeChildren,
                                                    boolean includeExtInfo) throws OrgException {
        OrgData data = data();
        List<UserInfo> result = new ArrayList<>();
        for (UserInfo user : data.users) {
            // Both the org and the node must match. Without includeChildren only an exact node id
            // match counts, so users placed directly in the org need nodeId 0.
            if (user.getOrgId() == orgId && (includeChildren ? isUnder(data, user.getNodeId(), nodeId) : user.getNodeId() == nodeId)) {
                result.add(user);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException {
        for (UserInfo user : data().users) {
            // Linear scan; an unknown uid gives null, not an exception.
            if (user.getUid() == uid) {
                return user;
            }
        }
        return null;
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException {
        // Node id 0 or the org id counts all users.
        return countUsers(data(), nodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String keyword, boolean includeChildren, int offset, int limit) throws OrgException {
        OrgData data = data();
        List<NodeInfo> result = new ArrayList<>();
        for (OrgNodeInfo node : data.nodes) {
            // Excludes the start node itself. With includeChildren it searches every descendant
            // through isUnder; otherwise only direct children, with the org id mapped to parent 0.
            // The keyword is matched against the name and its pinyin.
            if (node.getNodeId() != nodeId && (includeChildren ? isUnder(data, node.getNodeId(), nodeId)
                    : node.getParentId() == (nodeId == data.org.getOrgId() ? 0 : nodeId))
                    && (contains(node.getNodeName(), keyword) || contains(node.getNodeNamePinyin(), keyword))) {
                result.add(node);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean includeChildren, int offset, int limit,
                                              boolean cacheFirst) throws OrgException {
        OrgData data = data();
        List<UserInfo> result = new ArrayList<>();
        for (UserInfo user : data.users) {
            // Direct mode maps the org id to node 0, because users placed directly in the org
            // carry node id 0.
            if ((includeChildren ? isUnder(data, user.getNodeId(), nodeId)
                    : user.getNodeId() == (nodeId == data.org.getOrgId() ? 0 : nodeId)) && matches(user, keyword)) {
                result.add(user);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, int offset, int limit,
                                                   boolean includeChildren, boolean includeExtInfo, boolean cacheFirst) throws OrgException {
        OrgData data = data();
        // A different org id gives an empty list rather than an error; the node filter and search
        // then run on the synced org.
        if (data.org.getOrgId() != orgId) {
            return new ArrayList<>();
        }
        return searchChildUserInfo(nodeId, keyword, includeChildren, offset, limit, cacheFirst);
    }

    private static boolean matches(UserInfo user, String keyword) {
        // Any of the real name, nickname, their pinyin forms or the org user code may match.
        return contains(user.getRealName(), keyword) || contains(user.getRealNamePinyin(), keyword)
                || contains(user.getNickName(), keyword) || contains(user.getNickNamePinyin(), keyword)
                || contains(user.getOrgUserCode(), keyword);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException {
        try {
            // Not part of the synced snapshot: fetched on every call and parsed into a generic map
            // of JSON values, without consulting data().
            return mMapper.readValue(get(host() + NODE_PATH + nodeId + "/ext"), Map.class);
        } catch (ResourceException e) {
            // A 404 means there is no extra info and gives an empty map; other failures become
            // OrgException.
            if (e.getStatus() == 404) {
                return new HashMap<>();
            }
            throw new OrgException(e.getMessage(), e);
        } catch (IOException e) {
            throw new OrgException(e.getMessage(), e);
        }
    }

    // ---------------------------------- IOrgTagManager ----------------------------------

    @Override
    public int getStatus() {
        // Readable while another thread is inside sync, since mStatus is volatile and not guarded
        // by the lock.
        return mStatus;
    }

    @Override
    public void reSyncAllData() throws OrgException {
        // Waits for any sync in progress, then syncs again even if the data is current.
        sync();
    }

    @Override
    public void addObserver(SyncListener listener) {
        // Duplicates are kept, so a listener added twice gets each callback twice, and one remove
        // takes out only one copy.
        mListeners.add(listener);
    }

    @Override
    public void removeObserver(SyncListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public List<InstTag> getTags(int offset, int limit) throws OrgException {
        // page returns a copy, so callers cannot change the snapshot's tag list.
        return page(data().tags, offset, limit);
    }

    @Override
    public List<InstTagDimension> getTagDimensions(int offset, int limit) throws OrgException {
        return page(data().dimensions, offset, limit);
    }

    private static boolean hasAny(UserInfo user, List<Long> tagIds) {
        // A null or empty list imposes no constraint; otherwise the user needs at least one of the
        // ids, compared with Long.equals.
        return tagIds == null || tagIds.isEmpty() || !Collections.disjoint(user.getTagIds(), tagIds);
    }

    private static boolean hasTag(UserInfo user, List<Long> tags0, List<Long> tags1, List<Long> tags2) {
        // All three groups must hold, each as any-of. Example: tags0 [1,2], tags1 empty, tags2
        // [7]; a user with [2,7] passes and one with [2] fails.
        return hasAny(user, tags0) && hasAny(user, tags1) && hasAny(user, tags2);
    }

    @Override
    public List<OrgInfo> getOrgsByTags(List<Long> tags0, List<Long> tags1, List<Long> tags2, int offset, int limit) throws OrgException {
        OrgData data = data();
        List<OrgInfo> result = new ArrayList<>();
        // The org is listed when at least one of its users passes all three groups; with one
        // synced org the result has zero or one entry.
        if (getOrgAmountByTags(data.org.getOrgId(), tags0, tags1, tags2) > 0) {
            result.add(data.org);
        }
        return page(result, offset, limit);
    }

    @Override
    public int getOrgAmountByTags(long orgId, List<Long> tags0, List<Long> tags1, List<Long> tags2) throws OrgException {
        // Counts by building the full filtered list with an unbounded page. orgId is passed as the
        // node id, which isUnder treats as the whole org only when it is 0 or the synced org id;
        // any other id is walked as a node id.
        return getUsersByTags(orgId, tags0, tags1, tags2, 0, Integer.MAX_VALUE).size();
    }

    @Override
    public List<UserInfo> getUsersByTags(long nodeId, List<Long> tags0, List<Long> tags1, List<Long> tags2, int offset, int limit) throws OrgException {
        OrgData data = data();
        List<UserInfo> result = new ArrayList<>();
        for (UserInfo user : data.users) {
            // nodeId may be 0, the org id or a node; users in descendant nodes are included.
            if (isUnder(data, user.getNodeId(), nodeId) && hasTag(user, tags0, tags1, tags2)) {
                result.add(user);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgIds, List<Long> tagIds, int offset, int limit) throws OrgException {
        OrgData data = data();
        List<OrgNodeInfo> result = new ArrayList<>();
        for (OrgNodeInfo node : data.nodes) {
            // Counts direct members only, through getOrgUserAmount, so a node whose tagged users
            // all sit in its children is not listed. Each node triggers a full user scan and its
            // own data() check.
            if (orgIds.contains(node.getOrgId()) && getOrgUserAmount(tagIds, node.getNodeId()) > 0) {
                result.add(node);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgIds, List<Long> tagIds, int offset, int limit) throws OrgException {
        // Offset and limit are applied before the copy, so pages match getOrgNodesByTags.
        return new ArrayList<NodeInfo>(getOrgNodesByTags(orgIds, tagIds, offset, limit));
    }

    @Override
    public int getOrgUserAmount(List<Long> tagIds, long nodeId) throws OrgException {
        // Counts from the full direct list; the org id means users placed directly in the org.
        return getUserList(tagIds, nodeId, 0, Integer.MAX_VALUE).size();
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> tagIds, long nodeId) throws OrgException {
        return getUserListByTags(tagIds, nodeId, 0, Integer.MAX_VALUE).size();
    }

    @Override
    public List<UserInfo> getUserList(List<Long> tagIds, long nodeId, int offset, int limit) throws OrgException {
        OrgData data = data();
        // The org id becomes 0 because users attached straight to the org have node id 0. With any
        // other id only that node's own users match, not those of its children.
        long id = nodeId == data.org.getOrgId() ? 0 : nodeId;
        List<UserInfo> result = new ArrayList<>();
        for (UserInfo user : data.users) {
            if (user.getNodeId() == id && hasAny(user, tagIds)) {
                result.add(user);
            }
        }
        return page(result, offset, limit);
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> tagIds, long nodeId, int offset, int limit) throws OrgException {
        // Single-group form of getUsersByTags, where the null groups impose nothing. Users under
        // the node need any one of tagIds, and null or empty tagIds returns every user under it.
        return getUsersByTags(nodeId, tagIds, null, null, offset, limit);
    }
}
