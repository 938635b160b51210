/*
 * ContactCache emits these; ContactCacheManager.getDisplayName keeps only second and drops the
 * found flag.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;

/**
 * 显示名：first为是否取得了名字（false时second为id本身）
 */
public class NameValue extends Pair<Boolean, CharSequence> {
    public NameValue(Boolean found, CharSequence name) {
        super(found, name);
    }
}
