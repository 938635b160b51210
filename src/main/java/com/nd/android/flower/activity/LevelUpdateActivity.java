/*
 * Level-up screen that reuses the plain flower layout. It shows its intent extras through
 * FlowerSendActivity's formatter, so last_level and current_level appear as sorted name: value
 * rows.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 等级提升：显示原来的与现在的等级（last_level、current_level）
 */
public class LevelUpdateActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.flower_level_update_title);
        setContentView(R.layout.flower_plain_activity);
        ((TextView) findViewById(R.id.tv_flower_extras)).setText(FlowerSendActivity.extrasText(getIntent()));
    }
}
