/*
 * Shared base for the forward creators, giving them one emptiness check that also treats the
 * literal text "null" as empty.
 */
package com.nd.module_im.im.forward.impl;

import android.text.TextUtils;

import com.nd.module_im.im.forward.IForwardMsgCreator;

abstract class ForwardMsgCreator_Base implements IForwardMsgCreator {


    protected boolean textIsEmpty(String text) {

        return (TextUtils.isEmpty(text) || "null".equals(text));
    }
}
