/*
 * Shows a preview of the certificate being applied for, filling in the certificate name, real name
 * and ID number from the UsercertificatepostVo in the intent. startActivity is the entry point
 * that stores that object under USER_CERTIFICATE.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;

/**
 * 证书预览：以申请填写的资料显示证书的样子
 */
public class ElePreViewCertificateActivity extends AppCompatActivity {

    private static final String USER_CERTIFICATE = "user_certificate";

    public static void startActivity(Activity activity, UsercertificatepostVo vo) {
        Intent intent = new Intent(activity, ElePreViewCertificateActivity.class);
        // The vo travels as a Serializable extra, so the preview works on its own deserialized
        // copy, not on the caller's object.
        intent.putExtra(USER_CERTIFICATE, vo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_ctf_preview_certificate);
        // Only three fields are shown; the receiver and photo fields of the vo are not used here.
        UsercertificatepostVo vo = (UsercertificatepostVo) getIntent().getSerializableExtra(USER_CERTIFICATE);
        ((TextView) findViewById(R.id.tv_preview_ctf_name)).setText(vo.getCertificateName());
        ((TextView) findViewById(R.id.tv_preview_real_name)).setText(vo.getRealName());
        ((TextView) findViewById(R.id.tv_preview_id_card)).setText(vo.getIdCard());
    }
}
