/*
 * Jackson bean for one entry of the layout file read by PrivilegePictureManger, which keys it by
 * id.
 */
package com.nd.android.weiboui.bean.multipicture;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 多图的特殊排版：排版区分为 columns × rows 格，每张图占一块（cells 的一项：[列, 行, 宽格数, 高格数]）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LayoutBean {

    @JsonProperty("id")
    private String id;
    @JsonProperty("columns")
    private int columns;
    @JsonProperty("rows")
    private int rows;
    /**
     * MultiPictureLayout multiplies each entry by the cell size: with a 300 px width and 3
     * columns, [1, 0, 2, 1] is 200 by 100 px at left 100, top 0.
     */
    @JsonProperty("cells")
    private List<int[]> cells;

    public String getId() {
        return id;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public List<int[]> getCells() {
        return cells;
    }
}
