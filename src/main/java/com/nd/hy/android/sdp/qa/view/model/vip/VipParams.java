/*
 * Jackson model for a user's VIP badge, holding the type, icon URL, label text and two colour
 * strings exactly as received; nothing here parses the colours or checks the type.
 */
package com.nd.hy.android.sdp.qa.view.model.vip;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户的 VIP 标识：type 为 ICON（只有图标）或 ICON_TEXT（图标与文字，文字与底色按 fg_color、bg_color）
 */
public class VipParams implements Serializable {

    /**
     * Kept as a raw string, so an unknown type passes through unchanged for the caller to handle.
     */
    @JsonProperty("type")
    private String type;

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("value")
    private String value;

    @JsonProperty("fg_color")
    private String fgColor;

    @JsonProperty("bg_color")
    private String bgColor;

    public String getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getValue() {
        return value;
    }

    public String getFgColor() {
        return fgColor;
    }

    public String getBgColor() {
        return bgColor;
    }
}
