/*
 * Builds the display data for a microblog's media. Images come from its image list as picture
 * attachments, while a video and an audio attachment, and a layout id, come from its addition JSON
 * string. That string is parsed again on every call by the private helper. An empty or malformed
 * addition therefore gives no video or audio and an empty layout id, instead of an exception. The
 * size helper turns an attachment's stored width and height into a display size.
 */
package com.nd.android.weiboui.widget.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 微博的多媒体：配图（images）与附加信息（addition）中的视频（video：videoid、image.imageid 封面、size、duration）、
 * 语音（audio：audioid、size、duration）及多图排版（layout_id）。本地微博的 id 为文件路径，取法相同
 */
public final class MultiMediaDisplayProcess {

    private MultiMediaDisplayProcess() {
    }

    /**
     * @return 多图排版的 id，没有时为空串
     */
    public static String generateLayoutIdIfExist(MicroblogInfoExt microblog, boolean isLocalMicroblog) {
        // optString returns an empty string both when there is no addition and when the key is
        // absent.
        JSONObject addition = addition(microblog);
        return addition == null ? "" : addition.optString("layout_id");
    }

    /**
     * 把微博的图片放入 pictures，语音、视频放入 avs（两者先清空）
     */
    public static void generateMultiMediaAttachList(MicroblogInfoExt microblog, boolean isLocalMicroblog,
                                                    List<AttachInfo> pictures, List<AttachInfo> avs) {
        // Both lists are cleared first, so callers can reuse the same lists for each bind; each
        // call rebuilds them from scratch.
        pictures.clear();
        avs.clear();
        for (MicroblogImage image : microblog.getMicroblogImages()) {
            AttachInfo picture = new AttachInfo(AttachInfo.TYPE_PICTURE, image.getId());
            picture.imageExt = image.getExt();
            picture.width = image.getWidth();
            picture.height = image.getHeight();
            picture.size = image.getSize();
            pictures.add(picture);
        }
        // Pictures are added before the addition is parsed, so a broken addition still leaves the
        // images in place.
        JSONObject addition = addition(microblog);
        if (addition == null) {
            return;
        }
        // Video is added before audio, so avs holds at most two entries, with the video first.
        JSONObject video = addition.optJSONObject("video");
        if (video != null) {
            AttachInfo attach = stream(AttachInfo.TYPE_VIDEO, video, "videoid");
            JSONObject cover = video.optJSONObject("image");
            // With no cover object the thumb is null; a cover without imageid gives an empty
            // string.
            attach.setThumbUri(cover == null ? null : cover.optString("imageid"));
            avs.add(attach);
        }
        JSONObject audio = addition.optJSONObject("audio");
        if (audio != null) {
            avs.add(stream(AttachInfo.TYPE_AUDIO, audio, "audioid"));
        }
    }

    /**
     * @return 图片显示的宽高：宽为 maxWidth，高按图片的比例；不知图片的宽高时为方形
     */
    public static int[] resizeImageSize(AttachInfo attachInfo, int maxWidth, boolean isLocalMicroblog, boolean isFromDetail) {
        // An unknown, zero or negative dimension falls back to a maxWidth square, which also
        // avoids dividing by zero below.
        if (attachInfo.width <= 0 || attachInfo.height <= 0) {
            return new int[]{maxWidth, maxWidth};
        }
        // Widening to long keeps maxWidth * height from overflowing int. The result truncates
        // toward zero: maxWidth 600 with an 800x400 image gives 600*400/800 = 300.
        return new int[]{maxWidth, (int) ((long) maxWidth * attachInfo.height / attachInfo.width)};
    }

    /**
     * Shared builder for video and audio, which differ only in the id key. A missing size or
     * duration becomes 0 through optLong and optInt.
     */
    private static AttachInfo stream(int type, JSONObject json, String idKey) {
        AttachInfo attach = new AttachInfo(type, json.optString(idKey));
        attach.size = json.optLong("size");
        attach.duration = json.optInt("duration");
        return attach;
    }

    /**
     * Returns null for an empty or unparsable addition, printing the parse error instead of
     * throwing.
     */
    private static JSONObject addition(MicroblogInfoExt microblog) {
        if (TextUtils.isEmpty(microblog.getAddition())) {
            return null;
        }
        try {
            return new JSONObject(microblog.getAddition());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
