/*
 * Each public method picks an attachment's image dentryId or video cover dentryId along with a
 * size. url then turns it into either a file address or a CsManager download address, depending on
 * the view config.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.smartcan.content.CsManager;

/**
 * 大图浏览与缩略图所用的地址：本地的或编辑中的附件为文件，否则为内容服务的下载地址
 */
public final class PhotoViewUtil {

    private PhotoViewUtil() {
    }

    public static String getImgPreviewUrl(AttachInfo attach, AttachViewFactory.AttachViewConfig config) {
        return url(attach.getUri(), config, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static String getImgOrigUrl(AttachInfo attach, AttachViewFactory.AttachViewConfig config) {
        return url(attach.getUri(), config, null);
    }

    public static String getVideoThumb(AttachInfo attach, AttachViewFactory.AttachViewConfig config) {
        return url(attach.getThumbUri(), config, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    public static String getVideoBigThumb(AttachInfo attach, AttachViewFactory.AttachViewConfig config) {
        return url(attach.getThumbUri(), config, CsManager.CS_FILE_SIZE.SIZE_480);
    }

    private static String url(String uri, AttachViewFactory.AttachViewConfig config, CsManager.CS_FILE_SIZE size) {
        // A video with no cover set has a null thumbUri, so it gets null here.
        if (uri == null) {
            return null;
        }
        return config.isLocal || config.isEditMode ? "file://" + uri : CsManager.getDownCsUrlByRangeDen(uri, size);
    }
}
