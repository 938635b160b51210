/*
 * Loads vote images by dentry id through Universal Image Loader, with one shared options set. The
 * default image shows while loading, on failure and when there is no id. Results are cached in
 * memory and on disk.
 */
package com.nd.android.voteui.util;

import android.widget.ImageView;

import com.nd.android.voteui.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 投票图片：按 dentry id 从内容服务取缩略图，没有图或取不到时显示默认图
 */
public final class VoteImageLoader {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final VoteImageLoader INSTANCE = new VoteImageLoader();

    /**
     * Built once and reused for every request.
     */
    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.vote_local_image_default)
            .showImageForEmptyUri(R.drawable.vote_local_image_default)
            .showImageOnFail(R.drawable.vote_local_image_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    private VoteImageLoader() {
    }

    public static VoteImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(ImageView imageView, String dentryId, CsManager.CS_FILE_SIZE size) {
        // A null or empty id sends a null URI, which Universal Image Loader treats as empty and
        // answers with the default image.
        String url = dentryId == null || dentryId.isEmpty() ? null : CsManager.getDownCsUrlByRangeDen(dentryId, size);
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);
    }
}
