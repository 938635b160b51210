package nd.sdp.android.im.sdk.im.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BoxMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;

/**
 * 生成要发送的消息：各方法给出消息的构建器，create()得到消息，再交给会话发送
 * <p>以md5发送的文件是内容服务已有的文件，发送时按md5取得，不再上传内容</p>
 */
public final class MessageFactory {
    private static final String SMILEY_SCHEME = "smiley://";

    /**
     * The private constructor leaves the static methods as the only entry points.
     */
    private MessageFactory() {
    }

    public static MessageBuilder createTextMessage(String text) {
        return new MessageBuilder(new TextMessageImpl(text));
    }

    public static MessageBuilder createRichMessage(String rich) {
        return new MessageBuilder(new RichMessageImpl(rich));
    }

    public static MessageBuilder createBoxMessage(String box) {
        return new MessageBuilder(new BoxMessageImpl(box));
    }

    /**
     * @param img 链接的配图，可为null
     */
    public static MessageBuilder createLinkMessage(String url, String pcUrl, PictureFileImpl img, String title,
                                                   String summary, String from) {
        return new MessageBuilder(new LinkMessageImpl(url, pcUrl, img, title, summary, from));
    }

    public static MessageBuilder createSmileyMessage(String thumbSrc, String src, String thumbMime, String mime,
                                                     String summary, int width, int height, boolean forwardable) {
        return new MessageBuilder(new SmileyMessageImpl(thumbSrc, src, thumbMime, mime, summary, width, height, forwardable));
    }

    /**
     * @param header 其他消息头（json对象）
     */
    public static MessageBuilder createDispatchEventMessage(String eventDispatch, String body, String header) {
        return new MessageBuilder(new DispatchMessageImpl(eventDispatch, body, header));
    }

    /**
     * @param picture 本地图片的路径，或表情图片的json（SMILEY_ID、WIDTH、HEIGHT、SIZE、MIME）
     * @throws IMException 图片文件不可用，或表情json无法解析
     */
    public static MessageBuilder createPictureMessage(String picture) throws IMException {
        // A non-null string whose trimmed form starts with "{" is treated as smiley JSON; anything
        // else, including null, is taken as a local path.
        if (picture != null && picture.trim().startsWith("{")) {
            try {
                JSONObject smiley = new JSONObject(picture);
                PictureFileImpl file = new PictureFileImpl();
                // SMILEY_ID is read with getString, so a missing id throws JSONException, which
                // surfaces as IMException; the other keys use opt* and default to 0 or an empty
                // string.
                file.setUrl(SMILEY_SCHEME + smiley.getString("SMILEY_ID"));
                file.setName(smiley.getString("SMILEY_ID"));
                file.setWidth(smiley.optInt("WIDTH"));
                file.setHeight(smiley.optInt("HEIGHT"));
                file.setFilesize(smiley.optLong("SIZE"));
                file.setMimeType(smiley.optString("MIME"));
                // The file already carries a smiley url at this point, and the url is the value
                // that uploaded tests when deciding on the upload flag.
                return uploaded(new PictureMessageImpl(file));
            } catch (JSONException e) {
                throw new IMException(e.getMessage());
            }
        }
        return new MessageBuilder(new PictureMessageImpl(new PictureFileImpl(picture)));
    }

    public static MessageBuilder createPictureMessageByMd5(MessagePictureInfo info) throws IMException {
        PictureFileImpl file = new PictureFileImpl();
        // fill throws before width and height are set when both md5 and path are empty, so the
        // exception leaves no partly built message behind.
        fill(file, info.md5, info.name, info.size, info.mime, info.path);
        file.setWidth(info.width);
        file.setHeight(info.height);
        return uploaded(new PictureMessageImpl(file));
    }

    public static MessageBuilder createAudioMessage(String path) throws IMException {
        return new MessageBuilder(new AudioMessageImpl(new AudioFileImpl(path)));
    }

    public static MessageBuilder createAudioMessageByMd5(MessageAudioInfo info) throws IMException {
        AudioFileImpl file = new AudioFileImpl();
        fill(file, info.md5, info.name, info.size, info.mime, info.path);
        // A known dentry id becomes the file's url here; the picture and file md5 variants never
        // set a url.
        file.setUrl(info.dentryId);
        file.setDuration(info.duration);
        return uploaded(new AudioMessageImpl(file));
    }

    public static MessageBuilder createFileMessage(String path) throws IMException {
        return new MessageBuilder(new FileMessageImpl(path));
    }

    public static MessageBuilder createFileMessageByMd5(MessageFileInfo info) throws IMException {
        FileMessageImpl message = new FileMessageImpl();
        // The message creates its own file object, and fill then populates it in place.
        fill(message.getFile(), info.md5, info.name, info.size, info.mime, info.path);
        return uploaded(message);
    }

    public static MessageBuilder createVideoMessage(MessageVideoInfo videoInfo, MessagePictureInfo thumbInfo) throws IMException {
        VideoFileImpl video = new VideoFileImpl();
        // Video and thumbnail each pass through fill, so if either info lacks both md5 and path,
        // the whole call throws.
        fill(video, videoInfo.md5, videoInfo.name, videoInfo.size, videoInfo.mime, videoInfo.path);
        video.setWidth(videoInfo.width);
        video.setHeight(videoInfo.height);
        video.setDuration(videoInfo.duration);
        PictureFileImpl thumb = new PictureFileImpl();
        fill(thumb, thumbInfo.md5, thumbInfo.name, thumbInfo.size, thumbInfo.mime, thumbInfo.path);
        thumb.setWidth(thumbInfo.width);
        thumb.setHeight(thumbInfo.height);
        return uploaded(new VideoMessageImpl(video, thumb));
    }

    /**
     * @throws IMException md5与本地路径都没有
     */
    private static void fill(SDPFileImpl file, String md5, String name, long size, String mime, String path) throws IMException {
        // TextUtils.isEmpty treats null and "" alike, so md5 "" with a null path throws; one
        // non-empty value is enough, and no other field is validated.
        if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(path)) {
            throw new IMException("neither md5 nor path");
        }
        file.setMd5(md5);
        file.setName(name);
        file.setFilesize(size);
        file.setMimeType(mime);
        file.setPath(path);
    }

    /**
     * 文件已有内容服务的地址时，发送时不再上传
     */
    private static MessageBuilder uploaded(SDPMessageImpl message) {
        // A message whose upload file has no url gets no flag at all, rather than upload=false.
        if (!TextUtils.isEmpty(message.getUploadFile().getUrl())) {
            message.addToExtraValueMap("upload", "true");
        }
        return new MessageBuilder(message);
    }

    /**
     * 消息的构建器
     */
    public static class MessageBuilder {
        private final SDPMessageImpl mMessage;

        /**
         * Package-private, so only code in this package can create builders.
         */
        MessageBuilder(SDPMessageImpl message) {
            mMessage = message;
        }

        /**
         * Returns the same wrapped instance on every call, not a copy, so repeated calls share one
         * message.
         */
        public ISDPMessage create() {
            return mMessage;
        }
    }
}
