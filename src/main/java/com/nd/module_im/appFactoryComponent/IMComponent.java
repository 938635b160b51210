/*
 * Connects the IM module to the app framework. The framework calls onInit once and loginInEvent or
 * logOutEvent on account changes, and both keep the module's current user in step with the account
 * client. getPage returns activity classes for pages the framework opens itself, while goPage
 * opens the org tree and chat directly. The static helpers are called by IM screens: one
 * broadcasts a font size change inside the app, and one sends a message to the favorites service
 * in the background. Forwarded messages from other modules arrive through the registered event and
 * go to forwardMessage.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.activity.MyGroupsActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.forward.ForwardMessageManager;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.tumblr.remember.Remember;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * IM组件(com.nd.social.im)：会话列表、聊天、通讯录、组织架构与我的群组页面，字号改变的通知，消息的收藏，其他模块消息的转发
 */
public class IMComponent extends ComponentBase {
    /**
     * Page names matched against PageUri.getPageName(); getPage handles chat_list, contact and
     * group_list, and goPage handles org_tree and chat.
     */
    private static final String PAGE_CHAT_LIST = "chat_list";
    private static final String PAGE_CONTACT = "contact";
    private static final String PAGE_ORG_TREE = "org_tree";
    private static final String PAGE_GROUP_LIST = "group_list";
    private static final String PAGE_CHAT = "chat";
    /**
     * 字号改变的广播，聊天界面随之刷新
     */
    public static final String ACTION_FONT_SIZE_CHANGED = "com.nd.social.im.FONT_SIZE_CHANGED";
    /**
     * 收藏服务中用户的IM收藏
     */
    private static final String COLLECTION_URL = "/v0.1/users/${uid}/favorites/com.nd.social.im/";
    /**
     * 其他模块（如微博的求赞）要转发的消息
     */
    public static final String EVENT_MESSAGE_FORWARD = "event_ims_message_forward";

    @Override
    public void onInit() {
        // Sets up the Remember preference store under the app's package name before anything else
        // in the module reads or writes it.
        Remember.init(getContext(), getContext().getPackageName());
        setCurrentUser();
        // The last argument is the name of the method that receives the event, so it must stay
        // equal to forwardMessage's name.
        AppFactory.instance().registerEvent(getContext(), EVENT_MESSAGE_FORWARD, getId(), "forwardMessage");
    }

    /**
     * 登录后设置当前用户；各组件都得到登录通知（IM SDK已切换到该用户）后，在后台同步其消息关键字
     */
    @Override
    public void loginInEvent(MapScriptable data) {
        setCurrentUser();
        // Queues the work on the main thread instead of running it inside this callback, then hops
        // to an io thread so the keyword sync never blocks the UI.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                Schedulers.io().createWorker().schedule(new Action0() {
                    @Override
                    public void call() {
                        KeywordManager.INSTANCE.sync();
                    }
                });
            }
        });
    }

    /**
     * 转发其他模块的消息：message为附件的json数组，选择联系人并确认后发出
     */
    public void forwardMessage(Context context, MapScriptable param) {
        // The "message" entry must be a String or null; any other type fails the cast with
        // ClassCastException.
        ForwardMessageManager.forward(context, (String) param.get("message"));
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        // Clearing the uri gives the same state setCurrentUser gives when no one is logged in.
        IMGlobalVariable.setCurrentUri(null);
    }

    private static void setCurrentUser() {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Ids of 0 or below mean no logged-in user, so the uri becomes null; for example, uid 1024
        // becomes "1024".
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
        // Any other name, including org_tree and chat, returns null; those pages are opened by
        // goPage instead.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_ORG_TREE.equals(pageUri.getPageName())) {
            OrgTreeManager.getInstance().openOrgTree(context);
        } else if (PAGE_CHAT.equals(pageUri.getPageName())) {
            // The "id" parameter is the contact uri; no conversation id or name is passed, and the
            // chat always opens as non-group.
            ActivityUtil.goChatActivity(context, pageUri.getParam("id"), null, null, false);
        } else {
            AppFactory.instance().showPageNotAvailable(context, pageUri);
        }
    }

    /**
     * 字号已改为fontStyle：通知打开着的聊天界面
     */
    public static void onFontSizeChanged(Context context, int fontStyle) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent(ACTION_FONT_SIZE_CHANGED).setPackage(context.getPackageName()));
    }

    /**
     * 在后台把消息的收藏资料存到收藏服务（以其source_id），结果以提示告知
     */
    public static void saveMessageToCollection(final Context context, final MapScriptable param) {
        // The toast callbacks use only the application context, so they hold no reference to a
        // caller's Activity while the request runs.
        final Context appContext = context.getApplicationContext();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The URL is the template plus source_id, with ${uid} bound on the next line; for
                // example, uid 7 and source_id "m1" give
                // /v0.1/users/7/favorites/com.nd.social.im/m1.
                ClientResource resource = new ClientResource(COLLECTION_URL + param.get("source_id"));
                resource.bindArgument("uid", UCManager.getInstance().getCurrentUserId());
                // Every entry of param, including source_id, is sent as a field of the PUT body.
                resource.addField(param);
                resource.put();
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                Toast.makeText(appContext, R.string.im_chat_collect_success, Toast.LENGTH_SHORT).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception thrown while building or sending the request lands here and shows
                // the failure toast.
                Toast.makeText(appContext, R.string.im_chat_collect_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
