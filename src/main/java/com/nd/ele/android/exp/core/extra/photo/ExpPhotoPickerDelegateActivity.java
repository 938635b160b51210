/*
 * Follows the same delegate pattern for the photo picker. launch puts the UUID, request code and
 * picker config into the intent, and onCreate starts the picker once with them. An OK result is
 * posted with the UUID under ADD_ATTACHMENT_PICK_PHOTO, after which the activity finishes.
 */
package com.nd.ele.android.exp.core.extra.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.ele.android.exp.core.data.model.ExpActivityResult;
import com.nd.hy.android.commons.bus.EventBus;

import java.util.UUID;

/**
 * 代作答视图打开图片选择器，把选好的结果以 ADD_ATTACHMENT_PICK_PHOTO 交回发起的视图
 */
public class ExpPhotoPickerDelegateActivity extends Activity {

    private static final String UUID_KEY = "uuid";
    private static final String REQUEST_CODE = "request_code";
    private static final String PICKER_CONFIG = "picker_config";

    public static void launch(Context context, UUID uuid, int requestCode, PickerConfig pickerConfig) {
        Intent intent = new Intent(context, ExpPhotoPickerDelegateActivity.class);
        intent.putExtra(UUID_KEY, uuid);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(PICKER_CONFIG, pickerConfig);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the picker only without saved state keeps a recreated activity from opening it
        // again.
        if (savedInstanceState == null) {
            // A missing request-code extra defaults to 0.
            PhotoPickerActivity.startWithConfig(this, getIntent().getIntExtra(REQUEST_CODE, 0),
                    (PickerConfig) getIntent().getSerializableExtra(PICKER_CONFIG));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode argument is not compared, so any OK result is forwarded.
        if (resultCode == RESULT_OK) {
            EventBus.postEvent("ele.exp.core.ADD_ATTACHMENT_PICK_PHOTO",
                    new ExpActivityResult((UUID) getIntent().getSerializableExtra(UUID_KEY), data));
        }
        finish();
    }
}
