/*
 * Request command that loads a profile page's layout info from the page SDK, choosing either the
 * me page or the others page.
 */
package com.nd.android.meui.business.request;

import com.nd.android.meui.util.MeUtils;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 个人主页的页面信息：自己的主页为 me 页，他人的为 others 页；按登录的用户缓存
 */
public class ListRequest extends RequestCommand<PageInfo> {

    public static final String PAGE_ME = "me";
    public static final String PAGE_OTHERS = "others";

    private final String mPageName;

    public ListRequest(boolean isSelf) {
        mPageName = isSelf ? PAGE_ME : PAGE_OTHERS;
    }

    @Override
    public PageInfo execute() throws Exception {
        return PageManager.getInstance().getPageInfo(mPageName);
    }

    @Override
    public String getCacheKey() {
        // Adding the page name and signed-in uid keeps cached page info apart per page and per
        // user, e.g. the base key plus ":me:" and the uid.
        return super.getCacheKey() + ":" + mPageName + ":" + MeUtils.getUid();
    }
}
