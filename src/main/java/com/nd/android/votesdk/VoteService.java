/*
 * Builds each vote API call from VoteSdkManager.getBaseUrl plus a relative path, performs it with
 * ClientResource, and turns ResourceException into DaoException. Reads go through get, which
 * returns the raw JSON text when asked for String and a mapped object otherwise; doVote posts the
 * chosen item ids and then reloads the first page of items with results.
 */
package com.nd.android.votesdk;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItemList;
import com.nd.android.votesdk.dao.VoteAttrDao;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 投票服务：投票列表、投票详情、投票项与投票。请求在调用者的线程上进行。
 */
public class VoteService {

    private final VoteSdkManager mManager;

    VoteService(VoteSdkManager manager) {
        mManager = manager;
    }

    /**
     * @return 一页投票
     */
    public List<VoteInfo> getVoteInfoList(int offset, int limit) throws DaoException {
        // Offset and limit go in as plain integers, and the list is unwrapped from the items
        // field.
        return get("votes?$offset=" + offset + "&$limit=" + limit, VoteInfoPage.class).items;
    }

    /**
     * @return 当前用户的一页投票
     */
    public List<VoteInfo> getUsersVoteInfoList(int offset, int limit) throws DaoException {
        return get("users/" + UCManager.getInstance().getCurrentUserId() + "/votes?$offset=" + offset + "&$limit=" + limit,
                VoteInfoPage.class).items;
    }

    public VoteInfo getVoteInfo(String voteId) throws DaoException {
        return get("votes/" + voteId, VoteInfo.class);
    }

    /**
     * @return 投票详情的 JSON 文本
     */
    public String getVoteInfoJson(String voteId) throws DaoException {
        return get("votes/" + voteId, String.class);
    }

    /**
     * @return 投票项的 JSON 文本
     */
    public String getVoteItemJson(String voteId, long itemId) throws DaoException {
        return get("votes/" + voteId + "/items/" + itemId, String.class);
    }

    /**
     * @param withRes 是否带上各项的得票
     * @param attrId  按属性筛选，null 为不筛选
     * @param keyword 按名字查找，null 为不查找
     * @return 一页投票项，以及可投票数
     */
    public VoteItemList getVoteItemList(String voteId, boolean withRes, int offset, int limit, String attrId,
                                        String attrName, String keyword) throws DaoException {
        // with_res is written as true or false.
        StringBuilder uri = new StringBuilder("votes/" + voteId + "/items?$offset=" + offset + "&$limit=" + limit
                + "&with_res=" + withRes);
        String[][] params = {{"attr_id", attrId}, {"attr_name", attrName}, {"keyword", keyword}};
        // Only non-null filters are appended, each value URL-encoded: attrId a b with the rest
        // null gives &attr_id=a+b.
        for (String[] param : params) {
            if (param[1] != null) {
                uri.append('&').append(param[0]).append('=').append(encode(param[1]));
            }
        }
        return get(uri.toString(), VoteItemList.class);
    }

    /**
     * 投给所选的投票项
     *
     * @return 投票后的第一页投票项，带得票与剩余可投票数
     */
    public VoteItemList doVote(String voteId, List<Long> voteItemIds) throws DaoException {
        ClientResource resource = new ClientResource(mManager.getBaseUrl() + "votes/" + voteId + "/actions/vote");
        // Copied into a new list, so the request does not hold the caller's list.
        resource.addField("item_ids", new ArrayList<Long>(voteItemIds));
        try {
            resource.post();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
        // After a successful vote, returns offset 0 and limit 10 with results and no filters; a
        // failed post throws before this.
        return getVoteItemList(voteId, true, 0, 10, null, null, null);
    }

    /**
     * @param cacheExtra        缓存的区分键，null 为不区分
     * @param mergePreviousData 翻页时是否带上之前各页
     * @param expireTime        缓存有效期（秒）
     * @return 属性的取值列表
     */
    public VoteAttrDao getVoteAttrDao(String attrId, String attrName, String cacheExtra, boolean mergePreviousData,
                                      int expireTime) {
        // attrId goes in unencoded; attrName is encoded, with null sent as empty, and cache_key
        // appears only when cacheExtra is non-null.
        String api = mManager.getBaseUrl() + "attrs/" + attrId + "/values?attr_name=" + encode(attrName)
                + (cacheExtra == null ? "" : "&cache_key=" + encode(cacheExtra));
        return new VoteAttrDao(api, mergePreviousData, expireTime);
    }

    private <T> T get(String uri, Class<T> type) throws DaoException {
        try {
            ClientResource resource = new ClientResource(mManager.getBaseUrl() + uri);
            // For String the raw body is requested and cast; any other type is mapped by
            // ClientResource.
            return type == String.class ? type.cast(resource.get()) : resource.get(type);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty value rather than a NullPointerException.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this is not expected to
            // be reached.
            throw new IllegalStateException(e);
        }
    }

    /** 投票列表的回应 */
    static class VoteInfoPage {
        /**
         * Starts as an empty list, so a reply without an items key yields an empty list rather
         * than null.
         */
        public List<VoteInfo> items = new ArrayList<VoteInfo>();
    }
}
