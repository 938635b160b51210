/*
 * Process-wide singleton holding a concurrent map from emotion code to emotion, where each emotion
 * has a display name, a drawable and a mall flag. Emotions enter the map through addMallEmotion
 * and leave it through clear, while decode, decodeToText, isEmotionFromMall and getEmotionCodes
 * read it. initData hands each of the current user's installed emotion records to SmileyManager to
 * save by path.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.common.TimeIdUtil;
import com.nd.module_emotionmall.sdk.dao.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.model.mall_record.InstalledEmotionRecord;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表情库：用户拥有的表情，按表情码把消息文字中的表情解析为图片或表情名
 */
public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();

    /**
     * 表情码 -> 表情
     */
    private final Map<String, Emotion> mEmotions = new ConcurrentHashMap<>();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 载入表情库：库中没有内置表情，已登录用户安装过的商城表情包（DownloadManager2 为用户记下的安装记录）加入库中
     */
    public void initData(Context context) {
        for (InstalledEmotionRecord record : InstalledEmotionDao.getInstalledEmotions(context,
                UCManager.getInstance().getCurrentUserId())) {
            // Each record gets a fresh id from TimeIdUtil and is saved with its path and env.
            SmileyManager.getInstance().saveEmotionByPath(context, record.path, TimeIdUtil.generateId(), record.env);
        }
    }

    /**
     * 清空表情库（用户登出时）
     */
    public void clear() {
        mEmotions.clear();
    }

    /**
     * 把文字中的表情码替换为width*height的表情图片
     */
    public CharSequence decode(CharSequence text, int width, int height) {
        // The input is returned unchanged when there is nothing to replace.
        if (text == null || mEmotions.isEmpty()) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Map.Entry<String, Emotion> entry : mEmotions.entrySet()) {
            String code = entry.getKey();
            // Spans do not change the characters, so one string snapshot per code serves all of
            // that code's searches.
            String content = builder.toString();
            // The search resumes after each match, so occurrences don't overlap; in "[a][a]" with
            // code "[a]" the spans cover 0 to 3 and 3 to 6.
            for (int index = content.indexOf(code); index >= 0; index = content.indexOf(code, index + code.length())) {
                // Each occurrence gets its own mutated copy from the constant state, so setting
                // bounds here leaves the stored drawable and other spans untouched.
                Drawable drawable = entry.getValue().mImage.getConstantState().newDrawable().mutate();
                drawable.setBounds(0, 0, width, height);
                builder.setSpan(new ImageSpan(drawable), index, index + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 把文字中的表情码替换为表情名（如通知栏等只能显示文字处）
     */
    public String decodeToText(Context context, String text) {
        if (text == null) {
            return null;
        }
        String result = text;
        for (Map.Entry<String, Emotion> entry : mEmotions.entrySet()) {
            // Every occurrence of each code is replaced with that emotion's stored name, one code
            // after another in map order.
            result = result.replace(entry.getKey(), entry.getValue().mText);
        }
        return result;
    }

    /**
     * @return 表情是否来自表情商城：商城表情包中的与库中没有的表情来自商城
     */
    public boolean isEmotionFromMall(String emotionId) {
        if (emotionId == null) {
            return false;
        }
        Emotion emotion = mEmotions.get(emotionId);
        // An unknown id counts as a mall emotion; a known one reports its stored flag, which
        // addMallEmotion always sets to true.
        return emotion == null || emotion.mFromMall;
    }

    /**
     * 把商城表情包中的一个表情加入用户的表情
     */
    public void addMallEmotion(String code, String text, Drawable image) {
        // Adding an existing code again replaces the earlier emotion.
        mEmotions.put(code, new Emotion(text, image, true));
    }

    /**
     * @return 库中表情的表情码
     */
    public List<String> getEmotionCodes() {
        // Returns a copy in the map's iteration order, so later changes to the map don't alter the
        // returned list.
        return new ArrayList<>(mEmotions.keySet());
    }

    /**
     * Immutable value stored for each code.
     */
    private static class Emotion {
        private final String mText;
        private final Drawable mImage;
        private final boolean mFromMall;

        Emotion(String text, Drawable image, boolean fromMall) {
            mText = text;
            mImage = image;
            mFromMall = fromMall;
        }
    }
}
