package com.nd.im.friend.ui

import android.content.Context
import android.widget.Toast
import com.nd.app.factory.women.voice.R
import com.nd.module_im.common.activity.FriendActivity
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
        Toast.makeText(context, context.getString(R.string.appfactory_page_not_available, pageUri.pageUrl),
                Toast.LENGTH_LONG).show()
    }
}
