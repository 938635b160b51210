/*
 * Handles component page requests. Only goPageForResult opens a page: for a "cmp" URI whose page
 * URL contains choose_user_multi, it reads the limit, preselected ids, locked ids, root-org flag
 * and title from URL-decoded parameters. It then opens the org tree adapter's multi-user selection
 * activity with the callback's activity context and request code. getPage only logs and returns
 * null, and goPage does nothing.
 */
package com.nd.sdp.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 通讯录组件
 */
public class OrgTreeComponent extends LazyComponentBase {

    private static final String TAG = "OrgTreeComponent";
    /**
     * Matched as a substring of the page URL, so any URL that contains this text selects the
     * multi-user picker.
     */
    private static final String CHOOSE_USER_MULTI = "choose_user_multi";
    private static final String SEL_UIDS = "selUids";   // 默认选中
    private static final String CHECK_UIDS = "checkUids"; // 不可取消选中
    private static final String ROOT_MY_ORG = "rootMyOrg"; // 当前组织架构  1：是  0：否
    private static final String LIMIT_SIZE = "limitSize"; // 默认20

    public OrgTreeComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goPage(Context pActivityContext, PageUri pPageUri) {
    }

    @Override
    public PageWrapper getPage(Context pActivityContext, PageUri pPageUri) {
        if (pPageUri != null) {
            Logger.d(TAG, "getPage, pageUri=" + pPageUri.getPageUrl());
            if (pPageUri.getProtocol().equals("cmp")) {
                if (pPageUri.getPageUrl().contains(CHOOSE_USER_MULTI)) { //多选联系人页面
                }
            }
        }
        return null;
    }

    @NonNull
    private ArrayList<String> getStringsFormPageUri(PageUri pPageUri, String pCHECK_UIDS) {
        // Returns a new list and never null: a missing or empty parameter gives an empty list,
        // otherwise the value is split on commas; String.split drops trailing empty entries, so
        // "a,b," gives [a, b] while ",a" gives ["", a].
        ArrayList<String> uids = new ArrayList<String>();
        String checkUids = pPageUri.getParamHaveURLDecoder(pCHECK_UIDS);
        if (!TextUtils.isEmpty(checkUids)) {
            Collections.addAll(uids, checkUids.split(","));
        }
        return uids;
    }

    @Override
    public void goPageForResult(PageUri pPageUri, ICallBackListener pCallBackListener) {
        Logger.d("appPerformance", " begin NdUcComponent  goPageForResult ");
        // Both arguments are required because the callback supplies the activity context and
        // request code for the selection page.
        if (pPageUri != null && pCallBackListener != null) {
            Logger.d(TAG, "goPageForResult, pageUri=" + pPageUri.getPageUrl());
            if (pPageUri.getProtocol().equals("cmp")) {
                if (pPageUri.getPageUrl().contains(CHOOSE_USER_MULTI)) { //多选联系人页面
                    // limitSize uses 20 as the parse default; rootMyOrg is true only for exactly
                    // "1", and "1".equals also copes with a missing value; the sixth argument is
                    // always an empty string.
                    OrgTreeAdapterManager.getInstances().getUcOrgAdapter().startSelUsersActivity(pCallBackListener.getActivityContext()
                            , pCallBackListener.getRequestCode()
                            , StringUtils.parseStringToInt(pPageUri.getParamHaveURLDecoder(LIMIT_SIZE), 20)
                            , getStringsFormPageUri(pPageUri, SEL_UIDS)
                            , getStringsFormPageUri(pPageUri, CHECK_UIDS)
                            , ""
                            , "1".equals(pPageUri.getParamHaveURLDecoder(ROOT_MY_ORG))
                            , pPageUri.getParamHaveURLDecoder("title"));
                }
            }
        }
    }
}
