/*
 * Implementations run one action against the given microblog.
 */
package com.nd.android.weiboui.business.interaction;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 对一条微博的一种互动（收藏、分享、致电点赞）
 */
public interface IAbstractInterAction {
    void doBussiness(MicroblogInfoExt mMicroblog);
}
