/*
 * Hosts either the certificate detail fragment or the my-certificates fragment, chosen once from
 * the launching intent. startDetail builds that intent with the page marker and the id as extras.
 * onCreate reads them back and passes the id to the fragment as certificate_id. Any page value
 * other than detail, including no value at all, opens the list.
 */
package com.nd.hy.elearnig.certificate.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MyCertificateFragment;

/**
 * 证书组件页面的容器：extra "page" 为 my-certificate（我的证书）或 detail（证书详情，id）
 */
public class CertificateContainerActivity extends AppCompatActivity {

    public static final String PAGE = "page";

    public static void startDetail(Context context, String certificateId) {
        Intent intent = new Intent(context, CertificateContainerActivity.class);
        intent.putExtra(PAGE, EleCertificateComponent.PAGE_CERTIFICATE_DETAIL);
        // onCreate reads this back under the same key, "id".
        intent.putExtra("id", certificateId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the old fragment, and adding another
            // would stack a duplicate.
            return;
        }
        Intent intent = getIntent();
        Fragment fragment;
        if (EleCertificateComponent.PAGE_CERTIFICATE_DETAIL.equals(intent.getStringExtra(PAGE))) {
            fragment = CertificateDetailFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("certificate_id", intent.getStringExtra("id"));
            // Always true when the detail is opened through this activity.
            args.putBoolean("isInnerJump", true);
            fragment.setArguments(args);
        } else {
            fragment = MyCertificateFragment.newInstance(true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
