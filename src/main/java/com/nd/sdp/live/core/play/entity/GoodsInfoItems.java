/*
 * Holds a gift: its name, a thumbnail path and its skus; unknown JSON fields are ignored.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A gift that can be given to an anchor.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsInfoItems {

    private String name;
    private String thumbnailPath;
    /**
     * Each sku carries its own price list, so a price is reached through sku, then price.
     */
    private List<GoodsInfoSku> sku;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public List<GoodsInfoSku> getSku() {
        return sku;
    }

    public void setSku(List<GoodsInfoSku> sku) {
        this.sku = sku;
    }
}
