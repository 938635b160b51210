/*
 * Calls the flower endpoints of the backpack service and turns each JSON reply into numbers, beans
 * or raw JSON text. Every address starts from getResourceUri; per-user paths go through user,
 * which inserts the item type and a uid, and methods without a uid argument use the signed-in
 * user's id at call time. The item type is fetched first with getFlowerItemType and then passed to
 * every other call. Failures surface as DaoException, except in getMessage, which maps a 404 to an
 * empty string.
 */
package com.nd.android.backpacksystem.sdk.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.RecommendationList;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.LoggableRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 鲜花服务：${backpack}/flowers/{item_type}/...，用户的数据在 users/{uid} 下
 */
public class FlowerService extends LoggableRestDao<JsonNode> {

    @Override
    protected String getResourceUri() {
        // Rebuilt on every call from the current environment.
        return BackpackSdkConfig.getEnvironmentUrl() + "/flowers";
    }

    private String user(int itemType, long uid) {
        // For example item type 7 and uid 2002 give "…/flowers/7/users/2002".
        return getResourceUri() + "/" + itemType + "/users/" + uid;
    }

    /**
     * @return 鲜花的物品类型（GET /flowers/item_type：{"item_type":..}）
     */
    public int getFlowerItemType() throws DaoException {
        // path and asInt give 0 when "item_type" is missing, which ConstDefine treats as not yet
        // known.
        return get(getResourceUri() + "/item_type", null, JsonNode.class).path("item_type").asInt();
    }

    /**
     * @return 每人每天最多可收的鲜花数：{生日当天, 平日}
     */
    public int[] getDayReceiveCounts(int itemType) throws DaoException {
        JsonNode counts = get(getResourceUri() + "/" + itemType + "/day_receive_counts", null, JsonNode.class);
        // Index 0 is the birthday limit and index 1 the normal one; a missing key becomes 0.
        return new int[]{counts.path("day_receive_count_birth").asInt(), counts.path("day_receive_count").asInt()};
    }

    /**
     * @return 用户收到的鲜花数
     */
    public int getFlowerAmount(int itemType, long uid) throws DaoException {
        return get(user(itemType, uid) + "/amount", null, JsonNode.class).path("amount").asInt();
    }

    public FlowerValidCountInfo getFlowerValidCount(int itemType, long uid) throws DaoException {
        return get(user(itemType, uid) + "/valid_count", null, FlowerValidCountInfo.class);
    }

    /**
     * @return 送出的鲜花数
     */
    public int sendFlower(int itemType, long uid, int amount) throws DaoException {
        // Sends with empty content and extend, discards the response, and returns the requested
        // amount rather than any value from the server.
        sendFlower2NoGami(itemType, uid, amount, "", "");
        return amount;
    }

    /**
     * 给 uid 送花（POST /flowers/{item_type}/actions/send）
     */
    public FlowerSendResult sendFlower2NoGami(int itemType, long uid, int amount, String content, String extend) throws DaoException {
        // The body is a plain map serialized with the keys uid, amount, content and extend.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("uid", uid);
        body.put("amount", amount);
        body.put("content", content);
        body.put("extend", extend);
        return post(getResourceUri() + "/" + itemType + "/actions/send", body, null, FlowerSendResult.class);
    }

    /**
     * 一次给多人送花（POST /flowers/{item_type}/actions/multi_send）
     *
     * @return 回应
     */
    public String sendFlowers(int itemType, SendFlowerPostData data) throws DaoException {
        // String.valueOf on the JsonNode gives the reply as JSON text.
        return String.valueOf(post(getResourceUri() + "/" + itemType + "/actions/multi_send", data, null, JsonNode.class));
    }

    /**
     * @return 当前用户可回赠的人与各人送来的鲜花数（GET .../users/{uid}/rebates?type=，type 为回赠页）
     */
    public SendFlowerPostData getRebates(int itemType, int type) throws DaoException {
        // type goes straight into the query string rather than into the param map.
        return get(user(itemType, GlobalSetting.getCurrentUserUid()) + "/rebates?type=" + type, null, SendFlowerPostData.class);
    }

    public RecommendationList getRecommendationList(int itemType) throws DaoException {
        return get(user(itemType, GlobalSetting.getCurrentUserUid()) + "/recommendations", null, RecommendationList.class);
    }

    /**
     * 设当前用户的求花留言
     *
     * @return 存下的留言 {"message":..,"voice_message":..}
     */
    public String setAskMessage(int itemType, String message, String voiceMessage) throws DaoException {
        // Always writes to the signed-in user's path, while getAskMessage can read any uid.
        return setMessage(user(itemType, GlobalSetting.getCurrentUserUid()) + "/ask_message", message, voiceMessage);
    }

    /**
     * @return 用户的求花留言，没有时为空串
     */
    public String getAskMessage(int itemType, long uid) throws DaoException {
        return getMessage(user(itemType, uid) + "/ask_message");
    }

    public String setThanksMessage(int itemType, String message, String voiceMessage) throws DaoException {
        return setMessage(user(itemType, GlobalSetting.getCurrentUserUid()) + "/thanks_message", message, voiceMessage);
    }

    /**
     * @return 当前用户的答谢留言，没有时为空串
     */
    public String getThanksMessage(int itemType) throws DaoException {
        return getMessage(user(itemType, GlobalSetting.getCurrentUserUid()) + "/thanks_message");
    }

    private String setMessage(String uri, String message, String voiceMessage) throws DaoException {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("message", message);
        body.put("voice_message", voiceMessage);
        // The reply is returned as JSON text, the same way the getters return it.
        return String.valueOf(post(uri, body, null, JsonNode.class));
    }

    private String getMessage(String uri) throws DaoException {
        try {
            return String.valueOf(get(uri, null, JsonNode.class));
        } catch (DaoException e) {
            // Only a 404, meaning no message yet, becomes ""; any other failure is rethrown to the
            // caller.
            if (e.getStatus() == 404) {
                return "";
            }
            throw e;
        }
    }
}
