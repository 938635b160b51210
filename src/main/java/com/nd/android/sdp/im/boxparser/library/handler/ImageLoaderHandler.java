/*
 * Renders an HTML img tag as an inline image span while the HTML spanner builds the text.
 * handleTagNode reads the tag's size and lets the view's Config rewrite the source URL and choose
 * a placeholder resource. It then asks the injected ImageGetter for a Drawable, sizes it, and
 * pushes an ImageSpan over the placeholder character it appends, plus an ImageClickSpan when
 * data-href is set. The two getters return either a fetched bitmap that falls back to the
 * placeholder, or the placeholder alone.
 */
package com.nd.android.sdp.im.boxparser.library.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.span.ImageClickSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * 加载图片，处理img标签
 */
public class ImageLoaderHandler extends TagNodeHandler {
    public static class NetDrawableGetter implements ImageGetter {
        private final Context mContext;

        public NetDrawableGetter(Context context) {
            mContext = context;
        }

        @Override
        public Drawable getDrawable(String source, int defaultImg, int width, int height) {
            // The bitmap is requested at the tag's pixel size with memory and disk caching
            // enabled, and a null result falls back to the defaultImg resource.
            Bitmap bitmap = ImageLoaderFixUtils.loadImageSyncFix(source, new ImageSize(width, height),
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());

            Drawable d = null;
            if(bitmap != null){
                d = new BitmapDrawable(mContext.getResources(), bitmap);
            }else{ // 图片未取得，加载默认图
                d = ContextCompat.getDrawable(mContext, defaultImg);
            }

            return d;
        }
    }
    /**
     * Ignores source, width and height and returns only the defaultImg drawable. Its bounds are
     * set later by handleTagNode.
     */
    public static class DefaultDrawableGetter implements ImageGetter {
        private final Context mContext;

        public DefaultDrawableGetter(Context context) {
            mContext = context;
        }
        @Override
        public Drawable getDrawable(String source, int defaultImg, int width, int height) {
            // 加载默认图
            Drawable d = ContextCompat.getDrawable(mContext, defaultImg);
            return d;
        }
    }
    public interface ImageGetter {

        /**
         * Returns a Drawable for the given source.
         */
        Drawable getDrawable(String source, int defaultImg, int width, int height);
    }

    /**
     * The getter decides whether real images are fetched. The view supplies the Context, its
     * Config and its current width.
     */
    private final ImageGetter mImageGetter;
    private View mView;

    public ImageLoaderHandler(View pView, ImageGetter imageGetter) {
        this.mView = pView;
        this.mImageGetter = imageGetter;
    }

    public void handleTagNode(TagNode node, SpannableStringBuilder builder,
                              int start, int end, SpanStack stack) {

        String src = node.getAttributeByName("src");

        // 尺寸属性末尾带两个字符的单位，去掉后按dp换算
        String sWidth = node.getAttributeByName("width");
        int iWidth = 0;
        if(!TextUtils.isEmpty(sWidth)){
            try {
                // Example: "120px" parses to 120 and is then converted with dp2px. A one-character
                // value throws IndexOutOfBoundsException, and a two-character or non-numeric value
                // throws NumberFormatException. Either exception is logged and leaves the size at
                // 0.
                iWidth = Integer.parseInt(sWidth.substring(0, sWidth.length() - 2));
                iWidth = (int)Utils.dp2px(mView.getContext(), iWidth);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        String sHeight = node.getAttributeByName("height");
        int iHeight = 0;
        if(!TextUtils.isEmpty(sHeight)){
            try {
                iHeight = Integer.parseInt(sHeight.substring(0, sHeight.length() - 2));
                iHeight = (int)Utils.dp2px(mView.getContext(), iHeight);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // U+FFFC is the single character the ImageSpan covers, so the spans run from start to the
        // new builder length.
        builder.append("\ufffc");

        int iDefaultImg = 0;
        ImageUrlGetter imageUrlGetter = Config.getConfig(mView).getImageUrlGetter();
        // The URL getter can map the source to a URL sized for the view width and pick a per-image
        // default. Without a getter, for an empty src, or when the getter returns 0, Config's
        // default image is used.
        if(null != imageUrlGetter && !TextUtils.isEmpty(src)){
            iDefaultImg = imageUrlGetter.getDefaultImg(src);
            src = imageUrlGetter.getImageUrl(src, mView.getWidth());
        }
        if(0 == iDefaultImg){
            iDefaultImg = Config.getConfig(mView).getDefaultImg();
        }

        boolean bAutoFitBounds = false;
        // Fitting applies when the view has no width yet (0) or is at least as wide as the tag's
        // width. Otherwise the drawable's intrinsic size is used.
        if(mView.getWidth() == 0 || mView.getWidth() >= iWidth)
            bAutoFitBounds = true;



        Drawable d = mImageGetter.getDrawable(src, iDefaultImg, iWidth, iHeight);
        if(bAutoFitBounds){
            // maxWidth is the screen width minus 50dp of horizontal padding, not the view's own
            // width.
            int padding = (int)Utils.dp2px(mView.getContext(), 50);
            DisplayMetrics dm = mView.getContext().getResources().getDisplayMetrics();
            int maxWidth = dm.widthPixels - padding; //去除左右padding值弹性框实际宽度

            int viewWidth = iWidth;
            int viewHeight = iHeight;
            // Example: a 1200x600 tag with maxWidth 900 becomes 900x450, keeping the aspect ratio.
            // Narrower images keep the tag size, so a tag without width and height gets zero-sized
            // bounds.
            if(viewWidth > maxWidth){
                viewWidth = maxWidth;
                viewHeight = viewWidth*iHeight/iWidth;
            }
            d.setBounds(0, 0, viewWidth, viewHeight);
        }else{
            // The bounds end one pixel short of the intrinsic width and height.
            d.setBounds(0, 0, d.getIntrinsicWidth()-1,
                    d.getIntrinsicHeight() -1);
        }

        stack.pushSpan(new ImageSpan(d), start, builder.length());
        // 点击图片查看大图
        String dataHref = node.getAttributeByName("data-href");
        // The click span covers the same range as the image span and carries the data-href value.
        if(!TextUtils.isEmpty(dataHref)){
            ImageClickSpan imgClickSpan = new ImageClickSpan(dataHref);
            stack.pushSpan(imgClickSpan, start, builder.length());
        }
    }
}
