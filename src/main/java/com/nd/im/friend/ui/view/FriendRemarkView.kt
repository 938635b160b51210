/*
 * A remark field that shows only when the friend store asks for a remark on request. loadRemark
 * decides this off the main thread, setRemark saves the trimmed text the same way, and both report
 * back on the main thread.
 */
package com.nd.im.friend.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import nd.sdp.android.im.sdk._IMManager
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 加好友时的备注名：加好友策略要先设备注名时才显示
 */
class FriendRemarkView(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var subscription: Subscription? = null

    /**
     * 取策略与已有的备注名
     */
    fun loadRemark(uri: String) {
        // The field is hidden first, so it stays hidden when the flag is off, when the remark is
        // null or when the read fails.
        visibility = View.GONE
        subscription = Observable.fromCallable {
            val friends = _IMManager.instance.myFriends
            if (friends.isRemarkOnRequest) friends.getRemarkName(uri) else null
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ remark ->
                    if (remark != null) {
                        setText(remark)
                        visibility = View.VISIBLE
                    }
                }, { it.printStackTrace() })
    }

    /**
     * 把备注名存到好友服务，成功时调onSuccess，否则onFail
     */
    fun setRemark(uri: String, onSuccess: () -> Unit, onFail: () -> Unit) {
        // The text is read on the calling thread before the hop, so the saved value is the text as
        // it was at call time.
        val remark = text.toString().trim()
        Observable.fromCallable { _IMManager.instance.myFriends.setRemarkName(uri, remark) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess() }, { onFail() })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending loadRemark so that its callback does not run on a detached view.
        subscription?.unsubscribe()
    }
}
