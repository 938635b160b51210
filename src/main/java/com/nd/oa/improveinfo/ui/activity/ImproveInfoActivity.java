/*
 * Screen where the user enters a phone number and an SMS verification code and then submits them.
 * The activity acts as a passive view: text watchers and clicks forward trimmed field text to an
 * ImproveInfoPresenter. The presenter calls back through the view interface to enable buttons,
 * show the countdown, toasts or a loading dialog, and finally open a page and finish. The title
 * and prompt come from the ImproveInfo singleton; the presenter is created in onCreate and
 * destroyed in onDestroy.
 */
package com.nd.oa.improveinfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.oa.improveinfo.ImproveInfo;
import com.nd.oa.improveinfo.R;
import com.nd.oa.improveinfo.ui.dialog.LoadingDialogFragment;
import com.nd.oa.improveinfo.ui.presenter.ImproveInfoContract;
import com.nd.oa.improveinfo.ui.presenter.impl.ImproveInfoPresenter;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 完善信息
 */
public class ImproveInfoActivity extends BaseImproveInfoActivity
        implements View.OnClickListener, ImproveInfoContract.ImproveInfoView {

    /**
     * Shared by showLoading and hideLoading so the dialog added by one can be found by the other
     * through the fragment manager.
     */
    public static final String LOADING_TAG = "tag_loading";

    private EditText phoneNumberEdit;
    private EditText messageNumberEdit;
    private Button submitButton;
    private TextView getMessageView;

    // 获取验证码按钮原颜色和文字
    private int getMessageColor;
    /**
     * Captured in initViews from the layout before any countdown overwrites the label, so
     * setGetMessageEnabled(true) can restore the original wording.
     */
    private String getMessageText;

    private ImproveInfoContract presenter;

    /**
     * Entry point used by the component's goPage; no extras are passed because all configuration
     * comes from the ImproveInfo singleton.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ImproveInfoActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.improveinfo_activity_improve_info);
        // 初始化ActionBar标题
        setTitle(ImproveInfo.instance.getTitle());
        // Created before initViews because the watchers registered there call the presenter on
        // every edit of either field.
        presenter = new ImproveInfoPresenter(this);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {

        // 提醒文字
        TextView tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        tvPrompt.setText(ImproveInfo.instance.getPrompt());
        // 手机号码输入框
        phoneNumberEdit = (EditText) findViewById(R.id.et_phone_number);
        // 验证码输入框
        messageNumberEdit = (EditText) findViewById(R.id.et_message_number);
        // 获取验证码按钮
        getMessageView = (TextView) findViewById(R.id.tv_get_message);
        // 初始化获取验证码按钮的原文字和原颜色
        getMessageText = getMessageView.getText().toString();
        // This initial layout colour becomes the disabled look; the enabled look uses
        // improveinfo_colorPrimary instead.
        getMessageColor = getMessageView.getCurrentTextColor();
        // 提交按钮
        submitButton = (Button) findViewById(R.id.btn_submit);
        // 设置监听器
        phoneNumberEdit.addTextChangedListener(phoneWatcher);
        // Both watchers end in onInputChanged with the code first and the phone second, so the
        // presenter re-checks the pair whichever field changes.
        messageNumberEdit.addTextChangedListener(messageWatcher);
        // 提交按钮设置监听
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * 当输入框输入的内容改变时的回调
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A phone edit makes two calls: onPhoneChanged with the phone alone, then
            // onInputChanged with the current code field and the phone, in that argument order.
            String phoneNumber = s.toString().trim();
            presenter.onPhoneChanged(phoneNumber);
            presenter.onInputChanged(messageNumberEdit.getText().toString().trim(), s.toString().trim());
        }
    };

    private TextWatcher messageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String messageNumber = s.toString().trim();
            // A code edit only re-runs the combined check, reading the phone field fresh and
            // trimming it the same way.
            presenter.onInputChanged(messageNumber, phoneNumberEdit.getText().toString().trim());
        }
    };

    /**
     * 设置提交按钮是否可用
     *
     * @param enable 是否可用
     */
    @Override
    public void setSubmitEnabled(boolean enable) {
        submitButton.setEnabled(enable);
    }

    /**
     * 设置获取验证码按钮是否可用
     *
     * @param enable 是否可用
     */
    @Override
    public void setGetMessageEnabled(boolean enable) {
        // Enabling restores the saved label and re-attaches the click listener; disabling detaches
        // the listener instead of calling setEnabled, so taps do nothing while the label keeps any
        // countdown text.
        if (enable) {
            // 正常
            getMessageView.setText(getMessageText);
            getMessageView.setTextColor(getResources().getColor(R.color.improveinfo_colorPrimary));
            getMessageView.setOnClickListener(this);
        } else {
            // 不可用时
            getMessageView.setTextColor(getMessageColor);
            getMessageView.setOnClickListener(null);
        }
    }

    /**
     * 显示验证码按钮上的获取验证码剩余等待时间
     *
     * @param timeOut 失效时间
     */
    @Override
    public void showCountdown(int timeOut) {
        // The remaining time fills the resource's format argument, e.g. timeOut 59 is formatted
        // into the string; the text stays until the next call or setGetMessageEnabled(true).
        getMessageView.setText(getString(R.string.improveinfo_re_get_message, timeOut));
    }

    /**
     * 显示短文字提示信息
     *
     * @param hint 提示文字
     */
    @Override
    public void showToastRes(int hint) {
        showToast(getString(hint));
    }

    @Override
    public void showToast(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载提示框
     *
     * @param hint 提示文字
     */
    @Override
    public void showLoadingRes(int hint) {
        showLoading(getString(hint));
    }

    @Override
    public void showLoading(String hint) {

        // Removes any dialog already under LOADING_TAG before adding a new one, so repeated calls
        // replace the dialog rather than add more.
        hideLoading();
        LoadingDialogFragment.newInstance(hint).show(getSupportFragmentManager(), LOADING_TAG);
    }

    /**
     * 隐藏加载提示框
     */
    @Override
    public void hideLoading() {
        // 加载提示框
        LoadingDialogFragment loading = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_TAG);
        // Null when no loading dialog is present, so calling this with none open does nothing.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * 打开页面并关闭Activity
     *
     * @param url 页面url
     */
    @Override
    public void openPageAndFinish(String url) {
        // A null or empty url skips navigation, but the activity still finishes.
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(this, url);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // The get-code view only reaches this handler while setGetMessageEnabled(true) has
        // attached the listener; both branches read and trim the current field text.
        if (v == submitButton) {
            String phoneNumber = phoneNumberEdit.getText().toString().trim();
            String messageNumber = messageNumberEdit.getText().toString().trim();
            presenter.submit(phoneNumber, messageNumber);
        } else if (v == getMessageView) {
            String phoneNumber = phoneNumberEdit.getText().toString().trim();
            presenter.requestMessage(phoneNumber);
        }
    }
}
