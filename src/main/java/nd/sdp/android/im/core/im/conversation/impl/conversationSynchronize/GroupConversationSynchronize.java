/*
 * Fetches the current user's groups from the group service, stores them as the user's group list,
 * and creates a group conversation for each one, keyed by the group's conversation id with the
 * group id as the peer. Only after all conversations exist does it set the finished flag and then
 * ask the unknown-message pool to redeliver. A ResourceException is logged and reported as false,
 * and the finished flag keeps its previous value.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群组会话同步：取我的群组，为每个群组建立会话，并处理暂存的群组消息
 */
public class GroupConversationSynchronize implements IConversationSynchronize {
    /**
     * Volatile so that a thread polling isSynchronizeFinished sees the write made on the sync
     * worker thread. This class sets it to true and never resets it.
     */
    private volatile boolean mIsSynchronizeFinished = false;

    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class GroupList {
        @JsonProperty("items")
        public List<Group> items;
    }

    @Override
    public boolean synchronize() {
        try {
            ClientResource cr = new ClientResource(EnvironmentConfig.getGroupUrl() + "/groups/mine");
            ClientResourceTool.addContactHeader(cr);
            // The JSON response is mapped onto GroupList, and any field other than items is
            // ignored.
            GroupList list = cr.get(GroupList.class);
            // A null response sets the group list to null rather than leaving the old list in
            // place.
            _IMManager.instance.getMyGroups().setGroups(list == null ? null : list.items);
            if (list != null && list.items != null) {
                for (Group group : list.items) {
                    IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(group.getConvid(),
                            String.valueOf(group.getGid()), EntityGroupType.GROUP, MessageEntity.GROUP);
                }
            }
            mIsSynchronizeFinished = true;
            // Runs after the conversations are created and the flag is set, so any redelivered
            // group messages can find their conversations.
            IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().redeliver();
            return true;
        } catch (ResourceException e) {
            Logger.e("GroupConversationSynchronize", "synchronize fail:" + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isSynchronizeFinished() {
        return mIsSynchronizeFinished;
    }
}
