/*
 * Collects chat input-bar functions through chained enable calls; build returns them in the order
 * the calls were made.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Camera;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Writing;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 按要开启的功能组出输入栏的“更多”功能；小视频与涂鸦的功能不在程序中，开启它们不加功能
 */
public class BottomMenuBuilder {
    /**
     * build hands out this list itself, not a copy, so enable calls made after build also change
     * the returned list.
     */
    private final List<IBottomFunction> mFunctions = new ArrayList<>();

    public BottomMenuBuilder enableSmallVideo() {
        return this;
    }

    public BottomMenuBuilder enableCamera(Action0 cameraAction) {
        // Each call adds a new instance, so enabling a function twice lists it twice.
        mFunctions.add(new BottomFunction_Camera(cameraAction));
        return this;
    }

    public BottomMenuBuilder enablePhoto() {
        mFunctions.add(new BottomFunction_Photo());
        return this;
    }

    public BottomMenuBuilder enableWriting() {
        mFunctions.add(new BottomFunction_Writing());
        return this;
    }

    public BottomMenuBuilder enableScrawl() {
        return this;
    }

    public List<IBottomFunction> build() {
        return mFunctions;
    }
}
