/*
 * Base for messages whose file must be uploaded before the message is sent; the message itself is
 * the upload listener. Each callback first runs isValidNotify, so callbacks for other paths are
 * ignored. On success the file's md5, size and url are taken from the returned Dentry, a subclass
 * hook runs, the listener is removed from the conversation's upload manager and the message goes
 * to the sender for its content type. On failure the message is set to SEND_FAIL and the listener
 * is removed.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Besides the table, execAfterTableCreated adds a unique index on (conversationId, msgid) and a
 * plain index on (conversationId, time, isRead).
 */
@Table(name = "messages", createTable = "CREATE TABLE IF NOT EXISTS messages ( \"localMsgId\"  varchar(60) PRIMARY KEY not null,\"recall_flag\"  INTEGER,\"ext2\"  TEXT,\"time\"  INTEGER,\"msgId\"  INTEGER NOT NULL,\"rawMessage\"  TEXT,\"inBoxMsgId\"  INTEGER,\"entityGroupType\"  INTEGER,\"contentType\"  varchar(20) not null,\"contentEncoding\"  varchar(20),\"ext_values\"  TEXT,\"isResend\"  INTEGER,\"conversationId\"  varchar(20),\"status\"  INTEGER,\"searchText\"  TEXT,\"wseq\"  INTEGER,\"ext1\"  TEXT,\"replaceId\"  TEXT,\"header\"  TEXT,\"qosflag\"  INTEGER,\"localPath\"  varchar(200),\"isRead\"  INTEGER,\"sender\"  varchar(20),\"isAck\"  INTEGER,\"origin\"  INTEGER,\"msgSeq\"  BIGINT )" ,
        execAfterTableCreated = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);" +
                "create index index_%s on %s (conversationId,time,isRead)")
public abstract class BaseTransmitMessageImpl extends SDPMessageImpl implements ICSFileUploadListener {



	@Override
	public void onSuccess(Dentry dentry, String path) {
		System.out.print("onSuccess:" + path + "," + dentry.getDentryId() + "," + dentry.getINode().getMd5() + "\n");
		// The cast requires the conversation to be a ConversationImpl.
		ConversationImpl conversation = (ConversationImpl) _IMManager.instance.getConversation(getConversationId());

		// The conversation is checked before the path, so onFail receives the path and its own
		// isValidNotify still filters callbacks for other files.
		if (conversation == null) {
			String errorMsg = "onSuccess but conversation is null";
			Logger.e("FileMessageImpl", errorMsg);
			onFail(path, new Exception(errorMsg));
			return;
		}

		if(!isValidNotify(path)){
			return;
		}

		// The base isAllUploaded returns true, so the "upload" flag is set on every valid success
		// unless a subclass overrides it.
		if (isAllUploaded()) {
			addToExtraValueMap("upload", "true");
		}
		// Non-null here, since isValidNotify returned true only after getUploadFile gave a file.
		SDPFileImpl fileImpl  = getUploadFile();

		// An empty md5 from the server leaves the file's existing md5 in place.
		if (!TextUtils.isEmpty(dentry.getINode().getMd5())) {
			fileImpl.setMd5(dentry.getINode().getMd5());
		}

		//子类处理成功数据返回后的逻辑
		doSuccssOnSub();

		// Size and url are written after doSuccssOnSub, so values a subclass sets for them are
		// overwritten; the url is the dentry id as a string.
		fileImpl.setFilesize(dentry.getINode().getSize());
		fileImpl.setUrl(dentry.getDentryId().toString());

		CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(mConversationId);
		// Unregistering before sending stops later callbacks from reaching this message.
		uploadManager.removeUploadListener(this);

		IMessageSender messageSender = MessageSenderFactory.INSTANCE.getMessageSender(getContentType());
		messageSender.sendMessage(this, conversation);
	}

	@Override
	public void onFail(String path, Exception errorMsg) {
		if(!isValidNotify(path)){
			return;
		}
		IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
				.getConversation(getConversationId());
		
		// Failure only changes status and unregisters; nothing is retried here.
		IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, this, (ConversationImpl) conversation);
		CSFileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(mConversationId);
		uploadManager.removeUploadListener(this);
	}

	@Override
	public void onProgress(String path, long now, long total) {
		if(!isValidNotify(path)){
			return;
		}

		// Progress overwrites transmitted bytes and total size; both come from the upload manager.
		SDPFileImpl fileImpl  = getUploadFile();
		fileImpl.setTransmitBytes(now);
		fileImpl.setFilesize(total);

	}

	/**
	 * False for a null path, a missing upload file, or a path equal to neither the file's path nor
	 * its original path.
	 */
	private boolean isValidNotify(String path){
		boolean result = false;
		if(path == null){
			return false;
		}
		SDPFileImpl fileImpl  = getUploadFile();
		if(fileImpl == null){
			Logger.e("FileMessageImpl", "onSuccess but file or path is null");
			return result;
		}
		if(path.equals(fileImpl.getPath()) || path.equals(fileImpl.getOriginalPath())){
			result = true;
		}
		return result;
	}

	/**所有文件是否都已上传完成
	 */
	protected boolean isAllUploaded(){
		// Subclasses with more than one file can return false to hold back the "upload" flag.
		return true;
	}

	/**子类处理成功数据返回后的逻辑
	 */
	protected void doSuccssOnSub(){
	}

	@Override
	public String getSendContent() {
		// packMessage() runs first on each call, so the content reflects the message's current
		// fields.
		packMessage();
		return super.getSendContent();
	}
}
