/*
 * Holds the visibility scope of a microblog as a scope type and scope id, in public mutable
 * fields.
 */
package com.nd.android.weibo.bean.user;

/**
 * 微博的可见范围：范围类型与范围 id（如组织的 id）
 */
public class MicroblogScope {

    public String scopeType;

    public String scopeId;

    public MicroblogScope(String scopeType, String scopeId) {
        this.scopeType = scopeType;
        this.scopeId = scopeId;
    }
}
