/*
 * Builds the group conversation object for a conversation bean of type 1. A bean that already has
 * a conversation id is wrapped directly. A bean without one is resolved through the local group
 * named by its contact id. If that group is missing or has no conversation id, the result is null.
 * Department groups are created on a background network thread and also return null, while other
 * groups supply their conversation id before the bean is wrapped.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationCreator;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.SDKThreadsPool;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.conversation.interfaces.IConversationCreator;
import com.nd.sdp.android.serviceloader.annotation.Service;

import nd.sdp.android.im.core.im.conversation.IMConversationImpl_GRP;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.reconstruct_biz_chat.GroupChatUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 会话创建器
 * <p>创建群组会话</p>
 */
@Keep
@Service(IConversationCreator.class)
public class GRPConversationCreator implements IConversationCreator {

	@Override
	public IMConversationImpl createConversation(final ConversationBean conversationBean) {
		IMConversationImpl conversation = null;
		// Only a bean lacking a conversation id needs the group lookup; one that already carries
		// an id skips straight to construction.
		if (TextUtils.isEmpty(conversationBean.getConversationId())) {
			final Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils
					.getLong(conversationBean.getContactId()));
			if (group == null || TextUtils.isEmpty(group.getConvid())) {
				return conversation;
			}
			// For department groups the caller always receives null, because creation finishes
			// asynchronously on the SDK network executor.
			if (group.getTag() == GroupTag.DEPARTMENT.getValue()) {
				// 部门群在后台线程创建会话，此处不返回会话
				Observable.create(new Observable.OnSubscribe<Void>() {
					@Override
					public void call(Subscriber<? super Void> subscriber) {
						GroupChatUtils.createDepartmentGroupConversation(group);

						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.from(SDKThreadsPool.getNetExecutor())).subscribe();
				return conversation;
			}else {
				// This writes into the caller's bean, so the same bean object now carries the
				// group's conversation id.
				conversationBean.setConversationId(group.getConvid());
			}
		}
		conversation = new IMConversationImpl_GRP(conversationBean);
		return conversation;

	}

	@Override
	public int getConversationType() {
		// This is the same type value that GroupMessageReceiver reports.
		return 1;
	}
}
