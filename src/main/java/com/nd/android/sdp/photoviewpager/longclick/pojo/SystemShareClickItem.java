/*
 * Shares the shown picture through the system chooser. The bitmap is first inserted into the
 * MediaStore image collection, and the content URI that comes back is sent as the ACTION_SEND
 * stream.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.longclick.ILongClickItem;
import com.nd.app.factory.women.voice.R;

/**
 * 以系统分享发出大图
 */
public class SystemShareClickItem implements ILongClickItem {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photo_longclick_share);
    }

    @Override
    public void onClick(Context context, String url, Bitmap bitmap) {
        // insertImage uses the picture URL as the title and returns null when the insert fails; a
        // missing bitmap takes the same failure path.
        String uri = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, url, null);
        if (uri == null) {
            Toast.makeText(context, R.string.photo_longclick_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        // The chooser is titled with this item's own label.
        context.startActivity(Intent.createChooser(intent, getLabel(context)));
    }
}
