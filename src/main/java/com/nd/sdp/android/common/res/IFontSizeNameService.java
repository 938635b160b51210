package com.nd.sdp.android.common.res;

/**
 * 提供字号名称，按 FontPref.getStyleResArray 的顺序
 */
public interface IFontSizeNameService {

    String[] getNameArr();
}
