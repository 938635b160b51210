/*
 * Declares read queries over organizations, their nodes and their users. These cover single and
 * batch lookups by id, child listings paged by offset and limit, user counts returned as
 * id-to-count maps, and keyword searches. Every method declares OrgException, and getUserInfo also
 * declares DaoException.
 */
package com.nd.social3.org;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 组织架构查询。数据取自当前用户所在组织同步到本地的一份。
 */
public interface IOrgManager {

    OrgInfo getOrgInfo(long orgId, boolean includeSumUserAmount) throws OrgException;

    /**
     * Batch form of getOrgInfo taking a list of organization ids.
     */
    List<OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean includeSumUserAmount) throws OrgException;

    /**
     * @param parentOrgId 上级组织，0 为顶层
     */
    List<OrgInfo> getChildOrgInfos(long parentOrgId, int offset, int limit, boolean includeSumUserAmount,
                                   boolean includeChildAmount) throws OrgException;

    /**
     * @param orgId 组织 id，0 为不限组织
     */
    OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException;

    /**
     * Batch lookup of several nodes within one organization.
     */
    List<OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean includeSumUserAmount) throws OrgException;

    /**
     * @param parentNodeId 上级节点，0 为组织下的第一层
     */
    List<OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long parentNodeId, int offset, int limit,
                                                    boolean includeSumUserAmount, boolean includeChildAmount) throws OrgException;

    /**
     * @param nodeId 上级节点或组织
     */
    List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException;

    /**
     * @return 子节点 id 到其人数（含下级）的映射
     */
    Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit) throws OrgException;

    /**
     * @return 组织 id 到其人数的映射
     */
    Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean includeChildren) throws OrgException;

    /**
     * @return 节点 id 到其人数的映射
     */
    Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean includeChildren) throws OrgException;

    /**
     * @param nodeId 节点，0 为直属组织的用户
     */
    List<UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean includeChildren,
                                             boolean includeExtInfo) throws OrgException;

    /**
     * @return 组织中的该用户，不在组织中时为null
     */
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;

    /**
     * @return 节点或组织（含下级）的人数
     */
    long getUserAmount(long nodeId) throws OrgException;

    /**
     * 按名称搜索节点
     *
     * @param nodeId 在其下搜索的节点或组织，0 为全部
     */
    List<NodeInfo> searchChildNodeTrees(long nodeId, String keyword, boolean includeChildren, int offset, int limit) throws OrgException;

    /**
     * 按姓名、拼音、昵称或工号搜索用户
     *
     * @param nodeId 在其下搜索的节点或组织，0 为全部
     */
    List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean includeChildren, int offset, int limit,
                                       boolean cacheFirst) throws OrgException;

    /**
     * Keyword user search limited to one organization and a node in it, with the same paging,
     * child and cache flags as the other searches plus includeExtInfo.
     */
    List<UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, int offset, int limit,
                                            boolean includeChildren, boolean includeExtInfo, boolean cacheFirst) throws OrgException;

    /**
     * @return 节点的扩展信息（如 org.es_logo_image、org.es_tail_cmp），没有时为空
     */
    Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException;
}
