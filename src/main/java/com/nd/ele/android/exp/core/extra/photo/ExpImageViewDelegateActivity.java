/*
 * Stands between an answering view and the image viewer. launch stores the caller's UUID and the
 * image config in the intent, and onCreate opens the viewer. onActivityResult posts the viewer's
 * result with that UUID on the event bus under VIEW_IMAGE_DELETE, then closes this activity.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;

import java.util.UUID;

/**
 * 代作答视图打开大图查看，把查看后的图片（带删除标记）以 VIEW_IMAGE_DELETE 交回发起的视图
 */
public class ExpImageViewDelegateActivity extends Activity {

    private static final String UUID_KEY = "uuid";
    private static final String IMAGE_CONFIG = "image_config";

    public static void launch(Context context, UUID uuid, ImageConfig imageConfig) {
        Intent intent = new Intent(context, ExpImageViewDelegateActivity.class);
        intent.putExtra(UUID_KEY, uuid);
        intent.putExtra(IMAGE_CONFIG, imageConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the viewer only when there is no saved state keeps a recreated activity from
        // opening a second viewer.
        if (savedInstanceState == null) {
            ImageViewerActivity.launch(this, (ImageConfig) getIntent().getSerializableExtra(IMAGE_CONFIG));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are posted; the activity finishes in every case.
        if (resultCode == RESULT_OK) {
            EventBus.postEvent("ele.exp.core.VIEW_IMAGE_DELETE",
                    new ExpActivityResult((UUID) getIntent().getSerializableExtra(UUID_KEY), data));
        }
        finish();
    }
}
