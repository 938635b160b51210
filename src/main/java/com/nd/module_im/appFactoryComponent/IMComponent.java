package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.activity.MyGroupsActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * IM组件(com.nd.social.im)：会话列表、通讯录、组织架构与我的群组页面
 */
public class IMComponent extends ComponentBase {
    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_CONTACT = "contact";
    private static final String PAGE_ORG_TREE = "org_tree";
    private static final String PAGE_GROUP_LIST = "group_list";

    @Override
    public void onInit() {
        setCurrentUser();
    }

    /**
     * 登录后设置当前用户，并在后台同步消息关键字
     */
    @Override
    public void loginInEvent(MapScriptable data) {
        setCurrentUser();
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                KeywordManager.INSTANCE.sync();
            }
        });
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        IMGlobalVariable.setCurrentUri(null);
    }

    private static void setCurrentUser() {
        long uid = UCManager.getInstance().getCurrentUserId();
        IMGlobalVariable.setCurrentUri(uid > 0 ? String.valueOf(uid) : null);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (PAGE_CHAT_LIST.equals(pageUri.getPageName())) {
            return new PageWrapper(RecentContactActivity.class.getName());
        }
        if (PAGE_CONTACT.equals(pageUri.getPageName())) {
            return new PageWrapper(ContactActivity.class.getName());
        }
        if (PAGE_GROUP_LIST.equals(pageUri.getPageName())) {
            return new PageWrapper(MyGroupsActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_ORG_TREE.equals(pageUri.getPageName())) {
            OrgTreeManager.getInstance().openOrgTree(context);
        } else {
            Toast.makeText(context, context.getString(R.string.appfactory_page_not_available, pageUri.getPageUrl()),
                    Toast.LENGTH_LONG).show();
        }
    }
}
