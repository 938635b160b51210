/*
 * Shows the agreement text for the requested mode, with tappable links and two buttons. Agree,
 * disagree and back all go through answer, which reports the result once and then closes the page.
 * The result goes out both as the Activity result and through PageManager under this class's name.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.uc.adapter.AgreementManager;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.UcComponentConst;

/**
 * 用户协议确认框：同意时结果为 RESULT_OK，不同意或返回时为 RESULT_CANCELED
 */
public class UcAgreementDialogActivity extends UcBaseActivity implements View.OnClickListener {

    /**
     * Set on the first answer, so later taps or back presses only finish.
     */
    private boolean mAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_agreement_dialog);
        // Without the extra, the first-time mode is used.
        int mode = getIntent().getIntExtra(UcComponentConst.KEY_AGREEMENT_MODE, AgreementManager.AGREEMENT_MODE_FIRST);
        TextView tvContent = (TextView) findViewById(R.id.tv_agreement_content);
        tvContent.setText(AgreementManager.getInstance().spanAgreementIntroductionText(this, getString(R.string.app_name), mode));
        // Needed for links in the spanned text to respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_agree).setOnClickListener(this);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the agree button counts as a refusal.
        answer(v.getId() == R.id.btn_agree ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        answer(Activity.RESULT_CANCELED);
    }

    private void answer(int resultCode) {
        if (!mAnswered) {
            mAnswered = true;
            setResult(resultCode);
            // The class name must match the one given to PageManager.startActivity, or the
            // callback is not found.
            PageManager.getInstance().onActivityResult(UcAgreementDialogActivity.class.getName(), resultCode, null);
        }
        // Finishes on every call, even a repeated one.
        finish();
    }
}
