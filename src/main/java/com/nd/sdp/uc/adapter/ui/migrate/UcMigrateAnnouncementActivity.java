/*
 * First page of account migration: Next replaces it with the SMS login page, while back reports
 * RESULT_CANCELED to PageManager under this class's name, the same key UcMigrateAvatarActivity
 * uses for RESULT_OK.
 */
package com.nd.sdp.uc.adapter.ui.migrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.ui.activity.UcBaseActivity;

/**
 * 账号迁移公告：下一步进入短信登录；迁移的结果以本页的类名交给 PageManager
 */
public class UcMigrateAnnouncementActivity extends UcBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_migrate_announcement);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, UcMigrateSmsLoginActivity.class));
        // Finished so that pressing back on the SMS page does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super, so the page is already finishing when the result reaches
        // PageManager.
        PageManager.getInstance().onActivityResult(UcMigrateAnnouncementActivity.class.getName(), Activity.RESULT_CANCELED, null);
    }
}
