/*
 * Turns a chat message into the key-value payload a favourites store expects, then saves it.
 * getCollectionContent picks a builder by message type. Text keeps its text. Picture, audio, video
 * and file messages share getFileTypeCollectionContent for the file reference. Link, article and
 * merged-forward messages become LINK entries. saveToCollection adds an icon, a source id and a
 * title resolved from the contact cache, then calls IMComponent.saveMessageToCollection. A null
 * result at any step means there is nothing to save.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscriber;

/**
 * 消息收藏
 * <p>主要实现聊天信息收藏资料内容到收藏夹</p>
 */
public enum ChatCollectionMessageManager {

    /**
     * Single shared instance; the enum holds no state of its own.
     */
    INSTANCE;

    /**
     * 获取收藏信息的资料内容
     *
     * @param msg 信息
     * @return 信息资料
     */
    public MapScriptable getCollectionContent(ISDPMessage msg) {
        // Stays null for a null message, an unlisted type, an article with no items, or when a
        // builder rejects the message.
        MapScriptable content = null;
        if (null != msg) {
            // The checks run in order, so a message that implements more than one of these
            // interfaces is handled by the first match.
            if (msg instanceof ITextMessage) {
                content = getTextCollectionContent((ITextMessage) msg);
            } else if (msg instanceof IPictureMessage) {
                content = getPicureCollectionContent((IPictureMessage) msg);
            } else if (msg instanceof IAudioMessage) {
                content = getAudipCollectionContent((IAudioMessage) msg);
            } else if (msg instanceof IVideoMessage) {
                content = getVideoCollectionContent((IVideoMessage) msg);
            } else if (msg instanceof IFileMessage) {
                content = getFileCollectionContent((IFileMessage) msg);
            } else if (msg instanceof ILinkMessage) {
                ILinkMessage linkMsg = (ILinkMessage) msg;
                content = createLinkCollectionContent(linkMsg.getUrl(), linkMsg.getPcUrl(),
                        linkMsg.getTitle(), linkMsg.getSummary(), linkMsg.getFrom(), linkMsg.getPictureFile());
            } else if (msg instanceof IArticleMessage) {
                IArticleMessage articleMsg = (IArticleMessage) msg;
                ArrayList<ArticleItem> items = articleMsg.getItems();
                // Only the first article item is kept. Its href serves as both the mobile and the
                // web link, and no source is set.
                if (null != items && !items.isEmpty()) {
                    ArticleItem item = items.get(0);
                    content = createLinkCollectionContent(item.href, item.href, item.title, item.summary, null, item.getImg());
                }
            }else if (msg instanceof IAssociateMessage) {
                //合并转发
                content = getAssociateCollectionContent((IAssociateMessage) msg);
            }
        }
        return content;
    }

    /**
     * 获取文本的收藏信息
     *
     * @param textMsg 文本信息
     * @return 收藏资料内容
     */
    private MapScriptable getTextCollectionContent(ITextMessage textMsg) {
        MapScriptable textContent = new MapScriptable();
        textContent.put("content_type", "TEXT");
        textContent.put("text", textMsg.getText());
        return textContent;
    }

    /**
     * 获取图片的收藏信息
     *
     * @param pictureMsg 图片信息
     * @return 收藏资料内容
     */
    private MapScriptable getPicureCollectionContent(IPictureMessage pictureMsg) {
        MapScriptable picContent = new MapScriptable();
        // A null picture file makes the helper return null, so once the check below passes,
        // picFile is known to be non-null.
        IPictureFile picFile = pictureMsg.getOriPicture();
        picContent = getFileTypeCollectionContent(picContent, picFile);
        if (null == picContent || picContent.isEmpty()) {
            return null;
        } else {
            // 检查文件名字，不存在则创建一个随机文件名
            if (!picContent.containsKey("filename") || TextUtils.isEmpty(String.valueOf(picContent.get("filename")))) {
                picContent.put("filename", UUID.randomUUID() + ".jpg");
            }
            picContent.put("width", picFile.getWidth());
            picContent.put("height", picFile.getHeight());

            picContent.put("content_type", "IMAGE");
        }
        return picContent;
    }


    /**
     * 获取视频的收藏信息
     *
     * @param videoMessage 视频消息
     * @return 视频的收藏信息
     */
    private MapScriptable getVideoCollectionContent(IVideoMessage videoMessage) {
        MapScriptable videoContent = new MapScriptable();
        videoContent = getFileTypeCollectionContent(videoContent, videoMessage.getVideoFile());

        if (null == videoContent || videoContent.isEmpty()) {
            return null;
        } else {
            // getVideoFile() already proved non-null in the helper, so reading the duration here
            // cannot hit a null file.
            videoContent.put("dura", videoMessage.getVideoFile().getDuration());
            videoContent.put("content_type", "VIDEO");
        }
        return videoContent;
    }

    /**
     * 获取录音的收藏信息
     *
     * @param audioMessage 录音消息
     * @return 录音的收藏信息
     */
    private MapScriptable getAudipCollectionContent(IAudioMessage audioMessage) {
        MapScriptable audioContent = new MapScriptable();
        audioContent = getFileTypeCollectionContent(audioContent, audioMessage.getAudioFile());

        if (null == audioContent || audioContent.isEmpty()) {
            return null;
        } else {
            // Same fallback as for pictures, but with an ".amr" extension.
            if (!audioContent.containsKey("filename") || TextUtils.isEmpty(String.valueOf(audioContent.get("filename")))) {
                audioContent.put("filename", UUID.randomUUID() + ".amr");
            }
            audioContent.put("dura", audioMessage.getAudioFile().getDuration());
            audioContent.put("content_type", "AUDIO");
        }
        return audioContent;
    }

    /**
     * 获取文件的收藏信息
     *
     * @param fileMessage 文件消息
     * @return 文件的收藏信息
     */
    private MapScriptable getFileCollectionContent(IFileMessage fileMessage) {
        MapScriptable fileContent = new MapScriptable();
        fileContent = getFileTypeCollectionContent(fileContent, fileMessage.getFile());

        // The file case adds nothing beyond the shared file fields except its type tag.
        if (null == fileContent || fileContent.isEmpty()) {
            return null;
        } else {
            // 设置content_type字段
            fileContent.put("content_type", "FILE");
        }
        return fileContent;
    }

    /**
     * 创建链接收藏字段的内容
     *
     * @param href         链接 移动端的
     * @param pcHref       pc端链接
     * @param title        标题
     * @param summary      文字摘要
     * @param from         来源
     * @param oriPicture   图片
     * @return 链接收藏字段的内容
     */
    private MapScriptable createLinkCollectionContent(String href, String pcHref, String title, String summary, String from, IPictureFile oriPicture) {
        // Each field is added only when non-empty, so absent values leave keys out rather than
        // storing blanks.
        MapScriptable linkContent = new MapScriptable();
        if (!TextUtils.isEmpty(href)) {
            linkContent.put("link", href);
        }
        if (!TextUtils.isEmpty(pcHref)) {
            linkContent.put("link_web", pcHref);
        }
        if (!TextUtils.isEmpty(summary)) {
            linkContent.put("text", summary);
        }
        // Title and summary share the text slot. For example, with summary "" and title "Hi", text
        // becomes "Hi" and there is no link_title. With both set, text holds the summary and
        // link_title holds the title.
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                linkContent.put("text", title);
            } else {
                linkContent.put("link_title", title);
            }
        }
        if (!TextUtils.isEmpty(from)) {
            linkContent.put("source", from);
        }
        if (null != oriPicture) {
            String mineType = oriPicture.getMimeType();
            if (!TextUtils.isEmpty(mineType)) {
                linkContent.put("img_mime", mineType);
            }
            // Width, height and size are stored as strings, unlike the file helper, which stores
            // size as a number.
            int width = oriPicture.getWidth();
            linkContent.put("img_width", String.valueOf(width));
            int height = oriPicture.getHeight();
            linkContent.put("img_height", String.valueOf(height));
            long fileSize = oriPicture.getFilesize();
            linkContent.put("img_size", String.valueOf(fileSize));
            String alt = oriPicture.getName();
            if (!TextUtils.isEmpty(alt)) {
                linkContent.put("img_alt", alt);
            }
            String md5 = oriPicture.getMd5();
            String dentryUrl = oriPicture.getUrl();
            if (!TextUtils.isEmpty(md5)) {
                linkContent.put("md5", md5);
            } else if (!TextUtils.isEmpty(dentryUrl)) {
                if (dentryUrl.startsWith("http://") || dentryUrl.startsWith("https://")) {
                    linkContent.put("url", dentryUrl);
                } else {
                    if (dentryUrl.startsWith("dentry://")) {
                        dentryUrl = dentryUrl.replace("dentry://", "");
                    }
                    linkContent.put("dentryid", dentryUrl);
                }
            }
        }

        // Returns null when no field was filled, so callers treat an empty link as nothing to
        // save.
        if (linkContent.isEmpty()) {
            linkContent = null;
        } else {
            linkContent.put("content_type", "LINK");
        }
        return linkContent;
    }


    /**
     * 获取合并转发文件的url
     *
     * @param msg 合并转发信息
     * @return 合并转发信息的url
     */
    public String getAssociateUrl(IAssociateMessage msg) {
        // The source id has the form "com.nd.social.im_<conversationId>_<msgId>". For example,
        // conversation "c1" and message 7 give "com.nd.social.im_c1_7". saveToCollection builds
        // the same string.
        StringBuffer sourceId = new StringBuffer();

        sourceId.append("com.nd.social.im_")
                .append(msg.getConversationId())
                .append("_").append(msg.getMsgId());

        String title = Uri.encode(msg.getTitle());
        String summary = Uri.encode(msg.getSummary());
        // The raw message is percent-encoded with Uri.encode so it can travel as the content query
        // parameter. The source id is appended without encoding.
        String content = Uri.encode(msg.getRawMessage());
        String uri = "cmp://com.nd.social.im/multiforwardmsg"
                + "?content=" + content //合并转发本身的内容，包含Message列表信息
                + "&sourceId=" + sourceId.toString();
        return uri;
    }

    /**
     * 获取合并转发类型的收藏资料内容
     * <p>实际上是实现一个链接元素即可</p>
     *
     * @param msg 合并转发类型信息
     * @return 收藏内容
     */
    private MapScriptable getAssociateCollectionContent(IAssociateMessage msg) {

        // The link is always set, so this map is never empty and the method always returns a LINK
        // entry.
        MapScriptable associateContent = new MapScriptable();

        String uri = getAssociateUrl(msg);
        associateContent.put("link", uri);

        String summary = msg.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // Title and summary fill text and link_title by the same rule as in
            // createLinkCollectionContent.
            associateContent.put("text", summary);
        }
        String title = msg.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                associateContent.put("text", title);
            } else {
                associateContent.put("link_title", title);
            }
        }
        IPictureFile pictureFile = msg.getImg();
        if (null != pictureFile) {
            String mineType = pictureFile.getMimeType();
            if (!TextUtils.isEmpty(mineType)) {
                associateContent.put("img_mime", mineType);
            }
            int width = pictureFile.getWidth();
            associateContent.put("img_width", String.valueOf(width));
            int height = pictureFile.getHeight();
            associateContent.put("img_height", String.valueOf(height));
            long fileSize = pictureFile.getFilesize();
            associateContent.put("img_size", String.valueOf(fileSize));
            String alt = pictureFile.getName();
            if (!TextUtils.isEmpty(alt)) {
                associateContent.put("img_alt", alt);
            }
            // Unlike the link builder, md5 and the image URL can both be stored here. The URL goes
            // under "dentryId" exactly as returned, with no scheme check or prefix removal.
            String md5 = pictureFile.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                associateContent.put("md5", md5);
            }
            String dentryId = pictureFile.getUrl();
            if (!TextUtils.isEmpty(dentryId)) {
                associateContent.put("dentryId", dentryId);
            }
        }
        if (associateContent.isEmpty()) {
            associateContent = null;
        } else {
            associateContent.put("content_type", "LINK");
        }
        return associateContent;
    }

    /**
     * 获取文件类型收藏资料内容
     *
     * @param content 内容
     * @param sdpFile 文件
     * @return 收藏资料文件类型的内容增加部分
     */
    private MapScriptable getFileTypeCollectionContent(MapScriptable content, ISDPFile sdpFile) {
        // Fills and returns the map it was given. Null is returned when either argument is null or
        // the file has no usable reference.
        if (null == content || null == sdpFile) {
            return null;
        }
        // Reference priority is md5, then a local path that exists on disk, then the remote URL
        // stored as dentryId. If none applies, the method logs and returns null.
        if (!TextUtils.isEmpty(sdpFile.getMd5())) {
            content.put("md5", sdpFile.getMd5());
        } else if (!TextUtils.isEmpty(sdpFile.getPath()) && new File(sdpFile.getPath()).exists()) {
            // md5为空且本地路径有效时，使用本地路径
            content.put("local_path", sdpFile.getPath());
        } else if (!TextUtils.isEmpty(sdpFile.getUrl())) {
            content.put("dentryId", sdpFile.getUrl());
        } else {
            Logger.e("SDPFile","get file collection content fail, file data is empty");
            return null;
        }
        // Name, MIME type and size are copied as given, even when empty; the type-specific callers
        // patch empty names afterwards.
        content.put("filename", sdpFile.getName());
        content.put("mime", sdpFile.getMimeType());
        content.put("size", sdpFile.getFilesize());
        return content;
    }

    /**
     * 保存信息到收藏夹
     *
     * @param msg 信息
     */
    public void saveToCollection(@NonNull final Context context, @NonNull final ISDPMessage msg) {
        // The guard still runs despite the @NonNull annotation, and logs instead of throwing.
        if (msg == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }
        //获取收藏资料内容
        final MapScriptable param =  INSTANCE.getCollectionContent(msg);
        // Nothing is saved when no builder accepts the message.
        if (null == param || param.isEmpty()) {
            Logger.e("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }
        //图标来源，群消息取会话对象
        String sender = msg.getSender();
        // For group messages, the conversation's chatter URI replaces the sender for the icon
        // only. The title lookup below still uses the real sender.
        if (MessageUtils.isGroupMessage(msg)) {
            IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
            if (conversation != null) {
                sender = conversation.getChatterURI();
            }
        }
        String iconUrl = AvatarManger.instance.getDisplayUri(MessageUtils.getMessageEntity(msg), sender);
        // A missing avatar is stored as an empty string so the icon key is always present.
        if (iconUrl == null) {
            iconUrl = "";
        }
        param.put("icon", iconUrl);//收藏图标
        //来源id
        StringBuffer sourceId = new StringBuffer();
        sourceId.append("com.nd.social.im_")
                .append(msg.getConversationId())
                .append("_").append(msg.getMsgId());
        param.put("source_id", sourceId.toString());
        //获取发送人名称作为收藏标题，为空则用发送人
        ContactCacheType type = CommonUtils.getContactCacheTypeFromUri(msg.getSender());
        // The save happens in onNext. If the name lookup fails or completes without emitting,
        // the sender ID is used as the title instead.
        ContactCacheManager.getInstance().getDisplayNameExceptKey(type, msg.getSender()).subscribe(new Subscriber<CharSequence>() {
            // Set by the first onNext so that completion and error add no second save. Each value
            // the stream emits still triggers its own save.
            private boolean mSaved;

            @Override
            public void onCompleted() {
                if (!mSaved) {
                    onNext(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ChatCollectionMessageManager", "get display name fail: " + e);
                if (!mSaved) {
                    onNext(null);
                }
            }

            @Override
            public void onNext(CharSequence charSequence) {
                // An empty or null name falls back to the sender id. The put and save are wrapped
                // so that a failing save is only printed and never reaches the subscriber's error
                // path.
                mSaved = true;
                String name = msg.getSender();
                if (!TextUtils.isEmpty(charSequence)) {
                    name = charSequence.toString();
                }
                try {
                    param.put("title", name);
                    IMComponent.saveMessageToCollection(context, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
