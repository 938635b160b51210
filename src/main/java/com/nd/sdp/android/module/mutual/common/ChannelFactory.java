/*
 * Resolves a channel code to the component that provides its page. The code must appear both in
 * the channel list stored by Config.ChannelConfig and in the fixed code-to-component table. The
 * component found by that name must also implement IChannelHelper, otherwise the result is null.
 * isContainChannel is only a null check on the same lookup.
 */
package com.nd.sdp.android.module.mutual.common;

import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目的频道（Config.ChannelConfig 记下的）由其所属组件提供页面：eforcelearn 为学习任务，emylearn 为我的学习
 */
public final class ChannelFactory {

    /**
     * Fixed table from channel code to component name, filled once in the static block.
     */
    private static final Map<String, String> CHANNEL_COMPONENTS = new HashMap<>();

    static {
        CHANNEL_COMPONENTS.put("eforcelearn", "com.nd.sdp.component.ele-compulsory-learning-business");
        CHANNEL_COMPONENTS.put("emylearn", "com.nd.sdp.component.ele-my-study");
    }

    private ChannelFactory() {
    }

    /**
     * @return 项目有此频道，且其组件在应用中
     */
    public static boolean isContainChannel(String channelCode) {
        return getChannel(channelCode) != null;
    }

    /**
     * @return 项目此频道所属的组件，项目没有此频道或组件不在应用中时为 null
     */
    public static IChannelHelper getChannel(String channelCode) {
        for (ProjectStudyTypes.StudyType channel : Config.getChannels()) {
            // The first matching stored channel decides the result; codes missing from the table
            // are skipped even when the project has them.
            if (channelCode.equals(channel.getCode()) && CHANNEL_COMPONENTS.containsKey(channelCode)) {
                ComponentBase component = AppFactory.instance().getComponent(CHANNEL_COMPONENTS.get(channelCode));
                // A component that is absent or does not implement IChannelHelper gives null.
                return component instanceof IChannelHelper ? (IChannelHelper) component : null;
            }
        }
        return null;
    }

    /**
     * @return 旧版学习平台的频道：旧版不在本应用中，为 null
     */
    public static OldElearningIChannelHelper getOldElearningChannelHelper() {
        return null;
    }
}
