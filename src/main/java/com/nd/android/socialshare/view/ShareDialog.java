/*
 * Confirms and performs one share: setData stores the ShareObject and the chosen SocialShareMenu
 * and fills the preview views, and the send button calls share, which picks a path by the menu's
 * platform. WeChat and QQ hand the payload to their SDKs directly; Weibo first runs SSO
 * authorization, then posts a status through a RequestCommand. Each reported outcome goes through
 * showResult, which toasts and closes the dialog, while the cancel button just closes it.
 */
package com.nd.android.socialshare.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.util.CloudHost;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;

/**
 * 分享的确认框：显示要分享的标题、摘要、图片与链接，确认后经所选平台的 SDK 分享（微信好友或朋友圈、QQ；
 * 新浪微博先授权，再以授权发出一条微博），并提示结果
 */
public class ShareDialog extends Dialog {

    /**
     * Redirect address handed to WeiboAuth during authorization; WEIBO_SHARE_URL below is the
     * endpoint that postToWeibo posts its form body to.
     */
    private static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String WEIBO_SHARE_URL = "https://api.weibo.com/2/statuses/share.json";

    private final Activity mActivity;
    /**
     * Both fields are null until setData runs, and share reads them, so setData must come before
     * the send button is tapped.
     */
    private ShareObject mShareObject;
    private SocialShareMenu mMenu;

    public ShareDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        // The layout is set in the constructor so the buttons can be wired here, before setData
        // fills the text views.
        setContentView(R.layout.share_dialog);
        findViewById(R.id.share_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.share_dialog_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void setData(ShareObject shareObject, SocialShareMenu menu) {
        mShareObject = shareObject;
        mMenu = menu;
        // The dialog title shows the menu name, while the title view below shows the shared title.
        setTitle(menu.getName());
        ((TextView) findViewById(R.id.share_dialog_title)).setText(shareObject.getTitle());
        ((TextView) findViewById(R.id.share_dialog_content)).setText(shareObject.getContent());
        ((TextView) findViewById(R.id.share_dialog_link)).setText(shareObject.getTargetUrl());
        ImageView image = (ImageView) findViewById(R.id.share_dialog_image);
        // With no image URL, the image view is hidden instead of being left empty.
        if (TextUtils.isEmpty(shareObject.getImageUrl())) {
            image.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(shareObject.getImageUrl(), image);
        }
    }

    private void share() {
        // Only QQ and Sina Weibo are matched explicitly; every other platform string, including
        // PLATFORM_WECHAT and unknown values, falls to WeChat, and only PLATFORM_WECHAT_TIMELINE
        // selects the timeline scene.
        String platform = mMenu.getPlatform();
        if (SocialShareMenu.PLATFORM_QQ.equals(platform)) {
            shareToQQ();
        } else if (SocialShareMenu.PLATFORM_SINA_WEIBO.equals(platform)) {
            shareToWeibo();
        } else {
            shareToWechat(SocialShareMenu.PLATFORM_WECHAT_TIMELINE.equals(platform));
        }
    }

    private void shareToWechat(boolean timeline) {
        // The WeChat API object is created and registered with the menu's app key on each share.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, mMenu.getAppKey(), true);
        api.registerApp(mMenu.getAppKey());
        api.handleIntent(mActivity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                // ERR_OK maps to success, ERR_USER_CANCEL to cancel, and any other code to
                // failure.
                showResult(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.share_result_success
                        : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.share_result_cancel
                        : R.string.share_result_fail);
            }
        });
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = mShareObject.getTargetUrl();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = mShareObject.getTitle();
        message.description = mShareObject.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a per-request transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // If sendReq returns false, failure is shown and the dialog is closed at once; otherwise
        // the outcome depends on the response handler.
        if (!api.sendReq(req)) {
            showResult(R.string.share_result_fail);
        }
    }

    private void shareToQQ() {
        Bundle params = new Bundle();
        // Default QQ share type, filled with the same title, content, target URL and image URL
        // that the preview shows.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, mShareObject.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, mShareObject.getContent());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, mShareObject.getTargetUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mShareObject.getImageUrl());
        // QQ reports completion, error and cancel separately, and each maps to its own result
        // message.
        Tencent.createInstance(mMenu.getAppKey(), mActivity).shareToQQ(mActivity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                showResult(R.string.share_result_success);
            }

            @Override
            public void onError(UiError error) {
                showResult(R.string.share_result_fail);
            }

            @Override
            public void onCancel() {
                showResult(R.string.share_result_cancel);
            }
        });
    }

    private void shareToWeibo() {
        WeiboAuth auth = new WeiboAuth(mActivity, mMenu.getAppKey(), WEIBO_REDIRECT_URL, "");
        new SsoHandler(mActivity, auth).authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // The Bundle from authorization is parsed into an access token and used for the
                // post; no check of the token's validity happens here.
                postToWeibo(Oauth2AccessToken.parseAccessToken(values));
            }

            @Override
            public void onWeiboException(WeiboException e) {
                showResult(R.string.share_result_fail);
            }

            @Override
            public void onCancel() {
                showResult(R.string.share_result_cancel);
            }
        });
    }

    /**
     * 以授权发出一条带链接的微博
     */
    private void postToWeibo(final Oauth2AccessToken token) {
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                String body = "access_token=" + URLEncoder.encode(token.getToken(), "UTF-8") + "&status="
                        + URLEncoder.encode(mShareObject.getTitle() + " " + mShareObject.getTargetUrl(), "UTF-8");
                // The returned text is not inspected; onSuccess only needs the call to complete
                // without an exception.
                return CloudHost.post(WEIBO_SHARE_URL, body.getBytes("UTF-8"));
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showResult(R.string.share_result_success);
            }

            @Override
            public void onFail(Exception e) {
                showResult(R.string.share_result_fail);
            }
        });
    }

    /**
     * Every reported outcome both toasts and dismisses, so the dialog never stays open after a
     * result.
     */
    private void showResult(int messageResId) {
        Toast.makeText(mActivity, messageResId, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
