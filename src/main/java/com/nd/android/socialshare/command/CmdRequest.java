/*
 * Adapts RequestCommand to a subclass hook: execute simply delegates to executeRequest, and the
 * creating Activity is kept for subclasses to use while building the request.
 */
package com.nd.android.socialshare.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.RequestCommand;

/**
 * 分享的一个后台请求，属于发起它的页面
 */
public abstract class CmdRequest<T> extends RequestCommand<T> {

    protected final Activity mActivity;

    public CmdRequest(Activity activity) {
        mActivity = activity;
    }

    public abstract T executeRequest() throws Exception;

    @Override
    public T execute() throws Exception {
        return executeRequest();
    }
}
