/*
 * Resolves the conversation an incoming group message belongs to, creating it from group data when
 * needed. The lookup order is an existing conversation in ConversationManager, then the local
 * group found by conversation id. If neither exists and the group conversation sync is still
 * running, the message is parked in UnknownMessagePool. Once the sync has finished, messages with
 * origin 1 or 2 are retried through MyGroupsProxy, and then through an entity group whose main
 * group is fetched from the network and stored. Messages that still have no group are acked into
 * the inbox, and null is returned. Every message passes isValid.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;
import com.nd.android.coresdk.message.messageReceiver.IMessageReceiver;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.utils.string.StringUtils;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

@Keep
@Service(IMessageReceiver.class)
public class GroupMessageReceiver extends AbstractMessageReceiver {

	private static final String TAG = "GroupMessageReceiver";
	@Override
	protected IIMConversation getConversation(IMMessage iMessage) {
		// A null message yields null instead of failing on the id lookup.
		if (iMessage == null) {
			return null;
		}
		String conversationId = iMessage.getConversationId();
		IIMConversation conversation = Instance.get(ConversationManager.class).getConversation(conversationId);
		if (conversation != null) {
			return conversation;
		} else {
			//从本地群组数据查找对应群组，取群组信息生成会话
			Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
			if (group == null) {
				//当群组会话同步完成时，找不到群组的消息可能不是自己的群组消息，抛弃
				//否则，先放入UnknownMessagePool中暂存
				if (Instance.get(GroupConversationSynchronize.class).isSynchronizeFinished()) {
					LogProxy.i(TAG,"get a non-exist group: " + conversationId + ",msgid = " + iMessage.getMsgId());
					// Only origins 1 and 2 get a recovery attempt; any other origin goes straight
					// to the ack below.
					if(iMessage.getMessageOrigin() == 1 || iMessage.getMessageOrigin() ==2){
						//先试试实体群组
						EntityGroup entityGroup = EntityGroupManager.getGroupEntityGroup(conversationId);
						// Both lookups run before branching, so the entity group is only used when
						// the proxy has no joined group.
						Group groupTmp = MyGroupsProxy.getInstance().getGroupByConversationId(conversationId);
						//已经加入的群组 可以直接获取到群组信息
						if(groupTmp != null){
							return createFromGroup(groupTmp);
						}else if(entityGroup != null){
							//未加入的群组 需要从服务端获取主群组信息
							LogProxy.i(TAG,"get entity group: " + entityGroup.getGroupId());
							GroupOperator oper = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
							// This network request runs on the calling thread; the entity group's
							// string id is converted to a long first.
							groupTmp = oper.getGroupFromNet(StringUtils.getLong(entityGroup.getGroupId()));
							if(groupTmp!=null){
								LogProxy.i(TAG,"get group: " + groupTmp.getGroupName());
								try {
									// The group is saved before the conversation is created. If
									// saving throws DbException, no conversation is made and
									// control falls through to the ack and a null return.
									oper.dbSaveGroup(groupTmp);
									return createFromGroup(groupTmp);
								} catch (DbException e) {
									e.printStackTrace();
								}
							}
						}
					}

					// Reached when recovery finds nothing, the network returns null, the save
					// fails, or the origin is neither 1 nor 2.
					IMSDKMessageUtils.ackAndAddToInbox(iMessage, "not my group message");
				} else {
					Instance.get(UnknownMessagePool.class).addMessage(iMessage);
				}
				return null;
			} else {
				return createFromGroup(group);

			}
		}
	}

	private IIMConversation createFromGroup(@NonNull Group group) {
		// The numeric gid is turned into a string by concatenation, and the conversation is typed
		// as a plain group.
		return ConversationManager.getInstance().createConversation(group.getConvid(), "" + group.getGid(), EntityGroupType.GROUP.getValue());
	}

	@Override
	public boolean isValid(IMMessage iMessage) {
		// No filtering here, so every message reaches getConversation.
		return true;
	}

	@Override
	public int getConversationType() {
		return 1;
	}
}
