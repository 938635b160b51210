package com.nd.sdp.live.core.rbac;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The org's access switches for live ({live}/rbac/switches, {"name": true|false}): a switch the org
 * gives as true is allowed, any other is not. The reward, share and red envelope switches are kept
 * from the last answer.
 */
public enum RbacFactory {
    Instance;

    public static boolean CLOSE_LIVE_REWARD = false;
    public static boolean CLOSE_SHARE_LIVE = false;
    public static boolean CLOSE_RED_ENVELOPE = false;

    private final ObjectMapper mMapper = new ObjectMapper();

    public Observable<Boolean> check(final String name) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Map<String, Boolean> switches = mMapper.readValue(CloudHost.get(SmartLiveEnvironment.LIVE_HOST + "/rbac/switches"),
                        new TypeReference<Map<String, Boolean>>() {
                        });
                CLOSE_LIVE_REWARD = Boolean.TRUE.equals(switches.get("close_live_reward"));
                CLOSE_SHARE_LIVE = Boolean.TRUE.equals(switches.get("close_share_live"));
                CLOSE_RED_ENVELOPE = Boolean.TRUE.equals(switches.get("close_red_envelope"));
                return Boolean.TRUE.equals(switches.get(name));
            }
        });
    }

    public void log(String msg) {
        AppDebugUtils.logd("RbacFactory", msg);
    }
}
