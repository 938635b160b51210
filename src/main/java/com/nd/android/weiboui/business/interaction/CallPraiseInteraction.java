/*
 * Builds a forward message about a microblog and hands it to the IMS forward event. doBussiness
 * records a statistic and calls initMessageData. On an IO thread, initMessageData fills the title,
 * summary, avatar image and links, then calls the abstract doUIJob on the main thread.
 * startCallPraiseEvent, when called after that, uses getMessage to pack those fields into a
 * one-attachment JSON array. mIsMsgInitFinished lets only one load run at a time, and a
 * doBussiness call made during a load is dropped.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.StringUtils;
import utils.UrlUtils;
import utils.wbAtUtils.WbAtView;

/**
 * 类描述：致电点赞
 */
public abstract class CallPraiseInteraction implements IAbstractInterAction {
    public abstract void doUIJob();

    private String mJumpCmpURL; // 会话中显示的cmp的链接地址
    private String mJumpWebURL; // 分享到其他地方显示的链接
    private String mTitle; // 会话中显示的title
    private String mSummary; // 摘要，在会话中显示
    private String mImgURL; // 会话中显示的图片链接
    /**
     * Starts true so the first doBussiness loads. It is cleared while a load runs and set back on
     * success or error.
     */
    private boolean mIsMsgInitFinished = true;

    /**
     * Reads fields filled by initMessageData, so it should run after doUIJob has fired. Before
     * that, the fields are still null.
     */
    public void startCallPraiseEvent(Context context) {
	MapScriptable map = new MapScriptable();
	map.put("message", getMessage());
	AppFactory.instance().triggerEvent(context, "event_ims_message_forward", map);
    }

    @Override
    public void doBussiness(MicroblogInfoExt mMicroblog) {
	initMessageData(mMicroblog);
	// 统计
	EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_action_callTop", null);
    }

	/**
	 * Produces for example
	 * [{"content_type":"LINK","content":{"link":…,"title":…,"summary":…,"image":{"src":…,"width":100,"height":100,"mime":"jpg"}}}],
	 * and the image object is present only when mImgURL is non-empty.
	 */
	private String getMessage() {
		String shareJsonStr = "";
		JSONArray attachments = new JSONArray();
		try {
			JSONObject msg1 = new JSONObject();
			msg1.put("content_type", "LINK");
			
			JSONObject content = new JSONObject();
			content.put("link", mJumpCmpURL);
			content.put("title", mTitle);
			content.put("summary", mSummary);
			if (TextUtils.isEmpty(mImgURL)) {
				
			} else {
				JSONObject image = new JSONObject();
				image.put("src", mImgURL);
				image.put("width", 100);
				image.put("height", 100);
				image.put("mime", "jpg");
				content.put("image", image);
			}
			msg1.put("content", content);
			attachments.put(msg1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException stopped the build before attachments.put, the result is the empty
		// array "[]".
		shareJsonStr = attachments.toString();
		return shareJsonStr;
	}
	
    private void initMessageData(final MicroblogInfoExt microblogInfoExt) {
	if (mIsMsgInitFinished) {
	    mIsMsgInitFinished = false;
	    Single.create(new Single.OnSubscribe<Boolean>() {
		@Override
		public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
		    // The user's own post gets a fixed title. For any other author, the nickname from the
		    // user lookup goes into the title format, falling back to the uid as text (uid 12345
		    // gives "12345") when the lookup returns null.
		    if (microblogInfoExt.getUid() == GlobalSetting.getUid()) {
			mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_mine);
		    } else {
			String userNickName = Long.toString(microblogInfoExt.getUid());
			User user = UserExt.getUserFromUc(microblogInfoExt.getUid(), false);
			if (null != user) {
			    userNickName = UserExt.getNickName(user);
			}
			mTitle = AppFactory.instance().getApplicationContext().getString(R.string.weibo_call_praise_title_format, userNickName);
		    }
		    mSummary = microblogInfoExt.getContent();
		    mSummary = WbAtView.getOnlyAtContent(mSummary);
		    mImgURL = ContentServiceAvatarManager.getDisplayUri(microblogInfoExt.getUid());
		    mJumpCmpURL = "cmp://com.nd.social.weibo/weiboDetailPage?id=" + microblogInfoExt.getId();
		    String orgNameStr = UrlUtils.getOrgName();
		    String vorgNameStr = VORGManager.getInstance().getVORGName();
		    String type_name = "microblog";
		    String id = microblogInfoExt.getId();
		    mJumpWebURL = WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL;
		    // Placeholders in the share template are replaced in place, so a template
		    // "a/${name}/${id}" for id 42 becomes "a/microblog/42". An empty template is left as
		    // it is.
		    if (!StringUtils.isEmpty(mJumpWebURL)) {
			// 替换链接模板中的占位符
			mJumpWebURL = mJumpWebURL.replace("${name}", type_name);
			mJumpWebURL = mJumpWebURL.replace("${id}", id);
			// A null or empty virtual org name removes the ${vorg} placeholder instead of
			// inserting "null".
			mJumpWebURL = mJumpWebURL.replace("${vorg}", StringUtils.isEmpty(vorgNameStr) ? "" : vorgNameStr);
			mJumpWebURL = mJumpWebURL.replace("${orgname}", orgNameStr);
		    }
		    singleSubscriber.onSuccess(true);
		}
	    }).subscribeOn(Schedulers.io())// IO线程，加载数据
		    .observeOn(AndroidSchedulers.mainThread())// UI线程，渲染数据
		    .subscribe(new SingleSubscriber<Boolean>() {
			@Override
			public void onSuccess(Boolean value) {
			    mIsMsgInitFinished = true;
			    // Runs on the main thread after every field above is set.
			    doUIJob();
			}

			@Override
			public void onError(Throwable error) {
			    // Only the flag is reset so a later doBussiness can retry. doUIJob is not called
			    // on failure.
			    mIsMsgInitFinished = true;
			}
		    });
	}
    }

}
