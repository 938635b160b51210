/*
 * Shows the rebate rules for the two daily receive counts passed in the intent extras. Each count
 * above 0 makes its section visible and is formatted three times into its tip text. The divider
 * appears only when both sections are shown.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class FlowerRebateTipActivity extends SocialBaseCompatActivity {

    private TextView rebateTipView;
    private TextView birthTipView;
    private View dividerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_tip_activity_title));
        setContentView(R.layout.flower_rebate_tip_activity);
        // initViews must run first because it assigns the text views and divider used below.
        initViews();
        // A missing extra defaults to 0, which leaves that section at its layout visibility.
        int dayReceiveFlower = getIntent().getIntExtra("day_per_receive_count", 0);
        int dayReceiveFlowerBirth = getIntent().getIntExtra("day_per_receive_count_birth", 0);

        if (dayReceiveFlowerBirth > 0) {
            findViewById(R.id.ll_rebate_birth_tip).setVisibility(View.VISIBLE);
            birthTipView.setText(String.format(getString(R.string.flower_rebate_flower_birth_tip),
                    dayReceiveFlowerBirth, dayReceiveFlowerBirth, dayReceiveFlowerBirth));
        }
        if (dayReceiveFlower > 0) {
            findViewById(R.id.ll_rebate_tip).setVisibility(View.VISIBLE);
            rebateTipView.setText(String.format(getString(R.string.flower_rebate_flower_tip),
                    dayReceiveFlower, dayReceiveFlower, dayReceiveFlower));
        }
        if (dayReceiveFlowerBirth > 0 && dayReceiveFlower > 0) {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_tip_activity_title);
        dividerView = findViewById(R.id.view_rebate_tip_line);
        rebateTipView = (TextView) findViewById(R.id.tv_rebate_tip);
        birthTipView = (TextView) findViewById(R.id.tv_rebate_birth_tip);
    }

}
