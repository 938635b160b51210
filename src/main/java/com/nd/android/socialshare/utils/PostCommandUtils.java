/*
 * Posts a CmdRequest with a wrapping callback that forwards success or failure to the caller's
 * callback, optionally dropping it once the Activity is finishing.
 */
package com.nd.android.socialshare.utils;

import android.app.Activity;

import com.nd.android.socialshare.command.CmdRequest;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 在后台执行分享的请求，结果回到主线程；页面已关闭时不再回调
 */
public final class PostCommandUtils {

    private PostCommandUtils() {
    }

    /**
     * @param skipWhenFinished 页面关闭后是否略过回调
     */
    public static <T> void postCommand(final Activity activity, CmdRequest<T> request, final CommandCallback<T> callback,
                                       final boolean skipWhenFinished) {
        request.post(new CommandCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // With skipWhenFinished false, every result is forwarded; with it true, a reply
                // that arrives after the page began finishing is discarded.
                if (!(skipWhenFinished && activity.isFinishing())) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (!(skipWhenFinished && activity.isFinishing())) {
                    callback.onFail(e);
                }
            }
        });
    }
}
