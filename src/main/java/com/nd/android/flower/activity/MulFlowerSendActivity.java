/*
 * Multi-recipient screen: it shows its intent extras and reads a per-person flower count. It hands
 * that count back to the caller as the valid_send_flower result.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/**
 * 给多人送花：显示人数、剩余鲜花等参数，填每人送的数量，以 valid_send_flower 答复
 */
public class MulFlowerSendActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.flower_mul_send_title);
        setContentView(R.layout.flower_mul_send_activity);
        ((TextView) findViewById(R.id.tv_flower_extras)).setText(FlowerSendActivity.extrasText(getIntent()));
        final EditText perPerson = (EditText) findViewById(R.id.et_flower_per_person);
        findViewById(R.id.btn_flower_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the click does nothing: the screen stays open and no result
                // is set.
                if (!TextUtils.isEmpty(perPerson.getText())) {
                    // Input such as "5" returns RESULT_OK with valid_send_flower set to 5 and
                    // closes the screen, so the caller reads it in its activity result.
                    setResult(RESULT_OK, new Intent().putExtra("valid_send_flower", Integer.parseInt(perPerson.getText().toString())));
                    finish();
                }
            }
        });
    }
}
