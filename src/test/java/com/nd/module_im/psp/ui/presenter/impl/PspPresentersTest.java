/*
 * Tests for the official-account presenters, using small view classes that only record what the
 * presenters hand them. ListView stores the shown list and whether the presenter reported an
 * unfinished sync. MessagesView supplies account id 7 and uri psp7 and records loaded messages or
 * a failure. The store is filled before sign-in or before each request, because presenters and
 * MyOfficialAccounts fetch from it asynchronously.
 */
package com.nd.module_im.psp.ui.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nd.module_im.psp.ui.presenter.IPspGroupSendMsgPresenter;
import com.nd.module_im.psp.ui.presenterView.IPspListPresenterView;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.IMTestSupport;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Scheduler;

@RunWith(RobolectricTestRunner.class)
public class PspPresentersTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();
    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    /**
     * Only the last list passed to setPspListData is kept, so assertions always see the newest
     * refresh.
     */
    private static class ListView implements IPspListPresenterView {
        List<OfficialAccountDetail> shown;
        boolean unfinished;

        @Override
        public void setPspListData(List<OfficialAccountDetail> list, boolean showOfficialId) {
            shown = list;
        }

        @Override
        public void onInitUnFinish() {
            unfinished = true;
        }
    }

    /**
     * An inner class rather than a static one, so getContext can return the test's application
     * context.
     */
    private class MessagesView implements IPspGroupSendMsgPresenter.IView {
        List<ISDPMessage> messages;
        Throwable failure;

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public long getPspId() {
            return 7;
        }

        @Override
        public String getUri() {
            return "psp7";
        }

        @Override
        public void onMessageGet(List<ISDPMessage> list) {
            messages = list;
        }

        @Override
        public void onGetMessageFaild(Throwable e) {
            failure = e;
        }
    }

    @Test
    public void theListWaitsForThePspSyncShowsTheSubscriptionsWithPinyinNamesAndFollowsSubscribing() throws Exception {
        ListView view = new ListView();
        PspListPresenterImpl presenter = new PspListPresenterImpl(view, mContext);
        presenter.initPspListData(OfficialAccountType.OfficialAccountAll, 0, 1000, false);
        CloudStoreRule.await(() -> view.unfinished);

        cloud.store.put("/v0.2/official_accounts/mine", "{\"items\":[{\"uri\":\"p1\",\"psp_name\":\"中国新闻\"},{\"uri\":\"p2\",\"psp_name\":\" Daily \"}]}");
        IMLogin.signIn("3001");
        CloudStoreRule.await(() -> view.shown != null);
        assertEquals("zhongguoxinwen", view.shown.get(0).getNameFullSequencer());
        assertEquals("Daily", view.shown.get(1).getNameFullSequencer());

        // The store gains a third account first; the PSP_SUBSCRIBE system message for c3 then
        // triggers a re-sync, which is how the list grows to three. release is called at the end
        // to detach the presenter.
        cloud.store.put("/v0.2/official_accounts/mine", "{\"items\":[{\"uri\":\"p1\",\"psp_name\":\"中国新闻\"},"
                + "{\"uri\":\"p2\",\"psp_name\":\" Daily \"},{\"uri\":\"p3\",\"conv_id\":\"c3\",\"psp_name\":\"天气\"}]}");
        IMTestSupport.deliver(IMTestSupport.packet("sys", "0", 0, 301, IMTestSupport.time(1000, 301), "system/json",
                "{\"type\":\"PSP_SUBSCRIBE\",\"psp\":{\"conv_id\":\"c3\",\"uri\":\"p3\"}}"));
        CloudStoreRule.await(() -> view.shown.size() == 3);
        assertEquals("tianqi", view.shown.get(2).getNameFullSequencer());
        presenter.release();
    }

    @Test
    public void eachSubscriptionChangeLetsGoOfItsIoWorkerWhenDone() throws Exception {
        IMLogin.signIn("3001");
        // no subscription list in the store yet: the re-sync fails
        List<Scheduler.Worker> failed = IMTestSupport.ioWorkersMadeBy(() -> MyOfficialAccounts.INSTANCE.onSubscribeChanged("c3", true));
        assertEquals(1, failed.size());
        CloudStoreRule.await(() -> failed.get(0).isUnsubscribed());

        cloud.store.put("/v0.2/official_accounts/mine", "{\"items\":[{\"uri\":\"p3\",\"conv_id\":\"c3\",\"psp_name\":\"天气\"}]}");
        List<Scheduler.Worker> synced = IMTestSupport.ioWorkersMadeBy(() -> MyOfficialAccounts.INSTANCE.onSubscribeChanged("c3", true));
        assertEquals(1, synced.size());
        CloudStoreRule.await(() -> synced.get(0).isUnsubscribed());
    }

    @Test
    public void groupSentMessagesComeAsTheAccountsMessagesAndNeedTheNetwork() throws Exception {
        // The stored path carries offset 0 and limit 20 to match the first getMoreMessages call.
        // The content is a header block, a blank line and then the body, and only the body becomes
        // the raw message.
        cloud.store.put("/v0.2/official_accounts/7/group_msgs?$offset=0&$limit=20",
                "{\"items\":[{\"msg_id\":11,\"content\":\"Content-Type: text/plain\\r\\n\\r\\nhello\",\"create_time\":1500000000123}]}");
        MessagesView view = new MessagesView();
        PspGroupSendMsgPresenter presenter = new PspGroupSendMsgPresenter(view);
        presenter.getMoreMessages(0, 20);
        CloudStoreRule.await(() -> view.messages != null);
        assertEquals(1, view.messages.size());
        // Group-sent messages are attributed to the account, so the sender is the view's uri.
        assertEquals("psp7", view.messages.get(0).getSender());
        assertEquals("hello", view.messages.get(0).getRawMessage());
        // create_time is in milliseconds: 1500000000123 becomes 1500000000 seconds, shifted into
        // the high 32 bits with a zero low half, so the 123 ms are dropped.
        assertEquals(1500000000L << 32, view.messages.get(0).getTime());

        // With no active network the presenter reports the failure before any request, so it is
        // asserted without await.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.getMoreMessages(20, 20);
        assertEquals("net work unavaiable", view.failure.getMessage());
    }
}
