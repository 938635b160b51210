package com.nd.sdp.live.impl.play;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.cloud.stub.CloudStore;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.smartcan.appfactory.CloudStoreRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;


/**
 * The live the play tests seed: broadcast b1 "女性健康讲座" (living, chat room r1 of conversation c1, 12 watching of 100),
 * the org's switches, and user 3551 signed in; the network is Wi-Fi.
 */
public final class LivePlayTestSupport {

    public static final String LIVE = "/v0.1";

    private static final java.util.List<ActivityController<EnterpriseLivePlayActivity>> sOpened = new java.util.ArrayList<>();

    private LivePlayTestSupport() {
    }

    public static void seed(CloudStore store, int productType) throws Exception {
        store.put(LIVE + "/org_config", "{\"product_type\":" + productType + ",\"show_num\":1,\"live_limit\":1}");
        store.put(LIVE + "/products", "{\"items\":[{\"pid\":1,\"name\":\"高清\",\"desc\":\"hd\"},{\"pid\":2,\"name\":\"音频\",\"desc\":\"audio\"}]}");
        store.put(LIVE + "/rbac/switches", "{\"close_watch_live\":true,\"close_watch_replay\":true,"
                + "\"close_send_chat_message\":true,\"close_receive_chat_message\":true}");
        store.put(LIVE + "/broadcasts/b1", "{\"bid\":\"b1\",\"title\":\"女性健康讲座\",\"status\":1,\"play_url\":\"rtmp://live.example/b1\","
                + "\"owner_id\":\"3552\",\"chat_room_id\":\"r1\",\"watch_limit\":100,\"watch_type\":[1,2]}");
        store.put(LIVE + "/broadcasts/b1/members/count", "{\"count\":12}");
        store.put(LIVE + "/chatrooms/r1", "{\"room_id\":\"r1\",\"name\":\"女性健康讲座\",\"conv_id\":\"c1\"}");
        store.put(LIVE + "/live_chatrooms/r1", "{\"room\":{\"msg_content\":{\"items\":[{\"sender_uid\":3552,\"content\":\"欢迎大家\"}]}}}");
        CertificatesSignIn.signIn("3551");
        CloudStoreRule.await(() -> GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == productType && GetOrgConfigDao.OrgConfig.SHOW_NUM == 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        network(ConnectivityManager.TYPE_WIFI);
        forgetLastStart();
    }

    /** Sets the device's connection: a type of ConnectivityManager, or -1 for none. */
    public static void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Forgets the play screens started and closed in earlier tests: the paused clock starts alike in each test. */
    public static void forgetLastStart() throws ReflectiveOperationException {
        for (String name : new String[]{"sStartMillis", "sDestoryMillis"}) {
            java.lang.reflect.Field field = SmartLivePlayActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    /** Opens the play screen by the Intent the start gave. */
    public static ActivityController<EnterpriseLivePlayActivity> open(android.content.Intent intent) {
        ActivityController<EnterpriseLivePlayActivity> controller = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, intent).setup();
        sOpened.add(controller);
        return controller;
    }

    /** Closes the play screens opened, so that their polling ends with the test. */
    public static void closeAll() {
        for (ActivityController<EnterpriseLivePlayActivity> controller : sOpened) {
            controller.pause().stop().destroy();
        }
        sOpened.clear();
    }
}
