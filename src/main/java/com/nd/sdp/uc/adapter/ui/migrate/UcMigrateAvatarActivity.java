/*
 * Last page of account migration: shows the logged-in user's nickname and, on Done, reports
 * RESULT_OK to PageManager keyed by UcMigrateAnnouncementActivity's class name, closing the flow
 * that page opened.
 */
package com.nd.sdp.uc.adapter.ui.migrate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.ui.activity.UcBaseActivity;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 账号迁移完成：显示迁移后登录的账号，完成时以迁移公告页的类名交回 RESULT_OK
 */
public class UcMigrateAvatarActivity extends UcBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_migrate_avatar);
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        // With no logged-in user the name view keeps its layout text.
        if (user != null) {
            ((TextView) findViewById(R.id.tv_nick_name)).setText(user.getUser().getNickName());
        }
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The key is the announcement page's name, not this one, so whoever waits on the
        // announcement result receives the success.
        PageManager.getInstance().onActivityResult(UcMigrateAnnouncementActivity.class.getName(), Activity.RESULT_OK, null);
        finish();
    }
}
