/*
 * Style holder for the chat screen, filled through Builder. Each setter stores a resource id, the
 * drawable getters hand back the raw id, and the color getters turn a positive id into a color
 * through the Context.
 */
package com.torsavio.chatroom.core.im.bean;

import android.content.Context;

/**
 * 聊天界面的外观：背景、图标与各文字的颜色。资源id为正时使用，为0时隐藏或透明，为负（未设置）时用布局的默认
 */
public class ChatFragmentAttr {
    /**
     * Every id starts at -1, so a style that is never set keeps the layout default.
     */
    private int mServerStatusBgColorRes = -1;
    private int mServerStatusTextColorRes = -1;
    private int mEmptyLayoutBgRes = -1;
    private int mEmptyLayoutIconRes = -1;
    private int mEmptyLayoutTipColorRes = -1;
    private int mListNameTextColorRes = -1;
    private int mListMsgTextColorRes = -1;
    private int mListMsgSecondTextColorRes = -1;
    private String mNickNamePrefix;

    /**
     * Returns the id itself, not a resolved drawable.
     */
    public int getEmptyLayoutBgRes() {
        return mEmptyLayoutBgRes;
    }

    public int getEmptyLayoutIconRes() {
        return mEmptyLayoutIconRes;
    }

    /**
     * Despite the Res suffix, this getter and the other getters that take a Context return a color
     * value for positive ids.
     */
    public int getEmptyLayoutTipColorRes(Context context) {
        return color(context, mEmptyLayoutTipColorRes);
    }

    public int getServerStatusBgColorRes(Context context) {
        return color(context, mServerStatusBgColorRes);
    }

    public int getServerStatusTextColorRes(Context context) {
        return color(context, mServerStatusTextColorRes);
    }

    public int getListNameTextColorRes(Context context) {
        return color(context, mListNameTextColorRes);
    }

    public int getListMsgTextColorRes(Context context) {
        return color(context, mListMsgTextColorRes);
    }

    /**
     * @return 资源id为正时其颜色值，否则原样
     */
    private static int color(Context context, int res) {
        // Only positive ids touch Resources. 0 comes back as 0, which as an ARGB color is fully
        // transparent, and -1 comes back as -1 for the caller to treat as unset.
        return res > 0 ? context.getResources().getColor(res) : res;
    }

    public static class Builder {
        /**
         * The Builder writes straight into one instance, so build returns that same object each
         * time, and later setter calls still change it.
         */
        private final ChatFragmentAttr mAttr = new ChatFragmentAttr();

        public Builder serverStatusBgColorRes(int res) {
            mAttr.mServerStatusBgColorRes = res;
            return this;
        }

        public Builder serverStatusTextColorRes(int res) {
            mAttr.mServerStatusTextColorRes = res;
            return this;
        }

        public Builder emptyLayoutBgRes(int res) {
            mAttr.mEmptyLayoutBgRes = res;
            return this;
        }

        public Builder emptyLayoutIconRes(int res) {
            mAttr.mEmptyLayoutIconRes = res;
            return this;
        }

        public Builder emptyLayoutTipColorRes(int res) {
            mAttr.mEmptyLayoutTipColorRes = res;
            return this;
        }

        public Builder listNameTextColorRes(int res) {
            mAttr.mListNameTextColorRes = res;
            return this;
        }

        public Builder listMsgTextColorRes(int res) {
            mAttr.mListMsgTextColorRes = res;
            return this;
        }

        public Builder listMsgSecondTextColorRes(int res) {
            mAttr.mListMsgSecondTextColorRes = res;
            return this;
        }

        public Builder nickNamePrefix(String prefix) {
            mAttr.mNickNamePrefix = prefix;
            return this;
        }

        public ChatFragmentAttr build() {
            return mAttr;
        }
    }
}
