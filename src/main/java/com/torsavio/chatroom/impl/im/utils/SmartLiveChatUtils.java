package com.torsavio.chatroom.impl.im.utils;

import android.content.Context;

import com.nd.app.factory.women.voice.R;

import java.util.Locale;

/**
 * Texts of the live chat room.
 */
public enum SmartLiveChatUtils {
    INSTANCE;

    /**
     * A count as shown: as it is below ten thousand, else in ten thousands with one decimal (12345 is 1.2万).
     */
    public String translate(Context context, int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f", Math.floor(count / 1000.0) / 10) + context.getString(R.string.live_count_ten_thousand);
    }
}
