/*
 * Full-screen viewer for a list of local paths or URLs. startPhotoViewer packs them and a start
 * position into an intent. onCreate turns each into a PicInfo and hands the list to
 * PhotoViewPagerManager, finishing this activity when the viewer reports it has finished.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/**
 * 全屏浏览一组图片（本地路径或网络地址），关闭浏览即结束
 */
public class PhotoViewPagerActivity extends FragmentActivity {
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";

    /**
     * @param context 不是Activity时（如闹钟弹窗）在新任务中打开
     */
    public static void startPhotoViewer(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the viewer is not started again.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<PicInfo> picInfos = new ArrayList<PicInfo>();
        for (String image : getIntent().getStringArrayListExtra(KEY_IMAGES)) {
            String url = image.startsWith("/") ? "file://" + image : image;
            picInfos.add(new PicInfo(url, url, null, 0));
        }
        PhotoViewPagerManager.start(this, null, picInfos, getIntent().getIntExtra(KEY_POSITION, 0), null)
                .setOnFinishListener(new OnFinishListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity directly.
        finish();
    }
}
