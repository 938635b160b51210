/*
 * Screen that shows every extra of its launching intent as text, one per line. The formatter is
 * package-visible so the other flower screens reuse it.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

import java.util.TreeSet;

/**
 * 给一个用户送花的界面：显示送花对象的参数（flower_uid、flower_nick_name、item_type）
 */
public class FlowerSendActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.flower_send_title);
        setContentView(R.layout.flower_plain_activity);
        ((TextView) findViewById(R.id.tv_flower_extras)).setText(extrasText(getIntent()));
    }

    /**
     * @return 每个参数一行：名字: 值
     */
    static String extrasText(Intent intent) {
        StringBuilder text = new StringBuilder();
        // An intent with no extras gives an empty string.
        if (intent.getExtras() != null) {
            // Copying the keys into a TreeSet sorts them, so the rows come out in alphabetical
            // order. For example, flower_nick_name appears before flower_uid.
            for (String key : new TreeSet<String>(intent.getExtras().keySet())) {
                text.append(key).append(": ").append(intent.getExtras().get(key)).append('\n');
            }
        }
        return text.toString();
    }
}
