/*
 * Immutable sort clause made of a field and a direction, asc or desc.
 */
package com.nd.ele.android.exp.data.model.wq;

import java.io.Serializable;

/**
 * 排序：字段与方向（asc、desc）
 */
public class SortParam implements Serializable {

    private final String mField;
    private final String mOrder;

    public SortParam(String field, String order) {
        mField = field;
        mOrder = order;
    }

    @Override
    public String toString() {
        // Renders as the field, a space, then the order, for example update_time desc.
        return mField + " " + mOrder;
    }
}
