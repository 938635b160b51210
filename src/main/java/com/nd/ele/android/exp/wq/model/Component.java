/*
 * Lists three wrong question source components, each with a fixed lowercase name.
 */
package com.nd.ele.android.exp.wq.model;

/**
 * 错题的来源组件
 */
public enum Component {
    COURSE("course"),
    HOMEWORK("homework"),
    ONLINE_EXAM("online_exam");

    private final String mName;

    Component(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
