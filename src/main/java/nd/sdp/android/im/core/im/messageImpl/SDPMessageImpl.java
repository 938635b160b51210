/*
 * Base message of the SDK layer, holding the header fields, the raw content text, and two string
 * maps for extra values and headers. Subclasses read mRawMessage in their getters and rebuild it
 * in packMessage; getSendContent then frames the content type and raw text for sending.
 * unpackMessage copies a parsed generic message into a typed one. The extra-value map round-trips
 * through JSON text via getExtraValues and setExtraValues.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.core.aidl.IMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageHeader;

/**
 * SDK层消息
 * <p/>
 * 原始消息（rawMessage）由具体消息类型的解析器解析/打包
 */
public class SDPMessageImpl implements ISDPMessage, IMessage {
    /**
     * A fresh random UUID per instance, so every new message has a local id until unpackMessage or
     * setLocalMsgID replaces it.
     */
    protected String mLocalMsgId = UUID.randomUUID().toString();
    protected long mMsgId;
    protected long mTime;
    protected String mConversationId;
    protected String mSender;
    protected String mContentType;
    protected String mRawMessage;
    protected long mInboxMsgId;
    protected long mMsgSeq;
    protected int mPlatformType;
    protected int mQosFlag;
    protected int mResend;
    protected String mReplaceId;
    protected boolean mIsRead;
    /**
     * These defaults describe a received, unrecalled point-to-point message with unset origin.
     */
    protected int mRecallFlag = RecallFlag.RECALL_NONE.getValue();
    protected MessageStatus mStatus = MessageStatus.RECEIVED;
    protected MessageOrigin mMessageOrigin = MessageOrigin.UNSET;
    protected EntityGroupType mEntityGroupType = EntityGroupType.P2P;
    /**
     * Neither map is ever reassigned; unpackMessage and setHeaders merge into them instead.
     */
    protected Map<String, String> mExtraValueMap = new HashMap<String, String>();
    protected Map<String, String> mHeaders = new HashMap<String, String>();

    public SDPMessageImpl() {
    }

    public SDPMessageImpl(String contentType) {
        mContentType = contentType;
    }

    /**
     * 由原始消息复制消息属性，内容以本实例解析的为准
     */
    public void unpackMessage(SDPMessageImpl src) {
        if (src == null) {
            return;
        }
        // Every scalar field is overwritten, including mRawMessage and mContentType, so the typed
        // subclass then works on the source's raw text.
        mLocalMsgId = src.mLocalMsgId;
        mMsgId = src.mMsgId;
        mTime = src.mTime;
        mConversationId = src.mConversationId;
        mSender = src.mSender;
        mContentType = src.mContentType;
        mRawMessage = src.mRawMessage;
        mInboxMsgId = src.mInboxMsgId;
        mMsgSeq = src.mMsgSeq;
        mPlatformType = src.mPlatformType;
        mQosFlag = src.mQosFlag;
        mResend = src.mResend;
        mReplaceId = src.mReplaceId;
        mIsRead = src.mIsRead;
        mRecallFlag = src.mRecallFlag;
        mStatus = src.mStatus;
        mMessageOrigin = src.mMessageOrigin;
        mEntityGroupType = src.mEntityGroupType;
        // Merged with putAll: keys already on this instance survive unless the source has the same
        // key.
        mExtraValueMap.putAll(src.mExtraValueMap);
        mHeaders.putAll(src.mHeaders);
    }

    /**
     * 将消息内容打包进原始消息，子类按其内容重写
     */
    public void packMessage() {
    }

    @Override
    public String getSendContent() {
        // With content type T and raw text hi, the result is "Content-Type: T\r\n\r\nhi"; null raw
        // text leaves the body empty.
        return "Content-Type: " + mContentType + "\r\n\r\n" + (mRawMessage == null ? "" : mRawMessage);
    }

    /**
     * @return 是否需要存库
     */
    public boolean isSaveDb() {
        return true;
    }

    /**
     * @return 是否需要保存图片key
     */
    public boolean isSavePictureKey() {
        return false;
    }

    /**
     * @return 需要上传的文件，无文件时为null
     */
    public SDPFileImpl getUploadFile() {
        return null;
    }

    @Override
    public boolean isFromSelf() {
        // A null sender, or one that differs from the current user uri, counts as not from self.
        return mSender != null && mSender.equals(IMSDKGlobalVariable.getCurrentUri());
    }

    @Override
    public boolean isBurn() {
        // Any content type containing the substring burn counts as a burn message.
        return mContentType != null && mContentType.contains("burn");
    }

    public void addToExtraValueMap(String key, String value) {
        mExtraValueMap.put(key, value);
    }

    /**
     * @param isSave 是否立即存库
     */
    public void addExtValue(String key, String value, boolean isSave) {
        // The value always goes into the map; the database write of the whole message happens only
        // when isSave is true.
        mExtraValueMap.put(key, value);
        if (isSave) {
            MessageDbOperator.saveOrUpdate(this);
        }
    }

    @Override
    public String getExtraValue(String key) {
        return mExtraValueMap.get(key);
    }

    public void setHeaders(Map<String, String> headers) {
        // Merges, so existing headers absent from the given map are kept.
        mHeaders.putAll(headers);
    }

    @Override
    public <T extends MessageHeader> T getHeader(Class<T> clazz) {
        try {
            // An instance is created only to learn its header name; it needs an accessible no-arg
            // constructor, otherwise null is returned.
            T header = clazz.newInstance();
            String value = mHeaders.get(header.getHeaderName());
            // No stored value for that name gives null rather than an empty header.
            if (value == null) {
                return null;
            }
            header.setHeaderString(value);
            return header;
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * @return 消息中的文件是否已上传
     */
    public boolean isUploadSuccess() {
        // Only the exact string true under the key upload counts; a missing key gives false.
        return "true".equals(mExtraValueMap.get("upload"));
    }

    /**
     * @return 扩展值的json文本，存库用
     */
    public String getExtraValues() {
        // Serialises the map as one flat JSON object, e.g. {"upload":"true"}.
        return new JSONObject(mExtraValueMap).toString();
    }

    public void setExtraValues(String json) {
        // Cleared first, so empty text or JSON that fails to parse leaves the map empty.
        mExtraValueMap.clear();
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so numbers or nested objects are stored
                // in string form.
                mExtraValueMap.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLocalMsgID() {
        return mLocalMsgId;
    }

    public void setLocalMsgID(String localMsgId) {
        mLocalMsgId = localMsgId;
    }

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    @Override
    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    @Override
    public String getRawMessage() {
        return mRawMessage;
    }

    public void setRawMessage(String rawMessage) {
        mRawMessage = rawMessage;
    }

    @Override
    public long getInboxMsgId() {
        return mInboxMsgId;
    }

    public void setInboxMsgId(long inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }

    @Override
    public long getMsgSeq() {
        return mMsgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        mMsgSeq = msgSeq;
    }

    public int getPlatformType() {
        return mPlatformType;
    }

    public void setPlatformType(int platformType) {
        mPlatformType = platformType;
    }

    @Override
    public int getQosFlag() {
        return mQosFlag;
    }

    public void setQosFlag(int qosFlag) {
        mQosFlag = qosFlag;
    }

    @Override
    public int getSeq() {
        // Always 0; no sequence number is kept for this method.
        return 0;
    }

    @Override
    public int getResend() {
        return mResend;
    }

    @Override
    public void setResendAndSave(int resend) {
        // Only sets the field; no database write happens in this method.
        mResend = resend;
    }

    @Override
    public boolean isNeedFeedback() {
        // Every message of this class reports that feedback is needed unless a subclass overrides
        // it.
        return true;
    }

    public String getReplaceId() {
        return mReplaceId;
    }

    public void setReplaceId(String replaceId) {
        mReplaceId = replaceId;
    }

    @Override
    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean isRead) {
        mIsRead = isRead;
    }

    @Override
    public int getRecallFlag() {
        return mRecallFlag;
    }

    public void setRecallFlag(int recallFlag) {
        mRecallFlag = recallFlag;
    }

    @Override
    public MessageStatus getStatus() {
        return mStatus;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    public MessageOrigin getMessageOrigin() {
        return mMessageOrigin;
    }

    public void setMessageOrigin(MessageOrigin messageOrigin) {
        mMessageOrigin = messageOrigin;
    }

    public EntityGroupType getEntityGroupType() {
        return mEntityGroupType;
    }

    public void setEntityGroupType(EntityGroupType entityGroupType) {
        mEntityGroupType = entityGroupType;
    }
}
