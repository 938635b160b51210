/*
 * Shows the recent group list by reusing MyGroupsView, with getRecentGroupList as the data call
 * and an adapter built with false. During init it builds an IM observer that calls refresh() on
 * group message changes, then registers it with _IMManager.instance. release() removes the
 * observer after the superclass release, so pair each init with a release().
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.module_im.group.adapter.MyGroupsViewAdapter;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * 最近群列表，群消息变化时刷新
 */
public class RecentGroupsView extends MyGroupsView {

    private IIMObserver mImObserver;

    public RecentGroupsView(Context context) {
        super(context);
    }

    public RecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The connection-status and force-offline callbacks do nothing. Send, receive and recall
        // refresh only when MessageUtils.isGroupMessage accepts the message.
        mImObserver = new IIMObserver() {
            @Override
            public void onIMConnectionStatusChanged(IMConnectionStatus imConnected) {

            }

            @Override
            public void onForceOffLine() {

            }

            @Override
            public void onMessageSend(ISDPMessage sdpMessage) {
                if (MessageUtils.isGroupMessage(sdpMessage)) {
                    refresh();
                }
            }

            @Override
            public void onMessageReceived(ISDPMessage sdpMessage) {
                if (MessageUtils.isGroupMessage(sdpMessage)) {
                    refresh();
                }
            }

            // Refreshes on every deletion, with no group check.
            @Override
            public void onMessageDeleted(ISDPMessage sdpMessage, String convId) {
                refresh();
            }

            @Override
            public void onMessageRecalled(ISDPMessage sdpMessage) {
                if (MessageUtils.isGroupMessage(sdpMessage)) {
                    refresh();
                }
            }
        };
        // Registered as soon as the observer exists, so updates can arrive before the first
        // getData result.
        registerImObserver();
    }
    @Override
    public void release() {
        super.release();
        unregisterImObserver();
    }
    @Override
    protected void getData() {
        // The presenter is inherited from MyGroupsView.
        mPresenter.getRecentGroupList();
    }

    @Override
    protected MyGroupsViewAdapter generateAdapter() {
        return new MyGroupsViewAdapter(false);
    }

    public void registerImObserver() {
        _IMManager.instance.addIMObserver(mImObserver);
    }

    public void unregisterImObserver() {
        _IMManager.instance.removeIMObserver(mImObserver);
    }
}
