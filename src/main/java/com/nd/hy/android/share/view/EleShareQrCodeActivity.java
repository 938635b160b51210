/*
 * Shows a share QR code for a ShareInfo. start() packs the ShareInfo into the launch Intent, and
 * onCreate reads it back, binds the views, shows the course image and introduction, and then
 * requests the code. createQrCode fires the synchronous "qrcode_encode" app-factory event on the
 * IO scheduler and handles the result on the main thread. On success the image and content are
 * shown; any failure shows a toast and a retry link that runs createQrCode again.
 */
package com.nd.hy.android.share.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.common.SchedulerFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 课程分享二维码
 *
 * @ClassName EleShareQrCodeActivity
 */
public class EleShareQrCodeActivity extends FragmentActivity {

    /**
     * Value sent as "size" in every encode request.
     */
    public static final int QRCODE_SIZE = 400;

    /**
     * Set by initData from the "share_info" extra, and read by initView and createQrCode, so it
     * must be loaded before either of them runs.
     */
    private ShareInfo shareInfo;

    private ImageView ivBack;

    private ImageView ivQrCode;
    private ImageView ivCourse;
    private TextView tvIntro;
    private Button btnSaveQrcode;

    private ProgressBar pbLoading;

    private TextView tvRetry;
    private RelativeLayout rlContent;

    public static void start(Context context, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info", shareInfo);

        Intent intent = new Intent(context, EleShareQrCodeActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets callers start this screen from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_share_activity_share_qrcode);
        // Order matters: initData fills shareInfo, findViews fills the view fields, and only after
        // both can bindListener, initView and getQrCode use them.
        initData();
        initFileName();
        findViews();
        bindListener();
        initView();
        getQrCode();
    }


    private void initData() {
        shareInfo = (ShareInfo) this.getIntent().getSerializableExtra("share_info");
    }

    private void initFileName() {
    }


    private void findViews() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        ivQrCode = (ImageView) this.findViewById(R.id.iv_qrcode);
        btnSaveQrcode = (Button) this.findViewById(R.id.btn_save_qrcode);

        pbLoading = (ProgressBar) this.findViewById(R.id.pb_loading);
        tvRetry = (TextView) this.findViewById(R.id.tv_retry);
        rlContent = (RelativeLayout) this.findViewById(R.id.rl_content);
        ivCourse = (ImageView) this.findViewById(R.id.iv_course);
        tvIntro = (TextView) this.findViewById(R.id.tv_intro);
    }

    private void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check keeps a second tap during shutdown from calling finish again.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        btnSaveQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry swaps the retry text for the spinner before the new request. handleError
                // reverses this swap if the request fails again.
                tvRetry.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
                createQrCode();
            }
        });

    }

    private void initView() {
        // The image view is hidden when there is no image URL; otherwise Glide loads the image on
        // its own schedule.
        if (TextUtils.isEmpty(shareInfo.getImgUrl())) {
            ivCourse.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(shareInfo.getImgUrl()).into(ivCourse);
        }

        if (TextUtils.isEmpty(shareInfo.getIntroduction())) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(shareInfo.getIntroduction());
        }
    }


    private void getQrCode() {
        createQrCode();
    }

    private void createQrCode() {
        // A new request map is built on each call with the current content and size, and the
        // deferred block captures it.
        final MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("content", shareInfo.getContent());
        mapScriptable.put("size", QRCODE_SIZE);
        // defer holds back the blocking triggerEventSync until subscription, so the call runs on
        // the IO scheduler and not on the main thread.
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(EleShareQrCodeActivity.this, "qrcode_encode", mapScriptable);
                return Observable.just(mapScriptables);
            }
        }).
                subscribeOn(SchedulerFactory.getIoScheduler()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // Only the first handler's result is used. An empty array, a false
                        // "result", or a missing "image" bitmap each lead to handleError.
                        if (mapScriptables.length != 0) {
                            MapScriptable result = mapScriptables[0];
                            if ((Boolean) result.get("result")) {
                                Bitmap bitmap = (Bitmap) result.get("image");
                                if (null != bitmap) {
                                    ivQrCode.setImageBitmap(bitmap);

                                    // The content area and the save button become visible only
                                    // after a bitmap has been set.
                                    rlContent.setVisibility(View.VISIBLE);
                                    pbLoading.setVisibility(View.GONE);
                                    btnSaveQrcode.setVisibility(View.VISIBLE);
                                } else {
                                    handleError();
                                }
                            } else {
                                handleError();
                            }
                        } else {
                            handleError();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Exceptions thrown in the chain, including any from triggerEventSync,
                        // arrive here on the main thread.
                        handleError();
                    }
                });

    }

    /**
     * The content area is left as it is; only the spinner is hidden and the retry link shown, so
     * the user can try again.
     */
    private void handleError() {
        Toast.makeText(this, AppContextUtil.getString(R.string.ele_share_create_qrcode_fail), Toast.LENGTH_SHORT).show();

        tvRetry.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
    }
}
