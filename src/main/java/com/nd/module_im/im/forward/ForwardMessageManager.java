/*
 * Forwards a message or an attachment array to a person chosen in the contact picker.
 * forward(Activity, message) turns the message's collection content into a one-item attachment
 * JSON array and passes it to forward(Context, String). That method stores the array string in the
 * picker's extras under a private key. When a person is picked, OnForwardTargetClick shows a
 * confirmation dialog. On confirmation, send() parses the array, and the creator registered for
 * each item's content_type builds a message for the P2P conversation. The creator map is static
 * and filled once when the class loads.
 */
package com.nd.module_im.im.forward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.group.dialog.TransmitMsgDialog;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Audio;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_File;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Link;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Picture;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Text;
import com.nd.module_im.im.forward.impl.ForwardMsgCreator_Video;
import com.nd.module_im.search_v2.action.OnSearchResultClick;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.sdp.android.common.res.StyleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发：选择联系人，在TransmitMsgDialog中确认后，由各附件content_type对应的IForwardMsgCreator生成消息，
 * 发到与其的会话中
 */
public final class ForwardMessageManager {
    private static final String KEY_ATTACHMENTS = "forward_attachments";
    /**
     * Maps an attachment's content_type, matched case-sensitively in upper case, to the creator
     * that builds its message; an item whose type has no entry yields no message in send().
     */
    private static final Map<String, IForwardMsgCreator> sCreators = new HashMap<>();

    static {
        sCreators.put("TEXT", new ForwardMsgCreator_Text());
        sCreators.put("IMAGE", new ForwardMsgCreator_Picture());
        sCreators.put("AUDIO", new ForwardMsgCreator_Audio());
        sCreators.put("VIDEO", new ForwardMsgCreator_Video());
        sCreators.put("FILE", new ForwardMsgCreator_File());
        sCreators.put("LINK", new ForwardMsgCreator_Link());
    }

    private ForwardMessageManager() {
    }

    /**
     * 转发一条消息：附件内容为其收藏资料内容，图片、语音、文件的md5或本地路径另放在与类型同名的对象中（ForwardMsgCreator从中读取）
     */
    public static void forward(Activity activity, ISDPMessage message) {
        // Without collection content there is nothing to forward, so the picker is not opened.
        Map<String, Object> content = ChatCollectionMessageManager.INSTANCE.getCollectionContent(message);
        if (content == null) {
            return;
        }
        try {
            // String.valueOf turns a missing content_type into the text "null", which matches no
            // creator, so such a forward opens the picker but sends nothing.
            String type = String.valueOf(content.get("content_type"));
            JSONObject json = new JSONObject(content);
            // Content with a filename is also nested under its lower-cased type, e.g. "IMAGE" gets
            // an "image" object; Locale.ROOT keeps the lowering independent of the device
            // language.
            if (content.containsKey("filename")) {
                json.put(type.toLowerCase(Locale.ROOT), new JSONObject(content));
            }
            // Wraps the content as the single item {"content_type":type,"content":json} of the
            // attachment array that send() parses.
            forward(activity, new JSONArray().put(new JSONObject().put("content_type", type).put("content", json)).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param attachments 附件的json数组，每项为{"content_type":..,"content":{..}}
     */
    public static void forward(Context context, String attachments) {
        // The attachment string rides in the picker's extras and is read back from the bundle
        // handed to OnForwardTargetClick.onClick.
        Bundle extras = new Bundle();
        extras.putString(KEY_ATTACHMENTS, attachments);
        SelectContactManager.startSelectContactActivityWithAction(context, context.getString(R.string.im_chat_forward_msg),
                OnForwardTargetClick.class, extras);
    }

    /**
     * 选中转发对象：确认后发出附件生成的消息，关闭选择界面
     */
    public static class OnForwardTargetClick implements OnSearchResultClick<PersonResult> {
        @Override
        public void onClick(View v, final PersonResult result, final Bundle bundle) {
            // The view's context can be a theme wrapper, so it is unwrapped to reach the activity
            // that is finished after sending.
            final Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
            new TransmitMsgDialog(activity, bundle, result.getUid(), result.getConvId(), EntityGroupType.P2P, new TransmitMsgDialog.Callback() {
                @Override
                public void onResult(boolean isOk) {
                    if (isOk) {
                        // Messages go to the chosen person's conversation looked up by uid; the
                        // result's convId is passed only to the dialog.
                        send(MessageEntity.PERSON.getConversation(result.getUid()), bundle.getString(KEY_ATTACHMENTS));
                        activity.finish();
                    }
                }
            }).show();
        }
    }

    /**
     * Sends one message per attachment, in array order; a malformed array string throws before
     * anything is sent and is only logged.
     */
    private static void send(IConversation conversation, String attachments) {
        try {
            JSONArray array = new JSONArray(attachments);
            for (int i = 0; i < array.length(); i++) {
                JSONObject attachment = array.getJSONObject(i);
                // An unknown content_type, or a creator returning null for incomplete content,
                // skips just that item; a missing "content" object throws instead and stops the
                // remaining items.
                IForwardMsgCreator creator = sCreators.get(attachment.optString("content_type"));
                ISDPMessage message = creator == null ? null : creator.createMessage(attachment.getJSONObject("content"));
                if (message != null) {
                    conversation.sendMessage(message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
