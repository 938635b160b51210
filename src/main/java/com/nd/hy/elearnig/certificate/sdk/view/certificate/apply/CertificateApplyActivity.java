/*
 * Hosts the certificate apply fragment and passes the launching intent's extras on as its
 * arguments.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;

/**
 * 证书申请页的容器：Intent 的 extras（certificate_detail_vo、start_activity_from）即申请页的参数
 */
public class CertificateApplyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            CertificateApplyFragment fragment = CertificateApplyFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }
}
