/*
 * Mutable static chat-room settings, plus two shared key-value stores for user level and VIP data.
 */
package com.torsavio.chatroom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直播聊天室的配置（组织的直播配置按此设置）
 */
public class VLC_Config {
    /**
     * 聊天室是否启用，0为未启用
     */
    public static int CHATROOM_STATUS = 1;
    /**
     * 是否限制发言频率，1为限制
     */
    public static int IF_LIMIT_MSG = 0;
    /**
     * 两次发言的最短间隔（秒），-1为不限
     */
    public static int MSG_FREQUENCY = -1;
    /**
     * 是否显示等级、VIP标识，1为显示
     */
    public static int IF_SHOW_GRADE = 0;
    public static int IF_SHOW_VIP = 1;
    /**
     * 没有等级信息的用户显示的等级
     */
    public static int MIN_EXP_LEVEL = 1;

    /**
     * 用户等级（键为uid的json数组，值为{uid:{"level"}}的json）与VIP次数（键为uid）
     */
    public static final Provider providerLevel = new Provider();
    public static final Provider providerVip = new Provider();

    /**
     * 键值数据
     */
    public static class Provider {
        /**
         * ConcurrentHashMap lets threads read and write at the same time; it rejects null keys and
         * values, so put(key, null) throws.
         */
        private final Map<String, String> mValues = new ConcurrentHashMap<>();

        public void put(String key, String value) {
            mValues.put(key, value);
        }

        public String getString(String key) {
            return mValues.get(key);
        }

        public Integer getInt(String key) {
            String value = mValues.get(key);
            // An absent key gives null, a stored "3" gives 3, and a non-numeric string throws
            // NumberFormatException.
            return value == null ? null : Integer.valueOf(value);
        }
    }
}
