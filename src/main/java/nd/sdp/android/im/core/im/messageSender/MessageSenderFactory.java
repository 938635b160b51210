/*
 * Singleton enum that picks an IMessageSender for a content type string. The constructor fills the
 * map once: five event-like types share one no-feedback sender, audio, video, picture, file and
 * link types and their burn variants share one transmit sender, ASSOCIATE gets a multi-forward
 * sender, and three control subtypes have composite keys. getMessageSender tries the exact key,
 * then the part before the first underscore, then the default sender, so it never returns null.
 */
package nd.sdp.android.im.core.im.messageSender;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageSender.impl.DefaultMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.MultiForwardMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.NoNeedFeedBackMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.TransmitMessageSender;
import nd.sdp.android.im.core.im.messageSender.impl.UploadToServerMessageSender;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;

/**
 * 不同contentType消息发送策略工厂
 */
public enum MessageSenderFactory {
	INSTANCE;

	/**
	 * A plain HashMap that is written only in the constructor and only read afterwards.
	 */
	private Map<String, IMessageSender> mSenderMap = new HashMap<String, IMessageSender>();

	/**
	 * Fallback sender, also registered for SHAKING and FORCE_OFF_LINE control messages.
	 */
	private DefaultMessageSender mDefaultMessageSender = new DefaultMessageSender();

	MessageSenderFactory() {
        // One instance serves CONTROL, SYNC, DISPATCH_EVENT, MODULE_EVENT and TEL.
        NoNeedFeedBackMessageSender noNeedFeedBackMessageSender = new NoNeedFeedBackMessageSender();
        mSenderMap.put(ContentType.CONTROL.getStringValue(), noNeedFeedBackMessageSender);
        mSenderMap.put(ContentType.SYNC.getStringValue(), noNeedFeedBackMessageSender);
        mSenderMap.put(ContentType.DISPATCH_EVENT.getStringValue(), noNeedFeedBackMessageSender);
        mSenderMap.put(ContentType.MODULE_EVENT.getStringValue(), noNeedFeedBackMessageSender);
        mSenderMap.put(ContentType.TEL.getStringValue(), noNeedFeedBackMessageSender);
		// Control subtypes use the key "contentType_controlType". This sends SHAKING and
		// FORCE_OFF_LINE through the default sender instead of the no-feedback sender used for
		// plain CONTROL. Callers build the same composite key; other subtypes fall back to plain
		// CONTROL's sender.
		mSenderMap.put(ContentType.CONTROL.getStringValue() + "_"
				+ ControlType.SHAKING.toString(), mDefaultMessageSender);

		mSenderMap.put(ContentType.CONTROL.getStringValue() + "_"
				+ ControlType.FORCE_OFF_LINE.toString(), mDefaultMessageSender);

		// UPLOAD_TO_SERVER gets a sender of its own rather than the no-feedback one.
		mSenderMap.put(ContentType.CONTROL.getStringValue() + "_"
				+ ControlType.UPLOAD_TO_SERVER.toString(), new UploadToServerMessageSender());

		TransmitMessageSender transmitMessageSender = new TransmitMessageSender();
		// 音频消息
		mSenderMap.put(ContentType.AUDIO.getStringValue(), transmitMessageSender);
		// The burn variants are keyed by literal strings, not ContentType values.
		mSenderMap.put("audio-burn/xml", transmitMessageSender);

		// 视频消息
		mSenderMap.put(ContentType.VIDEO.getStringValue(), transmitMessageSender);
		mSenderMap.put("video-burnAfterRead/xml", transmitMessageSender);
		
		
		//图片消息
		mSenderMap.put(ContentType.PICTURE.getStringValue(), transmitMessageSender);
		mSenderMap.put("img-burnAfterRead/xml", transmitMessageSender);

		mSenderMap.put(ContentType.FILE.getStringValue(), transmitMessageSender);
		mSenderMap.put(ContentType.LINK.getStringValue(), transmitMessageSender);

		mSenderMap.put(ContentType.ASSOCIATE.getStringValue(),
				new MultiForwardMessageSender());
	}

	/**
	 * 根据contentType 返回不同的 消息发送对象
	 *
	 * @param contentType 参数为空，也不会返回null
	 * @return 消息发送对象
	 */
	@NonNull
	public IMessageSender getMessageSender(String contentType) {
		IMessageSender messageSender;
		if (contentType == null) {
			// A null content type goes straight to the default sender.
			messageSender = mDefaultMessageSender;
		} else {
			messageSender = mSenderMap.get(contentType);
			// The cut is at the first underscore: for "a_b_c" missing from the map the lookup
			// tries "a", not "a_b"; a key starting with '_' skips this step.
			if (messageSender == null && contentType.indexOf('_') > 0) {
				// A control subtype with no sender of its own goes by its content type's key.
				messageSender = mSenderMap.get(contentType.substring(0, contentType.indexOf('_')));
			}
			// Any type still unmatched, such as plain text, uses the default sender.
			if (messageSender == null) {
				messageSender = mDefaultMessageSender;
			}
		}
		return messageSender;
	}
}
