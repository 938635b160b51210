/*
 * Maps the mall's package-unavailable error codes to string resources. Codes outside the table
 * count as unknown.
 */
package com.nd.module_emotionmall.sdk.helper;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情包不可用的错误码与其提示
 */
public final class EmotionErrorUtils {

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, Integer> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("IME/PACKAGE_NOT_FOUND", R.string.emotionmall_collect_pack_not_found);
        MESSAGES.put("IME/BILL_REQUIRED", R.string.emotionmall_collect_bill_required);
        MESSAGES.put("IME/VIP_REQUIRED", R.string.emotionmall_collect_vip_required);
        MESSAGES.put("IME/VIP_RANK_REQUIRED", R.string.emotionmall_collect_vip_rank_required);
        MESSAGES.put("IME/RANK_REQUIRED", R.string.emotionmall_collect_rank_required);
    }

    private EmotionErrorUtils() {
    }

    /**
     * @return 是否表情包不可用的错误码
     */
    public static boolean isValidErrorCode(String code) {
        // Null, and any code not in the table, give false.
        return code != null && MESSAGES.containsKey(code);
    }

    /**
     * @return 错误码的提示，不认识的错误码为空串
     */
    public static String getErrorMessage(Context context, String code) {
        // For IME/VIP_REQUIRED this returns the text of emotionmall_collect_vip_required. An
        // unknown code gives the empty string without touching resources.
        return isValidErrorCode(code) ? context.getString(MESSAGES.get(code)) : "";
    }
}
