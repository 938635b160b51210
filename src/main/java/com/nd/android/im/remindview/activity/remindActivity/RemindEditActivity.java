/*
 * Base screen for creating or editing a remind. Subclasses supply getPendingString and assign
 * mSaveAction, typically in an initView override. onCreate lets the window wake the screen and
 * show over the lock screen. It then builds the setting group from the RemindItemBuilder extra,
 * and if that fails it finishes with a toast. onActivityResult routes member, cycle and photo
 * picker results into the setting group. doSaveAction validates the input, checks the network and
 * the end time, and blocks a second submission. It then uploads any images not yet uploaded before
 * handing the remind, with its image contents, to mSaveAction.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentImage;
import com.nd.android.im.remind.sdk.basicService.data.content.BaseAlarmContent;
import com.nd.android.im.remind.sdk.utils.FloatWinPermissionUtils;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.android.im.remindview.remindItem.RemindItemSettingGroup;
import com.nd.android.im.remindview.remindItem.SelectPhotoListener;
import com.nd.android.im.remindview.remindItem.remindImageItem.RemindSettingItem_Image;
import com.nd.android.im.remindview.remindItem.remindImageItem.tile.RemindImageTile;
import com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder.OnSelectReminderResult;
import com.nd.android.im.remindview.utils.DialogUtils;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.im.remindview.utils.VipComponentUtils;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.FuncN;

/**
 * 提醒编辑UI，是基础页面。
 *
 */

public abstract class RemindEditActivity extends BaseActivity {
    /**
     * The tag uses NewRemindActivity's name, so log lines from every subclass share it.
     */
    private static final String TAG = "_" + NewRemindActivity.class.getSimpleName();

    public static final String KEY_REMIND = "KEY_REMIND";
    public static final String KEY_END_TIME = "KEY_END_TIME";

    public static final String KEY_COUNT_CHANGED = "KEY_COUNT_CHANGED";

    /**
     * onActivityResult dispatches on these request codes and ignores any other code.
     */
    public static final int SELECT_MEMBER_REQUEST_CODE = 2001;
    public static final int SELECT_CYCLE_REQUEST_CODE = 2002;
    public static final int PICK_PHOTO_REQUEST_CODE = 2003;
    protected RemindItemSettingGroup mSettingView;
    protected Toolbar mToolbar;
    protected RemindSettingItem_Image mSettingItemImage;
    protected RemindSettingBean mRemind;
    protected IRemindAction mSaveAction;
    private Subscription mSaveSubscription;
    protected OnSelectReminderResult mSelectReminderResult;
    private SelectPhotoListener mSelectPhotoListener;

    /**
     * Guards doSaveAction against overlapping submissions. It is set just before the upload starts
     * and cleared only in dismissPending.
     */
    private volatile boolean mIsSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // These flags let the editor wake the display and appear above the lock screen.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        winParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        win.setAttributes(winParams);
        setContentView(R.layout.im_remind_activity_new);
        // initView throws IllegalArgumentException when the builder extra is missing or the built
        // group has no remind. The activity then finishes and toasts the message.
        try {
            initView();
        } catch (IllegalArgumentException e) {
            finish();
            ToastUtils.toast(this, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start of this screen marks the VIP free count as changed.
        VipComponentUtils.setIsFreeCountChanged(true);

        FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(this);

        // The overlay settings action exists only from API 23, so the prompt is limited to M and
        // later. It reappears on every start while the permission is missing.
        if (result == FloatWinPermissionUtils.Result.NO_OVERLAY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DialogUtils.showNormalDialog(this, R.string.im_remind_dialog_hint, R.string.im_remind_dialog_no_permission, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            });
        }
    }

    protected void initView() throws IllegalArgumentException {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        LinearLayout llRemind = (LinearLayout) findViewById(R.id.llRemind);

        Bundle bundle = getIntent().getExtras();
        RemindItemBuilder builder = null;
        if (bundle != null) {
            builder = (RemindItemBuilder) bundle.getSerializable(KEY_REMIND);
        }

        if (builder == null) {
            String msg = getString(R.string.im_remind_toast_create_setting_fail);
            throw new IllegalArgumentException(msg);
        }

        // The built group also serves as the photo listener and the reminder-result receiver, so
        // all three fields refer to the same object.
        mSettingView = builder.build(this);
        mSelectPhotoListener = mSettingView;
        mRemind = mSettingView.getRemind();
        if (null == mRemind) {
            throw new IllegalArgumentException("remind data null");
        }
        mSelectReminderResult = mSettingView;
        mSettingItemImage = mSettingView.getItemImage();

        llRemind.addView(mSettingView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSoftInput(this);

        VipComponentUtils.onResumeFromVipComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mSettingView) {
            mSettingView.onDestroy();
        }
        if (mSaveAction != null) {
            mSaveAction.onDestroy();
        }
        // Unsubscribing stops a pending upload from calling back into a destroyed activity.
        RxJavaUtils.doUnsubscribe(mSaveSubscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so cancelled pickers leave the remind untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_MEMBER_REQUEST_CODE) {
                if (null == data) {
                    return;
                }

                // A missing "uids" extra yields null, which is passed on unchanged.
                ArrayList<String> uids = data.getStringArrayListExtra("uids");

                if (mSelectReminderResult != null) {
                    mSelectReminderResult.onSelectReminderResult(uids);
                }
            } else if (requestCode == SELECT_CYCLE_REQUEST_CODE) {
                if (data == null) {
                    return;
                }

                RemindSettingBean remind = mSettingView.getRemind();
                // A missing extra gives 0. doSaveAction checks the end time only when it is above
                // 0, so 0 acts as no end time. The cycle item itself arrives through
                // CycleSelectListenerProxy, not through this intent.
                long endTime = data.getLongExtra(KEY_END_TIME, 0);
                remind.setEndTime(endTime);
            } else if (requestCode == PICK_PHOTO_REQUEST_CODE) {
                PhotoPickerResult sciPhotoPickerResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // Each picked path is forwarded separately, in the order the picker returned them.
                for (String path : sciPhotoPickerResult.getPathList()) {
                    mSelectPhotoListener.onSelectPhotoResult(path);
                }
            }

        }
    }

    /**
     * 保存 remind 行为，子类可以重载这个方法来添加额外的保存逻辑
     */
    protected void doSaveAction() {
        // bindParam reports whether the current input is valid. When it returns false, this method
        // does nothing further.
        boolean isValid = mSettingView.bindParam();
        Log.d(TAG, "doSaveAction");
        if (isValid) {
            if (!NetworkUtils.isNetworkAvaiable(this)) {
                toast(R.string.common_network_not_available);
            } else if (mRemind.getEndTime() > 0 && mRemind.getRemindTime() > mRemind.getEndTime()) {
                toast(R.string.im_remind_toast_invalid_end_time);
            } else {
                // The duplicate check comes after validation, so invalid input still gets its
                // toast even while a save is running.
                if (mIsSubmitting) {
                    Log.d(TAG, "doSaveAction: is submitting");
                    return;
                }

                mIsSubmitting = true;
                final RemindSettingBean remind = mSettingView.getRemind();

                showPending(getPendingString());
                // On the success path the pending dialog stays up, and mIsSubmitting stays true,
                // until mSaveAction's callback calls dismissPending.
                mSaveSubscription = upload().subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                        e.printStackTrace();
                        dismissPending();
                        toast(R.string.im_remind_upload_image_failed);
                    }

                    @Override
                    public void onNext(Boolean pBoolean) {
                        Log.d(TAG, "onNext");
                        if (pBoolean) {
                            // The list is built from every tile, including images uploaded
                            // earlier, and replaces the remind's alarm contents entirely. With no
                            // image item, the list is empty.
                            List<BaseAlarmContent> imageList = new ArrayList<>();
                            if (mSettingItemImage != null) {
                                List<RemindImageTile> imageTiles = mSettingItemImage.getImageTiles();
                                for (RemindImageTile tile : imageTiles) {
                                    AlarmContentImage image = tile.getImage();
                                    imageList.add(image);
                                }
                            }
                            remind.setAlarmContents(imageList);
                            // The pending dialog is not dismissed here; the action's result
                            // callback is responsible for that.
                            mSaveAction.doAction(remind);
                        } else {
                            dismissPending();
                            toast(R.string.im_remind_upload_image_failed);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void dismissPending() {
        super.dismissPending();

        // Save is re-enabled only when the pending dialog closes. That happens on an upload error,
        // a false upload result, or through the save action's callback.
        mIsSubmitting = false;
    }

    /**
     * Emits a single Boolean saying whether every image still needing upload succeeded. It emits
     * true at once when there is no image item, no tiles, or nothing left to upload.
     */
    protected Observable<Boolean> upload() {
        if (mSettingItemImage == null) {
            return Observable.just(true);
        }

        List<RemindImageTile> imageTiles = mSettingItemImage.getImageTiles();
        if (imageTiles.isEmpty()) {
            return Observable.just(true);
        }

        List<Observable<Boolean>> list = new ArrayList<>();
        for (RemindImageTile tile : imageTiles) {
            AlarmContentImage image = tile.getImage();
            // images that already have a dentry id were uploaded before
            if (image != null && !TextUtils.isEmpty(image.getSrcDentryID())) {
                continue;
            }

            // Tiles whose image is null or lacks a dentry id are uploaded.
            Observable<Boolean> upload = tile.upload();
            list.add(upload);
        }
        if (list.size() == 0) {
            return Observable.just(true);
        }
        // zip waits for one value from each upload and combines them. If any upload errors, the
        // error reaches the subscriber's onError instead. For example, results true, false, true
        // give false. The identity comparison with Boolean.FALSE matches autoboxed false, because
        // boxing uses the cached instance.
        return Observable.zip(list, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                if (args != null) {
                    for (Object obj : args) {
                        if (obj == Boolean.FALSE) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * String resource shown in the pending dialog while doSaveAction uploads images.
     */
    protected abstract int getPendingString();
}
