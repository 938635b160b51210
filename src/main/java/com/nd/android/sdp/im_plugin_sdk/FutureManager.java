/*
 * Enum singleton that lazily loads the group ad plugins listed under the im_group_ad_function
 * manifest meta-data. It forwards the no-tip event to the first plugin and does nothing when none
 * is registered.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.app.Activity;

import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.im.extend.interfaces.context.IContext;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;

import java.util.Set;

/**
 * 聊天界面的插件：manifest的meta-data im_group_ad_function所列的群广告插件（程序未登记任何插件）
 */
public enum FutureManager {
    INSTANCE;

    private static final String META_GROUP_AD_FUNCTION = "im_group_ad_function";
    private Set<IGroupAdFunction> mGroupAdFunctions;

    /**
     * @return 群广告插件，没有时为null
     */
    public synchronized IGroupAdFunction getGroupAdFunction() {
        // Loaded once under the instance lock; later calls reuse the same set, even an empty one.
        if (mGroupAdFunctions == null) {
            mGroupAdFunctions = MetaDataUtils.initFromMetaData(META_GROUP_AD_FUNCTION, IGroupAdFunction.class);
        }
        // With several plugins, which one is returned depends on the set's iteration order.
        return mGroupAdFunctions.isEmpty() ? null : mGroupAdFunctions.iterator().next();
    }

    public void afterCheckNoTip(Activity activity, IContext context, String groupId) {
        IGroupAdFunction function = getGroupAdFunction();
        if (function != null) {
            function.afterCheckNoTip(activity, context, groupId);
        }
    }
}
