/*
 * Plugs the vote feature into the app framework as a component. afterInit points the vote SDK at
 * the service host from the component's config and registers for the vote-task-completed event.
 * afterInitByAsyn sets up the shared image loader and copies several component properties into
 * PropertySp for the vote screens to read. When the framework fires the event, onVoteTaskCompleted
 * parses its JSON content into a VoteTaskCompletedEvent and reposts it on the inner EventBus.
 * goPage and getPage map the page names VoteMain, VoteDetail and MyVote to their activities, and
 * logout goes out as a broadcast.
 */
package com.nd.android.voteui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.votesdk.IVoteSdkConfig;
import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.voteui.activity.VoteDetailActivity;
import com.nd.android.voteui.activity.VoteMainActivity;
import com.nd.android.voteui.config.VoteConfig;
import com.nd.android.voteui.module.list.MyVotesListActivity;
import com.nd.android.voteui.utils.PropertySp;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.Map;

public class VoteComponent extends ComponentBase {
    public static final String COMPONENT_ID = "com.nd.social.vote";

    /** Inner Event Bus Broadcasting **/
    public static final String INNER_EVENT_ON_VOTE_TASK_COMPLETED = "com.social.vote.inner.onVoteTaskCompleted";

    /** Vote Task Completed Event **/
    public static class VoteTaskCompletedEvent {
        /**
         * These fields have no setters and are filled only by
         * dispatchVoteTaskCompletedEventToInnerEventBus; each string field is "" when its key is
         * absent or null, while additionObject keeps whatever the JSON held, including null.
         */
        private String title;
        private String componentUrl;
        private String contentText;
        private String webUrl;
        private Object additionObject;
        private String jumpText;

        public String getTitle() {
            return title;
        }

        public String getComponentUrl() {
            return componentUrl;
        }

        public String getContentText() {
            return contentText;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public Object getAdditionObject() {
            return additionObject;
        }

        public String getJumpText() {
            return jumpText;
        }
    }

    private static final String TAG = "VoteComponent";
    private static final String VOTE_DETAIL_PAGE = "VoteDetail";
    private static final String VOTE_MY_VOTES_PAGE = "MyVote";
    private static final String VOTE_MAIN_PAGE = "VoteMain";
    private static final String SHARE_KEY = "com.nd.social.socialShare";

    /**
     * Key read from the service bean of COMPONENT_ID to get the host the vote SDK calls.
     */
    private static final String PROPERTY_KEY_SERVICE_HOST = "vote_service_host";

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Init VoteSDK.
        VoteSdkManager.initSdk(new IVoteSdkConfig() {
            @Override
            public String getVoteUrl() {
                // The host is looked up on every getVoteUrl call rather than once at init, so it
                // reflects the config manager's state whenever the SDK asks, and is null while
                // there is none.
                return getApiUrl();
            }
        });

        // Registration names the method onVoteTaskCompleted as a string, so that method must stay
        // public with the (Context, MapScriptable) signature.
        registerEvents();
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        // NORM_PRIORITY - 2 gives loader threads priority 3; the memory cache holds 4 * 1024 *
        // 1024 = 4,194,304 bytes; LIFO makes the newest requests load first.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);

        // With no configured page, an empty PageUri is used, so PropertySp stores that URI's page
        // URL.
        PageUri uri3 = getPropertyPageUri(VoteConfig.THIRD_MOBILE_PAGE,
                new PageUri(""));
        PropertySp.getInstance(getContext()).putString(
                VoteConfig.THIRD_MOBILE_PAGE, uri3.getPageUrl());

        boolean showdone = getPropertyBool(VoteConfig.SHOW_ITEM_LIST_VOTE_DONE,
                false);
        PropertySp.getInstance(getContext()).putBoolean(
                VoteConfig.SHOW_ITEM_LIST_VOTE_DONE, showdone);
        PropertySp.getInstance(getContext()).putString(
                VoteConfig.VOTE_DETAIL_SHARE_URL,
                getProperty(VoteConfig.VOTE_DETAIL_SHARE_URL));

        // Records whether the social share component is installed, so the vote screens can tell if
        // sharing is available.
        boolean hasShare = AppFactory.instance().getComponent(SHARE_KEY) != null;
        PropertySp.getInstance(getContext()).putBoolean(
                VoteConfig.VOTE_HAS_SHARE_COM, hasShare);

    }

    void registerEvents() {
        AppFactory.instance().registerEvent(getContext(),
                VoteConfig.EVENT_VOTE_TASK_COMPLETED, getId(),
                "onVoteTaskCompleted", true);
    }

    public void onVoteTaskCompleted(Context context, MapScriptable params) {
        Log.d("VoteComponent", "onVoteTaskCompleted: " + params);

        dispatchVoteTaskCompletedEventToInnerEventBus(params);
    }

    void dispatchVoteTaskCompletedEventToInnerEventBus(
            MapScriptable rawEventArgs) {

        // Each early return here drops the event: null args, empty content, unparsable JSON or a
        // null map.
        if (rawEventArgs == null)
            return;

        String voteTaskCompletedEventJsonString = "";
        if (rawEventArgs.get("content") != null) {
            voteTaskCompletedEventJsonString = rawEventArgs.get("content")
                    .toString();
        }

        Log.d("VoteComponent",
                "dispatchVoteTaskCompletedEventToInnerEventBus: "
                        + voteTaskCompletedEventJsonString);
        if (StringUtils.isEmpty(voteTaskCompletedEventJsonString))
            return;

        Map<String, Object> eventData = null;
        try {
            eventData = JsonUtils.json2map(voteTaskCompletedEventJsonString);
            if (eventData == null)
                return;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return;
        }

        Log.d("VoteComponent",
                "dispatchVoteTaskCompletedEventToInnerEventBus: eventData is valid.");

        VoteTaskCompletedEvent voteTaskCompletedEvent = new VoteTaskCompletedEvent();
        voteTaskCompletedEvent.additionObject = eventData.get("addition");
        // Example: content {"title":"Poll","cmp_url":null} yields title "Poll" and componentUrl,
        // jumpText, contentText and webUrl all "".
        voteTaskCompletedEvent.componentUrl = eventData.get("cmp_url") != null ? eventData
                .get("cmp_url").toString() : "";
        voteTaskCompletedEvent.jumpText = eventData.get("jump_text") != null ? eventData
                .get("jump_text").toString() : "";
        voteTaskCompletedEvent.contentText = eventData.get("text") != null ? eventData
                .get("text").toString() : "";
        voteTaskCompletedEvent.webUrl = eventData.get("web_url") != null ? eventData
                .get("web_url").toString() : "";
        voteTaskCompletedEvent.title = eventData.get("title") != null ? eventData
                .get("title").toString() : "";

        // Subscribers on the inner EventBus receive the event under
        // INNER_EVENT_ON_VOTE_TASK_COMPLETED.
        EventBus.postEvent(INNER_EVENT_ON_VOTE_TASK_COMPLETED,
                voteTaskCompletedEvent);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // A null context or uri, an empty page name, or any page name other than the three known
        // ones starts nothing.
        if (context == null || uri == null
                || TextUtils.isEmpty(uri.getPageName())) {
            return;
        }
        if (VOTE_MAIN_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, VoteMainActivity.class);
            context.startActivity(intent);
        } else if (VOTE_DETAIL_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, VoteDetailActivity.class);
            Map<String, String> params = uri.getParam();
            // The voteId parameter is copied to the VOTE_ID extra only when non-empty; otherwise
            // the detail activity starts without it.
            if (params != null
                    && !TextUtils.isEmpty(params.get("voteId"))) {
                intent.putExtra(VoteConfig.VOTE_ID,
                        params.get("voteId"));
            }
            context.startActivity(intent);

        } else if (VOTE_MY_VOTES_PAGE.equals(uri.getPageName())) {
            Intent intent = new Intent(context, MyVotesListActivity.class);
            context.startActivity(intent);
        }

    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        PageWrapper p = null;
        // Unknown page names leave p null and getPage returns null.
        if (VOTE_MAIN_PAGE.equals(uri.getPageName())) {
            p = new PageWrapper(VoteMainActivity.class.getName());
        } else if (VOTE_DETAIL_PAGE.equals(uri.getPageName())) {

            p = new PageWrapper(VoteDetailActivity.class.getName());
            // the framework starts the page itself: the address's voteId goes under the key the
            // detail reads, as goPage hands it on
            p.setParam(VoteConfig.VOTE_ID, uri.getParam("voteId"));
        } else if (VOTE_MY_VOTES_PAGE.equals(uri.getPageName())) {

            p = new PageWrapper(MyVotesListActivity.class.getName());
        }
        // Every page built here is flagged as a first-level page; the flag's value is its own key
        // string.
        if (p != null)
            p.setParam(VoteConfig.IS_FIRST_GRADE_PAGE, VoteConfig.IS_FIRST_GRADE_PAGE);
        return p;
    }

    @Override
    public void logOutEvent(MapScriptable params) {
        super.logOutEvent(params);

        // Logout is relayed as a BROADCAST_LOGIN broadcast on the application context for the vote
        // screens to receive.
        AppFactory
                .instance()
                .getApplicationContext()
                .sendBroadcast(
                        new Intent(VoteConfig.BROADCAST_LOGIN));
    }

    @Override
    public void goPageForResult(PageUri uri,
            ICallBackListener callBackListener) {
    }

    private static String getApiUrl() {
        IConfigManager configManager = AppFactory.instance()
                .getConfigManager();
        // Without a config manager the API host is null.
        if (configManager == null)
            return null;
        else
            return configManager.getServiceBean(COMPONENT_ID).getProperty(
                    PROPERTY_KEY_SERVICE_HOST, null);
    }
}
