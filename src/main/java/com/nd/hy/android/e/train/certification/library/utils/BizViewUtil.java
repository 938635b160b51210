/*
 * Reads feature switches and the exam count from a train's JSON config string. Each call parses
 * the string again. A null or empty string, malformed JSON or a missing block all count as
 * switched off, and getExamCount then returns 0.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 培训页各业务块的开关，取自培训的 biz_view_config（JSON：{"course":{"enabled":true},"exam":{"enabled":true,"count":2},...}）；
 * 课程页的开关同此（课程模块的 BizViewUtil 继承它）
 */
public class BizViewUtil {

    /**
     * Protected so that only subclasses can extend it; all members are static.
     */
    protected BizViewUtil() {
    }

    private static JsonNode node(String config, String key) {
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return new ObjectMapper().readTree(config).get(key);
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean enabled(String config, String key) {
        JsonNode node = node(config, key);
        // path returns a missing node, not null, so a block without an enabled field reads as
        // false.
        return node != null && node.path("enabled").asBoolean(false);
    }

    public static boolean courseEnabled(String config) {
        return enabled(config, "course");
    }

    public static boolean examEnabled(String config) {
        return enabled(config, "exam");
    }

    public static boolean certEnabled(String config) {
        return enabled(config, "certificate");
    }

    public static boolean levelGameEnabled(String config) {
        return enabled(config, "level_game");
    }

    public static boolean evaluateEnabled(String config) {
        return enabled(config, "evaluate");
    }

    public static boolean rankEnabled(String config) {
        return enabled(config, "rank");
    }

    public static boolean roomEnabled(String config) {
        return enabled(config, "room");
    }

    /**
     * For {"exam":{"enabled":true,"count":2}} this returns 2; an exam block without count, or no
     * exam block at all, returns 0.
     */
    public static int getExamCount(String config) {
        JsonNode node = node(config, "exam");
        return node == null ? 0 : node.path("count").asInt(0);
    }
}
