/*
 * Declares the tag side of the organization SDK: sync status, forced resync with observers,
 * listing tags and tag dimensions, and filtering organizations, nodes and users by tag ids. In
 * OrgManager, the implementation shown here, each query first makes sure the current user's
 * organization is synced locally and then filters that copy. Any query may therefore block on a
 * network sync.
 */
package com.nd.social3.org;

import java.util.List;

/**
 * 组织的标签、按标签筛选用户，以及组织数据的同步。
 * 用户带有一组标签；"按标签"即用户带有所给标签中的任意一个。
 */
public interface IOrgTagManager {

    /** 未同步 */
    int STATUS_NONE = 0;
    /** 同步中 */
    int STATUS_SYNCING = 1;
    /** 已同步 */
    int STATUS_SYNCED = 2;
    /** 同步失败 */
    int STATUS_FAILED = 3;

    /**
     * Returns one of the STATUS_ constants above; OrgManager sets it to SYNCING, then SYNCED or
     * FAILED.
     */
    int getStatus() throws OrgException;

    /**
     * 重新从服务端同步整个组织（阻塞），完成后通知观察者
     */
    void reSyncAllData() throws OrgException;

    /**
     * In OrgManager, observers hear about every sync, including ones started implicitly by a
     * query.
     */
    void addObserver(SyncListener listener) throws OrgException;

    void removeObserver(SyncListener listener) throws OrgException;

    List<InstTag> getTags(int offset, int limit) throws OrgException;

    List<InstTagDimension> getTagDimensions(int offset, int limit) throws OrgException;

    /**
     * 按三组标签筛选：每组非空时，用户须带有该组中的一个标签。组织里有这样的用户即入选。
     */
    List<OrgInfo> getOrgsByTags(List<Long> tags0, List<Long> tags1, List<Long> tags2, int offset, int limit) throws OrgException;

    /**
     * @return 组织中按三组标签筛出的人数
     */
    int getOrgAmountByTags(long orgId, List<Long> tags0, List<Long> tags1, List<Long> tags2) throws OrgException;

    /**
     * @param nodeId 组织或节点（含下级）
     */
    List<UserInfo> getUsersByTags(long nodeId, List<Long> tags0, List<Long> tags1, List<Long> tags2, int offset, int limit) throws OrgException;

    /**
     * @return 所给组织中有带标签用户（直属）的节点
     */
    List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgIds, List<Long> tagIds, int offset, int limit) throws OrgException;

    /**
     * Returns the same nodes as getOrgNodesByTags, typed as the base NodeInfo.
     */
    List<NodeInfo> getOrgNodeList(List<Long> orgIds, List<Long> tagIds, int offset, int limit) throws OrgException;

    /**
     * @return 节点直属用户中带标签的人数
     */
    int getOrgUserAmount(List<Long> tagIds, long nodeId) throws OrgException;

    /**
     * @return 节点（含下级）用户中带标签的人数
     */
    int getOrgUserAmountByTags(List<Long> tagIds, long nodeId) throws OrgException;

    /**
     * @return 节点直属用户中带标签的用户
     */
    List<UserInfo> getUserList(List<Long> tagIds, long nodeId, int offset, int limit) throws OrgException;

    /**
     * @return 节点（含下级）用户中带标签的用户
     */
    List<UserInfo> getUserListByTags(List<Long> tagIds, long nodeId, int offset, int limit) throws OrgException;
}
