/*
 * Stores the user's exercise setting as JSON in the module's preferences file. The key is a fixed
 * prefix plus the current user id, so each signed-in user on the device keeps a separate setting.
 * Reads and writes go through SharePrefUtil and ObjectMapperWrapperUtils.
 */
package com.nd.ele.exercise.cache;

import com.nd.ele.exercise.model.ExerciseSetting;
import com.nd.ele.exercise.utils.ObjectMapperWrapperUtils;
import com.nd.ele.exercise.utils.SharePrefUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * 当前用户的练习设置，存在本地
 */
public final class ExerciseSettingCache {

    private static final String KEY_SETTING = "key_exercise_setting";

    private ExerciseSettingCache() {
    }

    /**
     * @return 用户的设置，没有时为 null
     */
    public static ExerciseSetting getCache() {
        // A missing key and JSON that fails to parse both give null, so callers must fall back to
        // defaults in either case.
        String json = SharePrefUtil.getInstance(AppContextUtil.getContext()).getString(KEY_SETTING + UCManagerUtil.getUserId());
        return json == null ? null : ObjectMapperWrapperUtils.readValue(json, ExerciseSetting.class);
    }

    public static void updateCache(ExerciseSetting setting) {
        // The key is built from the current user id at call time, so this must run while the
        // intended user is signed in.
        SharePrefUtil.getInstance(AppContextUtil.getContext())
                .setValue(KEY_SETTING + UCManagerUtil.getUserId(), ObjectMapperWrapperUtils.writeValueAsString(setting));
    }
}
