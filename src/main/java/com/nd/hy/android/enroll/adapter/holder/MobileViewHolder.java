/*
 * Handles the mobile number item, whose value is the field's text parsed as a Long. When the item
 * needs a code and the form is editable, a code field and a get-code button also appear. The
 * button sends the number to the enroll gateway and, once it succeeds, starts a 60-second
 * countdown on the button. The countdown's end time is kept in mCountDownEnd. When the row leaves
 * the screen the countdown stops, and when it returns the countdown restarts with the seconds
 * left. Each change to the code field is written straight into the bound item.
 */
package com.nd.hy.android.enroll.adapter.holder;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.utils.EnrollStringUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 手机号项：值为手机号（数）；需短信验证时另有验证码输入与获取验证码按钮（没填手机号时不发，发出后 60 秒倒数）
 */
public class MobileViewHolder extends TextViewHolder {

    private final View mCodeLayout;
    private final EditText mCodeValue;
    private final Button mBtnCode;
    /**
     * Null when no countdown is running; the attach listener checks this so a second countdown is
     * not started.
     */
    private Subscription mCountDown;
    /**
     * SystemClock.elapsedRealtime time when the countdown reaches zero. After it ends the seconds
     * left are zero or below, so reattaching starts nothing.
     */
    private long mCountDownEnd;

    public MobileViewHolder(View itemView) {
        super(itemView);
        mCodeLayout = itemView.findViewById(R.id.ll_enroll_code);
        mCodeValue = (EditText) itemView.findViewById(R.id.e_enroll_code_value);
        mBtnCode = (Button) itemView.findViewById(R.id.bt_enroll_code);
        mCodeValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bound item may still be null before the first populate, so typing is ignored
                // until then.
                if (getItem() != null) {
                    // Blank input clears the code to null; any other text is stored exactly as
                    // typed.
                    getItem().setPhoneCode(EnrollStringUtil.isEmpty(s.toString()) ? null : s.toString());
                }
            }
        });
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // 离开屏幕时停下的倒数，回到屏幕时按剩下的秒数接着倒数
                long left = (mCountDownEnd - SystemClock.elapsedRealtime()) / 1000;
                // For example, if the row is detached with 42.7 s left and reattached 10 s later,
                // 32700 ms / 1000 gives 32. The countdown resumes from 32, dropping the fraction.
                if (mCountDown == null && left > 0) {
                    countDown((int) left);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Ends the subscription so ticks stop updating an off-screen view; mCountDownEnd
                // is kept for resuming.
                stopCountDown();
            }
        });
        mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the typed number through toValue, so a blank or non-numeric entry shows a
                // toast instead of sending a request.
                Long mobile = (Long) toValue(mValue.getText().toString());
                if (mobile == null) {
                    ToastUtil.showSignToast(R.string.e_enroll_not_filled_phone);
                    return;
                }
                // The button stays enabled while the request is pending. The countdown starts only
                // after the gateway replies with success.
                EnrollServiceManager.INSTANCE.getEnrollGateway().getVerificationCode(new PhoneCode(mobile))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                countDown(60);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the exception message is toasted and the button stays
                                // usable for another try.
                                ToastUtil.showSignToast(throwable.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void populate(EnrollFormItem enrollFormItem, int position) {
        super.populate(enrollFormItem, position);
        // Read-only forms never show the code row, even when the item needs a code.
        mCodeLayout.setVisibility(enrollFormItem.isNeedCode() && !isJustShow() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String toText(Object value) {
        // Only a Long is shown; any other stored value, null included, shows as blank.
        return value instanceof Long ? String.valueOf(value) : "";
    }

    @Override
    protected Object toValue(String text) {
        // 不是数的号码（如含空格、横线）同空的一样为 null
        try {
            // Surrounding spaces are trimmed first, so " 12345 " parses to 12345. A number too
            // large for a long also throws and becomes null.
            return text.trim().length() > 0 ? Long.parseLong(text.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void stopCountDown() {
        // Only resets the button when a countdown was running, so a second call does nothing.
        if (mCountDown != null) {
            mCountDown.unsubscribe();
            mCountDown = null;
            mBtnCode.setEnabled(true);
            mBtnCode.setText(R.string.e_enroll_get_phone_code);
        }
    }

    private void countDown(final int seconds) {
        mBtnCode.setEnabled(false);
        // Multiplied as a long: 60 seconds gives an end 60000 ms from now.
        mCountDownEnd = SystemClock.elapsedRealtime() + seconds * 1000L;
        // interval emits 0, 1, 2 and so on one second apart, starting at once. take(seconds + 1)
        // keeps ticks 0 through seconds, so 60 gives 61 values, mapped to 60 down to 0, then
        // completes.
        mCountDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        return seconds - tick.intValue();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the 0 tick has been shown, restoring the button for a new
                        // request.
                        mBtnCode.setEnabled(true);
                        mBtnCode.setText(R.string.e_enroll_get_phone_code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer seconds) {
                        // This seconds is the mapped count left, shadowing the outer parameter. It
                        // is made into a string for the format. Updates are posted to the main
                        // thread because interval ticks by default on RxJava's computation
                        // scheduler.
                        mBtnCode.setText(mBtnCode.getContext().getString(R.string.e_enroll_get_code_retry, seconds + ""));
                    }
                });
    }
}
