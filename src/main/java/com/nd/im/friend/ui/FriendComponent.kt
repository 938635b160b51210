/*
 * A component entry that resolves only the page named friend_list, to the IM FriendActivity;
 * getPage returns null for any other name. goPage never opens anything and always shows the
 * framework's page-not-available notice, whatever the uri is.
 */
package com.nd.im.friend.ui

import android.content.Context
import com.nd.module_im.common.activity.FriendActivity
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.component.ComponentBase
import com.nd.smartcan.appfactory.vm.PageUri
import com.nd.smartcan.appfactory.vm.PageWrapper

/**
 * 好友组件(com.nd.sdp.friend)：好友列表页为IM的我的好友
 */
class FriendComponent : ComponentBase() {

    companion object {
        private const val PAGE_FRIEND_LIST = "friend_list"
    }

    override fun getPage(context: Context, pageUri: PageUri): PageWrapper? {
        if (PAGE_FRIEND_LIST == pageUri.pageName) {
            return PageWrapper(FriendActivity::class.java.name)
        }
        return null
    }

    override fun goPage(context: Context, pageUri: PageUri) {
        AppFactory.instance().showPageNotAvailable(context, pageUri)
    }
}
