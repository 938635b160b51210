/*
 * Lists two image sizes, small and original, each with an integer code and a string name. Codes
 * and names are turned back into constants by scanning values(): lookup by name returns null on a
 * miss, while lookup by code falls back to a default.
 */
package com.nd.module_cloudalbum.sdk.enumConst;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 *
 * 图片的尺寸。
 *
 */
public enum  ImageSize {

    /**
     * 小图
     */
    SMALL(1, "small"),
    /**
     * 原图
     */
    ORIGIN(2, "origin")
    ;

    private int mValue;
    private String mStringValue;

    private ImageSize(int value, @NonNull String stringValue ) {
        this.mValue = value;
        this.mStringValue = stringValue;
    }

    public int getValue() {
        return mValue;
    }

    public String getTypeString() {
        return mStringValue;
    }

    /**
     * Returns null for a null or empty name, and for any name that does not match exactly, case
     * included; for example, "Small" gives null.
     */
    public static ImageSize getTypeByString(String strValue) {
        if(TextUtils.isEmpty(strValue))
            return null;
        ImageSize[] imgSize = values();
        for (ImageSize type: imgSize) {
            if(type.mStringValue.equals(strValue)){
                return type;
            }
        }
        return null;
    }

    /**
     * An unknown code such as 0 or 3 yields SMALL rather than null.
     */
    public static ImageSize getType(int  nValue) {

        ImageSize[] imgSize = values();
        for (ImageSize type: imgSize) {
            if(type.mValue == nValue){
                return type;
            }
        }
        return SMALL;
    }
}
