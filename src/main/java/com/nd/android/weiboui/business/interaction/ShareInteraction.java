/*
 * Prepares share data for a microblog and opens the share screen through startShareEvent.
 * doBussiness fills the share fields through setShareData and records a statistic. When share is
 * configured in the bottom menu and the user is not a guest, it also raises the local shared count
 * and posts a share interaction on an IO thread. It then calls the abstract doUIJob.
 * startShareEvent passes whatever the last doBussiness stored, and fields are not cleared between
 * calls.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.SocialShareUtils;
import utils.StringUtils;
import utils.UrlUtils;

public abstract class ShareInteraction implements IAbstractInterAction {
    private String mShareTitle; // 分享的title
    private String mShareContent; // 分享的内容
    private String mShareImgDentryId; // 分享图标图片的dentryId
    private String mShareImgURL; // 图片的链接
    private String mShareJumpCmpURL; // 分享点击显示cmp的链接
    private String mShareJumpWebURL; // 分享点击跳转的web的地址
    /**
     * Hook run at the end of doBussiness, after every share field has been set.
     */
    public abstract void doUIJob();
    
    public void startShareEvent(Context context){
    	SocialShareUtils.startShare(StyleUtils.contextThemeWrapperToActivity(context), mShareTitle, mShareContent, mShareImgURL, mShareImgDentryId, mShareJumpWebURL,
    			mShareJumpCmpURL);
    }

    @Override
    public void doBussiness(MicroblogInfoExt mMicroblog) {
	//构造分享信息
	setShareData(mMicroblog);
	//埋点统计
	EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_action_share", null);
	if(BottomMenuManager.isWeiboShareBottomMenuConfig() && !GlobalSetting.isGuestMode()){
	    addShareInteraction(mMicroblog);
	}
	//刷新UI
	doUIJob();
    }
    
    private void setShareData(MicroblogInfoExt mMicroblog) {
    	// For shared-link posts, title and content both come from "input_content" in the
    	// addition's "share" object, and "icon" becomes the image dentry id. On this path
    	// mShareImgURL is not set, so it keeps any earlier value.
    	if (SharedLinkInfo.isShareLink(mMicroblog)) {
    	    String shareContent = "";
    	    try {
    		JSONObject shareJson = new JSONObject(mMicroblog.getAddition());
    		shareJson = shareJson.optJSONObject("share");
    		shareContent = shareJson.optString("input_content");
    		mShareImgDentryId = shareJson.optString("icon");
    	    } catch (JSONException e) {
    		e.printStackTrace();
    	    }
    	    // If the addition fails to parse, title and content are "" and mShareImgDentryId keeps
    	    // its earlier value.
    	    mShareTitle = shareContent;
    	    mShareContent = shareContent;
    	} else {
    	    // Ordinary posts use the post text as the title and the article as the share content.
    	    mShareTitle = mMicroblog.getContent();
    	    mShareContent = mMicroblog.getArticle();
    	    setImageURLOrDentryId(mMicroblog);
    	}
    	String orgNameStr = UrlUtils.getOrgName();
    	String vorgNameStr = VORGManager.getInstance().getVORGName();
    	String type_name = "microblog";
    	String id = mMicroblog.getId();
    	mShareJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;

    	// Placeholders in the template are replaced in place. For example, "a/${name}/${id}" with
    	// id 42 gives "a/microblog/42".
    	if (!StringUtils.isEmpty(mShareJumpWebURL)) {
    	    // 替换链接模板中的占位符
    	    mShareJumpWebURL = mShareJumpWebURL.replace("${name}", type_name);
    	    mShareJumpWebURL = mShareJumpWebURL.replace("${id}", id);
    	    mShareJumpWebURL = mShareJumpWebURL.replace("${vorg}", StringUtils.isEmpty(vorgNameStr) ? "" : vorgNameStr);
    	    mShareJumpWebURL = mShareJumpWebURL.replace("${orgname}", orgNameStr);
    	}
    	// Built on every call, whether or not a web template is configured.
    	mShareJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + id;
    }

    /**
     * 方法描述：分享图片的链接
     */
    private void setImageURLOrDentryId(MicroblogInfoExt microblogInfoExt) {
	// 配图
	if(microblogInfoExt.getMicroblogImages() != null && microblogInfoExt.getMicroblogImages().size() > 0){
	    // The first attached image supplies both the URL and the dentry id. The steps below may
	    // then replace the dentry id, and the later step wins.
	    mShareImgURL = microblogInfoExt.getMicroblogImages().get(0).getImageOriginal();
	    mShareImgDentryId = microblogInfoExt.getMicroblogImages().get(0).getId();
	}

	// 视频封面
	try {
	    JSONObject additionJson = new JSONObject(microblogInfoExt.getAddition());
	    // A video cover's imageid takes priority over the first image. Otherwise the first
	    // comma-separated entry of the image field is used, so "a1,b2" gives "a1".
	    if (additionJson.has("video")) {
		JSONObject videoJson = additionJson.optJSONObject("video");
		if (videoJson != null) {
		    JSONObject imageJson = videoJson.optJSONObject("image");
		    if (imageJson != null) {
			mShareImgDentryId = imageJson.optString("imageid");
		    }
		}
	    } else if(!TextUtils.isEmpty(microblogInfoExt.getImage())){
		String[] imgs = microblogInfoExt.getImage().split(",");
		if(imgs != null && imgs.length != 0){
		    mShareImgDentryId = imgs[0];
		}
	    }
	} catch (JSONException e) {
	    // An addition that is not valid JSON leaves the dentry id from the first attached image.
	    e.printStackTrace();
	}
    }

    private void addShareInteraction(final MicroblogInfoExt mMicroblogInfo) {
	// The shared count is raised locally before the request, and it is not rolled back if the
	// request fails.
	mMicroblogInfo.getObjectCount().setShared(mMicroblogInfo.getObjectCount().getShared() + 1);
	Single.create(new Single.OnSubscribe<CmtIrtInterAction>() {
	    @Override
	    public void call(SingleSubscriber<? super CmtIrtInterAction> singleSubscriber) {
		MicroblogScope scope = mMicroblogInfo.createMicroblogScope();
		CmtIrtPostInterAction cmtInterAction = new CmtIrtPostInterAction();
		cmtInterAction.setObjectId(mMicroblogInfo.getId());
		cmtInterAction.setObjectUid(mMicroblogInfo.getUid());
		cmtInterAction.setScopeType(scope.scopeType);
		cmtInterAction.setScopeId(scope.scopeId);
		cmtInterAction.setBizType("MICROBLOG");
		cmtInterAction.setObjectType("OBJECT");
		// Both virtual org ids are sent with the share request.
		long orgId = GlobalSetting.getVirtualOrgId();
		long ovOrgId = GlobalSetting.getVirtualVOrgId();
		try {
		    CmtIrtInterAction result = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().shareObject(cmtInterAction, orgId, ovOrgId);
		    singleSubscriber.onSuccess(result);
		} catch (DaoException e) {
		    e.printStackTrace();
		    // The DaoException is passed to onError, which ignores it.
		    singleSubscriber.onError(e);
		}
	    }
	}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())// UI线程，渲染数据
		.subscribe(new SingleSubscriber<CmtIrtInterAction>() {
		    @Override
		    public void onSuccess(CmtIrtInterAction value) {
		    }

		    @Override
		    public void onError(Throwable error) {
		    }
		});
    }
}
