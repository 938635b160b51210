/*
 * Posts an emotion to the user's favourites through the mall HTTP API and returns the code the
 * server confirms.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;

import com.nd.module_emotionmall.sdk.http.EmotionMallHttp;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

/**
 * 收藏表情
 */
public final class EmotionCollectApi {

    private EmotionCollectApi() {
    }

    /**
     * @return 收藏的表情码，没有收藏时为空串
     */
    public static String postCollectEmotion(Context context, String code) throws ResourceException, JSONException {
        ResultPostEmotion result = EmotionMallHttp.postFavEmotion(code, null);
        // A missing result or code gives the empty string rather than null.
        return result == null || result.code == null ? "" : result.code;
    }
}
