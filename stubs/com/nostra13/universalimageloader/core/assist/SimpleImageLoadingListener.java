/*
 * Stand-in for Universal Image Loader 1.8's core.assist.SimpleImageLoadingListener, which 1.9 (the
 * version the app uses) moved to core.listener: an image loading listener whose callbacks do
 * nothing until overridden; it hands on to 1.9's.
 */
package com.nostra13.universalimageloader.core.assist;

public class SimpleImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
}
