/*
 * Helpers that display invitation media and avatars. Both displayPictureFile overloads take
 * options from the content-service avatar manager and hand the URI to the Universal Image Loader
 * singleton, while avatars go straight to that manager. Errors in these display paths are logged,
 * not thrown.
 */
package com.nd.module_im.group.invitation;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图像加载相关辅助类
 */
public final class InvitationImageLoaderUtils {

	/**
	 * 构造默认的DisplayImageOptions
	 * @param defaultImg 默认加载的图片
	 * @param pIsListFlag 未使用
	 */
	public static DisplayImageOptions getDefaultImageOptions(int defaultImg, boolean pIsListFlag){
		// The boolean passed to the avatar manager is always false, whatever the caller supplies.
		return ContentServiceAvatarManager.getDisplayOptions(false, defaultImg);
	}

	/**
	 * 显示头像
	 */
	public static void displayCircleAvatar(long uid, ImageView imageView){
		ContentServiceAvatarManager.displayAvatar(uid, imageView);
	}

	/**
	 * 展示视频或图片
	 * @param pDefaultAvatarRes  默认图片资源的ID
	 */
	public static void displayPictureFile(String uri, ImageView imageView, int pDefaultAvatarRes, ImageLoadingListener listener){
		try {
			// Any exception from building options or displaying is caught and logged under the tag
			// TmImageLoaderUtils, so callers never see it.
			DisplayImageOptions options = getDefaultImageOptions(pDefaultAvatarRes, true);
			displayImage(uri, imageView, options, listener);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("TmImageLoaderUtils", e.toString());
		}
	}

	/**
	 * 以默认缩略图展示图片
	 */
	public static void displayPictureFile(String uri, ImageView imageView, ImageLoadingListener listener){
		try {
			// Same as the overload above, with the editwidget default thumbnail as the placeholder
			// image.
			DisplayImageOptions options = getDefaultImageOptions(R.drawable.editwidget_thumb_image_default, true);
			displayImage(uri, imageView, options, listener);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("TmImageLoaderUtils", e.toString());
		}
	}


	/**
	 * 显示图像
	 * @param uri 要显示图像的Uri
	 * @param imageView  要显示图像的imageView
	 * @param options 要显示图像的Options实参
	 * @param listener 图像加载的listener
	 */
	public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener){

		try {
			// The ImageLoader singleton must already be initialized. If it is not, or loading
			// fails synchronously, the error is only logged here.
			ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
		}
		catch (Exception e) {
			Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
		}
	}

}
