/*
 * Pairs the photo a portrait was cut from with the small portrait image. Both map from the JSON
 * keys origin and small, and a null one is left out when written.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 头像bean：原照片（裁出头像的照片，其图片为裁好的大图）与头像小图。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class Portrait {

    @JsonProperty("origin")
    private Photo origin;

    @JsonProperty("small")
    private Image small;

    public Photo getOrigin() {
        return origin;
    }

    public void setOrigin(Photo origin) {
        this.origin = origin;
    }

    public Image getSmall() {
        return small;
    }

    public void setSmall(Image small) {
        this.small = small;
    }
}
