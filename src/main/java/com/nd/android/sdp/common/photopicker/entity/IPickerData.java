/*
 * Common view of a picked item, its file path and media type; Serializable so lists of them fit in
 * result extras.
 */
package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;

/**
 * 选择器选中的一项：图片或视频
 */
public interface IPickerData extends Serializable {
    String getPath();

    MediaType getMediaType();
}
