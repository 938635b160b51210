/*
 * Serializable card item with typed extra data T. It has no setters and is filled through its
 * Builder. The Builder writes straight into the one LearningUnit it created, and
 * createLearningUnit returns that same instance. Setters called afterwards therefore change the
 * unit already handed out.
 */
package com.nd.sdp.android.learning.card.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习卡片的一项：标题、封面、状态、业务附加数据与点击时打开的页面地址
 */
public class LearningUnit<T extends Serializable> implements Serializable {

    private String mUnitId;
    private String mUnitType;
    private String mTitle;
    private String mCover;
    /**
     * Stays -1 unless setStatus is called.
     */
    private int mStatus = -1;
    private T mExtraData;
    /**
     * Commands keep insertion order and duplicates. getCmds returns this list itself, so callers
     * can change it.
     */
    private final List<String> mCmds = new ArrayList<>();

    public String getUnitId() {
        return mUnitId;
    }

    public String getUnitType() {
        return mUnitType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCover() {
        return mCover;
    }

    public int getStatus() {
        return mStatus;
    }

    public T getExtraData() {
        return mExtraData;
    }

    public List<String> getCmds() {
        return mCmds;
    }

    public static class Builder<T extends Serializable> {
        /**
         * Created together with the builder, so one builder yields exactly one unit.
         */
        private final LearningUnit<T> mUnit = new LearningUnit<>();

        public Builder<T> setUnitId(String unitId) {
            mUnit.mUnitId = unitId;
            return this;
        }

        public Builder<T> setUnitType(String unitType) {
            mUnit.mUnitType = unitType;
            return this;
        }

        public Builder<T> setTitle(String title) {
            mUnit.mTitle = title;
            return this;
        }

        public Builder<T> setCover(String cover) {
            mUnit.mCover = cover;
            return this;
        }

        public Builder<T> setStatus(int status) {
            mUnit.mStatus = status;
            return this;
        }

        public Builder<T> setExtraData(T extraData) {
            mUnit.mExtraData = extraData;
            return this;
        }

        public Builder<T> addCmd(String cmd) {
            mUnit.mCmds.add(cmd);
            return this;
        }

        public LearningUnit<T> createLearningUnit() {
            return mUnit;
        }
    }
}
