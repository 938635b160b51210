package com.nd.module_im.contactCache;

/**
 * 显示名：first为是否取得了名字（false时second为id本身）
 */
public class NameValue extends com.nd.im.contactscache.NameValue {
    public NameValue(Boolean found, CharSequence name) {
        super(found, name);
    }
}
