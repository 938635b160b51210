/*
 * Runs the SMS sign-in screen of the account migration flow. The user picks a region code, types a
 * mobile number, asks for an SMS code and then submits the number and code to UCManager.smsLogin,
 * which opens UcMigrateAvatarActivity on success. Asking for a code runs an RxJava chain on the io
 * scheduler that needs a server session; a missing or expired session is fetched and the send is
 * retried within a fixed budget. When the server demands or rejects a picture captcha, a dialog
 * loads an image and checks the typed answer, then calls getMsgCode again with the captcha ticket
 * and answer held in fields. Session, captcha ticket, answer and the cooldown flag are activity
 * fields shared by these chains, and onDestroy releases every subscription and the countdown
 * timer.
 */
package com.nd.sdp.uc.adapter.ui.migrate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.adapter.ui.activity.UcBaseActivity;
import com.nd.sdp.uc.adapter.ui.activity.UcChooseRegionCodeActivity;
import com.nd.sdp.uc.adapter.utils.RegionCodeUtil;
import com.nd.sdp.uc.adapter.utils.UcComponentUtils;
import com.nd.sdp.uc.adapter.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 短信登录页面
 */
public class UcMigrateSmsLoginActivity extends UcBaseActivity implements View.OnClickListener{
    private static final String TAG = UcMigrateSmsLoginActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult to recognise the reply from the region picker.
     */
    private static final int REQUEST_CODE_CHOOSE_REGION = 1;
    /**
     * Retry budget for session refetches. retryTime starts at 5 and drops by one per error, so
     * errors 1 to 5 leave 4 down to 0 and trigger a refetch, while the sixth leaves -1 and ends
     * the chain, giving at most six send attempts.
     */
    private static final int MAX_RETRY_TIME= 5;

    private EditText mEtInputMobile;
    private TextView mTvRegionCode;
    private EditText mEtInputCode;
    private Button mBtnGetCode;
    private Button mBtnNext;
    private View mIvClear;
    /**
     * Sent with the SMS request. After a region pick it holds "+" followed by the number, while
     * the text view shows the padded form.
     */
    private String mRegionCode;
    private String mOrg;

    private CountDownTimer mCountDownTimer;
    /**
     * True while the 60-second countdown runs. The mobile watcher reads it so typing cannot
     * re-enable the get-code button early.
     */
    private boolean mCooldown;

    private Subscription mSendMsgCodeSubscription;

    /**
     * Last captcha loaded into the dialog. Its ticket is copied into mTId only when the user
     * confirms an answer.
     */
    private Captcha mCaptcha;
    /**
     * Captcha ticket and typed answer sent with each SMS request. They stay unset until the
     * captcha dialog succeeds and are reset to empty when the server asks for a captcha again.
     */
    private String mTId;
    private String mIdentifyCode;
    private AlertDialog identifyDialog;
    private EditText etIdentifyCode;
    private ImageView ivIdentifyCode;
    private Subscription mRefreshIdentifyCodeSubscription;
    private Subscription mCheckCaptchaSubscription;

    /**
     * Null until getSession stores one, so the first send always fails with NullPointerException
     * and fetches a session through the retry path.
     */
    private SessionResult mSessionResult;
    private int retryTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views.
        setContentView(R.layout.uc_component_activity_migrate_sms_login);
        initData();
        initViews();
    }

    private void initData() {
        mOrg = UcComponentUtils.getPropertyOrgName();
        mRegionCode = RegionCodeUtil.getRegionCodeStr();
    }

    private void initViews() {
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        // Shows the default region as a zero-padded number, for example 86 as "0086".
        mTvRegionCode.setText(formatRegionCode(RegionCodeUtil.getRegionCode()));
        mTvRegionCode.setOnClickListener(this);
        mEtInputMobile = (EditText) findViewById(R.id.et_input_mobile);
        mEtInputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty number disables both actions. Otherwise get-code is enabled unless a
                // cooldown runs, and Next needs a non-blank SMS code as well.
                if (s.length() == 0) {
                    mIvClear.setVisibility(View.GONE);
                    mBtnGetCode.setEnabled(false);
                    mBtnNext.setEnabled(false);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                    if (!mCooldown) {
                        mBtnGetCode.setEnabled(true);
                    }
                    String code = mEtInputCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        mBtnNext.setEnabled(true);
                    }
                }
            }
        });
        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mEtInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the mobile watcher: Next is enabled only when both the code and the
                // trimmed mobile number are non-empty.
                if (s.length() == 0) {
                    mBtnNext.setEnabled(false);
                } else {
                    String mobile = mEtInputMobile.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        mBtnNext.setEnabled(true);
                    }
                }
            }
        });
        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_region_code) {
            chooseRegionCode();
        } else if (id == R.id.iv_clear) {
            // Clearing the text also fires the mobile watcher, which disables both buttons.
            mEtInputMobile.setText("");
            mIvClear.setVisibility(View.GONE);
        } else if (id == R.id.btn_get_code) {
            getMsgCode();
        }else if( id == R.id.btn_next){
            login();
        }
    }

    private void login(){
        // Checks connectivity before showing the progress dialog, so no dialog is left open when
        // offline.
        if (!UcComponentUtils.JudgeNetWorkStatus(this)){
            GlobalToast.showToast(this,R.string.uc_component_network_error,Toast.LENGTH_SHORT);
        }else{
            showDialog();
            // Sends the raw field text, not trimmed. The region code is not part of this call.
            final String mobile = mEtInputMobile.getText().toString();
            final String smsCode = mEtInputCode.getText().toString();
            UCManager.getInstance().smsLogin(mobile,smsCode,mOrg,new LoginCallback() {
                @Override
                public void onSuccess(CurrentUser result) {
                    // Finishing here means Back from the avatar page does not return to this
                    // screen.
                    dismissDialog();
                    Intent intent = new Intent();
                    intent.setClass(UcMigrateSmsLoginActivity.this, UcMigrateAvatarActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCanceled() {
                    dismissDialog();
                }

                @Override
                public void onFailed(AccountException ex) {
                    dismissDialog();
                    // A failure without error info only closes the dialog and shows no message. An
                    // unknown account gets its own message, and every other code goes through
                    // UcComponentUtils.getErrorMessage.
                    if( ex != null&& ex.getErrorInfo()!= null){
                        String code = ex.getErrorInfo().getCode();
                        if( "UC/ACCOUNT_NOT_EXIST".equals(code)){
                            GlobalToast.showToast(UcMigrateSmsLoginActivity.this, R.string.uc_component_migrate_valid_mobile, Toast.LENGTH_SHORT);
                        }else {
                            GlobalToast.showToast(UcMigrateSmsLoginActivity.this,  UcComponentUtils.getErrorMessage(UcMigrateSmsLoginActivity.this, ex), Toast.LENGTH_SHORT);
                        }
                    }

                }
            });
        }
    }

    private void getMsgCode() {
        // Read once per click, so later edits do not change a request already in flight, including
        // its retries.
        final String mobile = mEtInputMobile.getText().toString();
        if( !UcComponentUtils.JudgeNetWorkStatus(this)){
            GlobalToast.showToast(this,R.string.uc_component_network_error,Toast.LENGTH_SHORT);
        }else{
            showDialog();
            // Each click gets a fresh retry budget.
            retryTime  = MAX_RETRY_TIME;
            // The inner function reads the mSessionResult field, not its argument. When retryWhen
            // resubscribes, just() emits the old value again, but the session that getSession just
            // stored is still used.
            mSendMsgCodeSubscription = Observable.just( mSessionResult)
                    .flatMap(new Func1<SessionResult, Observable<?>>() {
                        @Override
                        public Observable<?> call(SessionResult sessionResult) {
                            if (mSessionResult == null) {
                                return Observable.error(new NullPointerException("Session is null!"));
                            }

                            // Captures the current captcha ticket and answer. After a successful
                            // captcha check these are the values the user entered.
                            return sendMsgCodeToUser(new LoginParams(mobile,mOrg,SMSOpType.SMSLOGIN,mRegionCode,mSessionResult.getSessionId(),mIdentifyCode, mTId));
                        }
                    })
                    .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Observable<? extends Throwable> observable) {
                            // Each upstream error arrives here. Emitting a session from getSession
                            // makes retryWhen resubscribe, and returning an error ends the whole
                            // chain with that error.
                            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                                @Override
                                public Observable<?> call(Throwable throwable) {
                                    retryTime --;
                                    // Only a missing session or a session-expired code is retried.
                                    // Any other error, including a captcha demand, goes straight
                                    // to the error callback. A failure inside getSession also ends
                                    // the chain instead of being retried.
                                    if (throwable instanceof NullPointerException|| isSessionExpired(throwable)) {
                                        if( retryTime < 0){
                                            return Observable.error(throwable);
                                        }else {
                                            return getSession();
                                        }
                                    } else {
                                        return Observable.error(throwable);
                                    }
                                }
                            });
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object aBoolean) {
                            dismissDialog();
                            startCooldown();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissDialog();
                            // Used when there is no cause, for example the NullPointerException
                            // raised once the retry budget is spent.
                            int resId = R.string.uc_component_network_unavailable;
                            // Both sendMsgCodeToUser and getSession wrap the real failure in
                            // IllegalArgumentException, so the server error is found in the cause.
                            Throwable cause = throwable.getCause();
                            if (cause != null) {
                                if (cause instanceof ResourceException) {
                                    resId = UcErrorCodeUtil.getMessageId((ResourceException) cause, R.string.uc_component_send_msg_fail);
                                } else if (cause instanceof AccountException) {
                                    AccountException ex = (AccountException) cause;
                                    if( ex.getErrorInfo() != null ){
                                        String code = ex.getErrorInfo().getCode();
                                        if ("UC/USER_NOT_EXIST".equals(code)) {
                                            resId = R.string.uc_component_migrate_valid_mobile;
                                        } else if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "UC/IDENTIFY_CODE_INVALID".equals(code)) {
                                                mTId = "";
                                                mIdentifyCode = "";
                                                mEtInputCode.setText("");
                                                showIdentifyDialog();
                                                return;
                                        }else {
                                            resId = UcErrorCodeUtil.getMessageId((AccountException) cause, R.string.uc_component_send_msg_fail);
                                        }
                                    }
                                }
                            }
                            GlobalToast.showToast(UcMigrateSmsLoginActivity.this, resId, Toast.LENGTH_SHORT);
                        }
                    });
        }
    }

    /**
     * 判断sessionId是否过期
     */
    private boolean isSessionExpired(Throwable throwable) {
        // Unwraps the cause the same way as the error callback. It returns true only for an
        // AccountException whose code is UC/SESSION_EXPIRED.
        boolean isExpired = false;
        Throwable cause = throwable.getCause();
        if (cause != null && cause instanceof AccountException) {
            AccountException ex = (AccountException) cause;
            if( ex.getErrorInfo()!= null) {
                String code = ex.getErrorInfo().getCode();
                isExpired = "UC/SESSION_EXPIRED".equals(code);
            }
        }
        return isExpired;
    }

    /**
     * 显示图形验证码验证框
     */
    private void showIdentifyDialog() {
        // The dialog and its widgets are built once and reused. refreshIdentifyCode depends on
        // these widget fields being set.
        if (identifyDialog == null) {
            View customView = getLayoutInflater().inflate(R.layout.uc_component_jayme_dialog_identify_code, null);
            etIdentifyCode = (EditText) customView.findViewById(R.id.et_identify_code);
            ivIdentifyCode = (ImageView) customView.findViewById(R.id.iv_identify_code);//点击刷新
            ivIdentifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshIdentifyCode();
                }
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The positive button gets no listener here. The real one is attached after show(), so
            // an empty or wrong answer does not close the dialog automatically.
            identifyDialog = builder.setView(customView).setPositiveButton(R.string.uc_component_sure, null)
                    .setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel clears the typed answer. It leaves mTId and mIdentifyCode as
                            // they are, which are empty after the reset in getMsgCode.
                            etIdentifyCode.setText("");
                            dialog.dismiss();
                        }
                    }).setCancelable(false).create();
        }

        // Each time the dialog is shown it loads a new image.
        refreshIdentifyCode();

        identifyDialog.show();
        // AlertDialog creates its buttons only in show(), so getButton must follow show().
        Button btnOk = identifyDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String identifyCode = etIdentifyCode.getText().toString();
                if (TextUtils.isEmpty(identifyCode)) {
                    GlobalToast.showToast(UcMigrateSmsLoginActivity.this, "验证码为空，请重新输入", Toast.LENGTH_SHORT);
                } else {
                    // If no captcha has loaded yet, mTId keeps its earlier value.
                    if( mCaptcha != null){
                        mTId = mCaptcha.getTId();
                    }

                    mIdentifyCode = identifyCode;
                    checkCaptcha();
                }
            }
        });
    }

    /**
     * 校验图形验证码
     */
    private void checkCaptcha() {
        // Verifies the answer on the io scheduler. On success the dialog closes and getMsgCode
        // resends with the ticket and answer now in the fields.
        mCheckCaptchaSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Only ResourceException is caught and reported. On success the stream
                    // completes without emitting any value.
                    UCManager.getInstance().checkCaptcha(UcComponentUtils.getCaptchaAppId(), mTId, mIdentifyCode);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Log.w(TAG, e);
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        identifyDialog.dismiss();
                        getMsgCode();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A wrong answer always shows the invalid-code toast. Too many attempts or
                        // an expired captcha also load a new image, because the old ticket can no
                        // longer pass.
                        if (e instanceof ResourceException) {
                            ResourceException ex = (ResourceException) e;
                            if( ex.getExtraErrorInfo()!= null) {
                                String code = ex.getExtraErrorInfo().getCode();
                                if ("UC/CAPTCHA_TIMES_ERROR".equals(code) || "UC/CAPTCHA_EXPIRE".equals(code)) {
                                    refreshIdentifyCode();
                                }
                            }
                            GlobalToast.showToast(UcMigrateSmsLoginActivity.this, R.string.uc_component_identify_code_invalid, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * 刷新图形验证码
     */
    private void refreshIdentifyCode() {
        // The widgets exist only after showIdentifyDialog has inflated the dialog. Before that,
        // only a warning is logged.
        if (etIdentifyCode != null && ivIdentifyCode != null) {
            // Disables the image, which is also the refresh button, until this load ends, so taps
            // cannot start overlapping refreshes.
            ivIdentifyCode.setEnabled(false);
            mRefreshIdentifyCodeSubscription = Observable.defer(new Func0<Observable<Captcha>>() {
                @Override
                public Observable<Captcha> call() {
                    // defer postpones getCaptcha until subscription, so the network call runs on
                    // the io scheduler rather than the calling thread.
                    return Observable.just(getCaptcha());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Captcha>() {
                        @Override
                        public void call(Captcha captcha) {
                            // Null means getCaptcha caught an exception. The image is re-enabled
                            // so the user can tap it to try again.
                            if (captcha == null) {
                                ivIdentifyCode.setEnabled(true);
                                GlobalToast.showToast(UcMigrateSmsLoginActivity.this, R.string.uc_component_network_unavailable, Toast.LENGTH_SHORT);
                            } else {
                                mCaptcha = captcha;
                                ImageLoader.getInstance().displayImage(captcha.getUrl(), ivIdentifyCode, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ivIdentifyCode.setEnabled(true);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // The old answer is cleared only once the new image is
                                        // actually shown. Every other outcome only re-enables the
                                        // image.
                                        etIdentifyCode.setText("");
                                        ivIdentifyCode.setEnabled(true);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        ivIdentifyCode.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
        } else {
            Logger.w(TAG, "图形验证码初始化失败");
        }
    }

    /**
     * 获取图形验证码
     */
    private Captcha getCaptcha() {
        // Returns null on any exception instead of throwing, and refreshIdentifyCode treats null
        // as a failed load.
        Captcha captcha = null;
        try {
            captcha = UCManager.getInstance().getCaptcha(UcComponentUtils.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return captcha;
    }

    /**
     * 获取session
     */
    private Observable<SessionResult> getSession() {
        // The constant is passed through as the type argument of UCManager.getSession.
        return Observable.just(11)
                .flatMap(new Func1<Integer, Observable<SessionResult>>() {
                    @Override
                    public Observable<SessionResult> call(Integer type) {
                        SessionResult session;
                        try {
                            // ResourceException is rethrown as IllegalArgumentException with the
                            // original as cause, which is the shape the error callback unwraps.
                            session = UCManager.getInstance().getSession(type);
                        } catch (ResourceException e) {
                            Log.w(TAG, e);
                            throw new IllegalArgumentException(e);
                        }

                        if (session == null) {
                            throw new NullPointerException("Session is null!");
                        }

                        // Stores the session before emitting it, so the resubscribed send chain
                        // reads the new session from the field.
                        mSessionResult = session;
                        return Observable.just(session);
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    private Observable<?> sendMsgCodeToUser(final LoginParams params) {
        // The send runs inside map, so nothing is sent until the chain is subscribed on the io
        // scheduler. Success emits null, and an AccountException becomes an
        // IllegalArgumentException with that cause.
        return Observable.just(params)
                .map(new Func1<LoginParams, Object>() {
                    @Override
                    public Object call(LoginParams t) {
                        try {
                            UCManager.getInstance().sendSMSCodeToUser(params.mMobile, params.mOrg,  params.mType, params.mRegionCode, params.mSessionId, params.mIdentifyCode,
                                    params.mTId);
                            return null;
                        } catch (AccountException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                });
    }

    /**
     * 倒计时
     */
    private void startCooldown() {
        // Disables get-code for 60 seconds with one tick per second. Each tick shows the whole
        // seconds left by integer division, so 42500 ms shows "42".
        mBtnGetCode.setEnabled(false);
        mCooldown = true;
        mBtnGetCode.setText("60");
        // The timer is created once and restarted on later sends. onDestroy cancels it and clears
        // the field.
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBtnGetCode.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // After the cooldown the button is re-enabled only if a number is still typed.
                    mBtnGetCode.setEnabled(mEtInputMobile.getText().length() > 0);
                    mBtnGetCode.setText(R.string.uc_component_get_msg_code);
                    mCooldown = false;
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * 选择国家/地区码页面
     */
    private void chooseRegionCode() {
        // The choice comes back in onActivityResult under REQUEST_CODE_CHOOSE_REGION.
        Intent intent = new Intent(this, UcChooseRegionCodeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
    }

    /**
     * 格式化国家/地区码
     */
    private String formatRegionCode(int regionCode) {
        // Left-pads to four digits. For example 1 gives "0001", 86 gives "0086", 852 gives "0852",
        // and 1234 or more is unchanged.
        StringBuffer result = new StringBuffer();
        if (regionCode < 10) {
            result.append("000");
        } else if (regionCode < 100) {
            result.append("00");
        } else if (regionCode < 1000) {
            result.append("0");
        }

        result.append(regionCode);
        return result.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent is applied whatever its resultCode. A missing RegionCode extra falls
        // back to 86.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && data != null) {
            int code = data.getIntExtra("RegionCode", 86);
            mRegionCode = "+" + code;
            mTvRegionCode.setText(formatRegionCode(code));
        }
    }


    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending Rx callbacks from touching views or dialogs after the
        // activity is destroyed.
        super.onDestroy();
        unsubscribe(mRefreshIdentifyCodeSubscription);
        unsubscribe(mCheckCaptchaSubscription);
        unsubscribe(mSendMsgCodeSubscription);

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Null check needed because each subscription field stays null until its chain first runs.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * 发短信登录的参数
     */
    private static class LoginParams {
        /**
         * Values for one sendSMSCodeToUser call, taken when the send chain is built so later field
         * changes do not alter it.
         */
        String mMobile;
        String mOrg;
        SMSOpType mType;
        String mRegionCode;
        String mSessionId;
        String mIdentifyCode;
        String mTId;

        public LoginParams(String mobile, String org, SMSOpType type, String regionCode, String sessionId, String identifyCode, String tId) {
            mMobile = mobile;
            mOrg = org;
            mType = type;
            mRegionCode = regionCode;
            mSessionId = sessionId;
            mIdentifyCode = identifyCode;
            mTId = tId;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports a cancel to PageManager under the UcMigrateAnnouncementActivity class name as
        // the user leaves this page.
        PageManager.getInstance().onActivityResult(UcMigrateAnnouncementActivity.class.getName(), Activity.RESULT_CANCELED, null);
    }
}
