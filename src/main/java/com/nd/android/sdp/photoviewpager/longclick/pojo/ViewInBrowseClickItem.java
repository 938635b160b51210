/*
 * Opens the picture's URL with an ACTION_VIEW intent and shows a toast when no installed activity
 * can handle it.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;
import com.nd.app.factory.women.voice.R;

/**
 * 在浏览器中查看大图
 */
public class ViewInBrowseClickItem implements ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photo_longclick_view_in_browser);
    }

    @Override
    public void onClick(Context context, String url, Bitmap bitmap) {
        try {
            // Only the URL is used and the bitmap argument is ignored, so this works before the
            // picture has loaded.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.photo_longclick_no_browser, Toast.LENGTH_SHORT).show();
        }
    }
}
